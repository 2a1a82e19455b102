/*
 * Checks the category screen. Stubbed categories and subcategories are shown, and tapping a grid
 * cell opens the product list. That list's search carries the chosen subcategory. The keyword
 * field refuses an empty search.
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends ScreenTest {

	/**
	 * Stubs two top categories, the first with subcategories 11 and 12, then starts the screen.
	 */
	private SearchActivity open() {
		server.reply("Category/GetCategoryList", "{\"Success\":true,\"Data\":[{\"CatID\":1,\"CatName\":\"母婴\",\"SubCategories\":["
				+ "{\"CatID\":11,\"CatName\":\"奶粉\"},{\"CatID\":12,\"CatName\":\"尿裤\"}]},{\"CatID\":2,\"CatName\":\"美妆\",\"SubCategories\":[]}]}");
		return start(SearchActivity.class, new Intent());
	}

	@Test
	public void categoryOpensItsProductList() {
		SearchActivity search = open();
		String shown = texts(search);
		assertTrue(shown, shown.contains("母婴"));
		assertTrue(shown, shown.contains("美妆"));
		assertTrue(shown, shown.contains("尿裤"));

		GridView grid = (GridView) search.findViewById(R.id.search_list_gv);
		// Grid position 1 is the first category's second subcategory, CatID 12, which the later
		// request must carry as Category2ID.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = nextStarted(search);
		assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());

		// The forwarded intent is started to read what the list actually sends, since the test
		// never inspects the intent's extras directly.
		server.reply("search/SearchV1", "{\"Success\":true,\"Data\":{\"SearchResult\":{\"Products\":[]}}}");
		start(ProductListActivity.class, next);
		assertTrue(server.lastRequest("search/SearchV1").body, server.lastRequest("search/SearchV1").body.contains("\"Category2ID\":12"));
	}

	@Test
	public void typedKeywordSearchesProductsAndEmptyOneIsRefused() {
		SearchActivity search = open();
		EditText edit = (EditText) search.findViewById(R.id.search_title_keyword_edit);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(null, nextStarted(search));
		// An empty field starts nothing and toasts the field's hint text.
		assertEquals(search.getString(R.string.search_edittext_hint), ShadowToast.getTextOfLatestToast());

		edit.setText("奶粉");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("奶粉", nextStarted(search).getStringExtra(ProductListActivity.PRODUCT_KEYWORD_FROM_SEARCH_KEY));
	}
}
