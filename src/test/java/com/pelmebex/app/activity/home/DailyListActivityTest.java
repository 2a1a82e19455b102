/*
 * Checks that the daily list screen picks one product list out of the home info reply by its type
 * extra. Recomend shows the HotSaleProducts entry under the 热门推荐 heading, and the row opens its
 * product. NewProduct finds no products in this reply, so it shows the empty view and hides the
 * grid.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.NewProductActivity;

import org.junit.Test;

public class DailyListActivityTest extends ScreenTest {

	/**
	 * Each list holds a different product, so the product shown reveals which list a type selects.
	 * RecommendProducts is empty.
	 */
	private static final String HOME = "{\"Success\":true,\"Data\":{"
			+ "\"TodayHotSaleProducts\":[{\"ID\":31,\"ProductTitle\":\"越南咖啡\",\"Price\":{\"CurrentPrice\":45,\"FreeEntryTax\":true}}],"
			+ "\"HotSaleProducts\":[{\"ID\":32,\"ProductTitle\":\"德国啤酒\",\"Price\":{\"CurrentPrice\":12,\"FreeEntryTax\":false}}],"
			+ "\"RecommendProducts\":[]}}";

	@Test
	public void showsTheProductsOfTheChosenListAndOpensOne() {
		server.reply("Home/GetHomeInfo", HOME);
		// Recomend must select HotSaleProducts and not TodayHotSaleProducts, which the check on
		// 越南咖啡 being absent confirms.
		DailyListActivity daily = start(DailyListActivity.class, new Intent().putExtra("type", "Recomend"));
		GridView grid = (GridView) daily.findViewById(R.id.daily_listview);
		shadowOf(grid).populateItems();
		String shown = texts(daily);
		assertTrue(shown, shown.contains("热门推荐") && shown.contains("德国啤酒") && !shown.contains("越南咖啡"));

		grid.getChildAt(0).performClick();
		Intent product = nextStarted(daily);
		assertEquals(NewProductActivity.class.getName(), product.getComponent().getClassName());
		// SysNo 32 is the 德国啤酒 entry from HotSaleProducts.
		assertEquals(32, product.getIntExtra("PRODUCT_SYSNO", 0));
	}

	@Test
	public void anEmptyListShowsTheEmptyView() {
		server.reply("Home/GetHomeInfo", HOME);
		DailyListActivity daily = start(DailyListActivity.class, new Intent().putExtra("type", "NewProduct"));
		assertEquals(View.VISIBLE, daily.findViewById(R.id.daily_list_linearlayout_empty_layout).getVisibility());
		assertEquals(View.GONE, daily.findViewById(R.id.daily_listview).getVisibility());
	}
}
