/*
 * Walks the three-level category tree served by Category/GetCategoryList. The first level is a
 * LinearLayout whose rows alternate with separators, and each row shows its children joined by
 * "/". A row with children opens the second-level list in place, and a second-level entry with
 * children starts a new CategoryActivity for the third level. Any leaf starts ProductListActivity
 * with a CategoryLevelInfo extra. The first back only hides the second level and the next one
 * finishes the activity, while a server error shows the error view.
 */
package com.pelmebex.app.activity.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.search.ProductListActivity;
import com.pelmebex.app.entity.category.CategoryLevelInfo;

import org.junit.Test;

public class CategoryActivityTest extends ScreenTest {

	/**
	 * 母婴 has two children: 奶粉 has one third-level child and 尿裤 has none. 美妆 is a leaf at the first
	 * level.
	 */
	private static final String CATEGORIES = "{\"Success\":true,\"Data\":["
			+ "{\"CatID\":1,\"CatName\":\"母婴\",\"SubCategories\":["
			+ "{\"CatID\":11,\"CatName\":\"奶粉\",\"SubCategories\":[{\"CatID\":111,\"CatName\":\"一段奶粉\"}]},"
			+ "{\"CatID\":12,\"CatName\":\"尿裤\"}]},"
			+ "{\"CatID\":2,\"CatName\":\"美妆\"}]}";

	@Test
	public void walksDownTheThreeLevelsToTheProductList() {
		server.reply("Category/GetCategoryList", CATEGORIES);
		CategoryActivity category = start(CategoryActivity.class, new Intent());
		String shown = texts(category);
		// The first row lists its children as 奶粉/尿裤.
		assertTrue(shown, shown.contains("母婴") && shown.contains("奶粉/尿裤") && shown.contains("美妆"));

		cell(category, 0).performClick();
		ListView cat2 = (ListView) category.findViewById(R.id.category_list2);
		assertEquals(View.VISIBLE, category.findViewById(R.id.category_list2_container).getVisibility());
		// populateItems makes the ListView create its child views so their text can be read.
		shadowOf(cat2).populateItems();
		assertTrue(texts(cat2).contains("尿裤"));

		// Entry 0 (奶粉) has a child, so it opens a third level instead of products.
		shadowOf(cat2).performItemClick(0);
		Intent three = nextStarted(category);
		assertEquals(CategoryActivity.class.getName(), three.getComponent().getClassName());
		CategoryActivity level3 = start(CategoryActivity.class, three);
		ListView cat3 = (ListView) level3.findViewById(R.id.category_list3);
		shadowOf(cat3).populateItems();
		assertTrue(texts(level3).contains("一段奶粉"));
		shadowOf(cat3).performItemClick(0);
		Intent products = nextStarted(level3);
		assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
		// The leaf's own level info travels under PRODUCT_CATEGORY_LEVEL_INFO_KEY.
		assertEquals("一段奶粉", ((CategoryLevelInfo) products.getSerializableExtra("PRODUCT_CATEGORY_LEVEL_INFO_KEY")).getCatName());

		// The first activity is still usable here: entry 1 (尿裤) is a leaf and opens products
		// directly.
		shadowOf(cat2).performItemClick(1);
		assertEquals("尿裤", ((CategoryLevelInfo) nextStarted(category).getSerializableExtra("PRODUCT_CATEGORY_LEVEL_INFO_KEY")).getCatName());
	}

	@Test
	public void aLeafFirstLevelOpensItsProductsAndBackClosesTheSecondLevel() {
		server.reply("Category/GetCategoryList", CATEGORIES);
		CategoryActivity category = start(CategoryActivity.class, new Intent());
		// Row index 1 is 美妆, the leaf at the first level.
		cell(category, 1).performClick();
		assertEquals(ProductListActivity.class.getName(), nextStarted(category).getComponent().getClassName());

		cell(category, 0).performClick();
		// The first back only closes the open second level.
		category.onBackPressed();
		assertEquals(View.GONE, category.findViewById(R.id.category_list2_container).getVisibility());
		assertTrue(!category.isFinishing());
		category.onBackPressed();
		assertTrue(category.isFinishing());
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Category/GetCategoryList", 500, "");
		CategoryActivity category = start(CategoryActivity.class, new Intent());
		assertEquals(View.VISIBLE, category.findViewById(R.id.error).getVisibility());
	}

	// cells and separator lines alternate in the first level list
	private static View cell(CategoryActivity category, int index) {
		// Row 1 maps to child 2, because child 1 is the separator between rows 0 and 1.
		return ((LinearLayout) category.findViewById(R.id.category_list)).getChildAt(index * 2);
	}
}
