/*
 * Tests the flash-sale list. A stubbed first page of two products must be requested with pageIndex
 * 1 and pageSize 25 and then rendered, and its first row opens the product screen. An empty result
 * shows the empty view.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.NewProductActivity;

import org.junit.Test;

public class CountDownListActivityTest extends ScreenTest {

	@Test
	public void listsTheFlashSalesAndOpensTheProduct() {
		// Product 21 has stock 5 and product 22 has none, both with LeftSeconds 0. Between them
		// the rows show both state labels checked below.
		server.reply("Promotion/GetCountDownList", "{\"Success\":true,\"Data\":{\"ResultList\":["
				+ "{\"ID\":21,\"ProductTitle\":\"韩国泡菜\",\"LeftSeconds\":0,\"Price\":{\"BasicPrice\":30,\"TotalPrice\":19.9,\"OnlineQty\":5}},"
				+ "{\"ID\":22,\"ProductTitle\":\"日本清酒\",\"LeftSeconds\":0,\"Price\":{\"OnlineQty\":0}}],"
				+ "\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1}}}");
		CountDownListActivity countDown = start(CountDownListActivity.class, new Intent());
		assertEquals("pageIndex=1&pageSize=25", server.lastRequest("Promotion/GetCountDownList").query);
		ListView list = (ListView) countDown.findViewById(R.id.home_countdown_listview);
		shadowOf(list).populateItems();
		String shown = texts(countDown);
		// 19.9 is product 21's TotalPrice, shown alongside the titles of both rows.
		assertTrue(shown, shown.contains("韩国泡菜") && shown.contains("19.9") && shown.contains("日本清酒"));
		// The labels are compared through getString, so the check follows the string resources
		// rather than fixed text.
		assertTrue(shown, shown.contains(countDown.getString(R.string.home_item_done)) && shown.contains(countDown.getString(R.string.home_item_over)));

		list.getChildAt(0).performClick();
		Intent product = nextStarted(countDown);
		assertEquals(NewProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(21, product.getIntExtra("PRODUCT_SYSNO", 0));
	}

	@Test
	public void noSalesShowsTheEmptyView() {
		server.reply("Promotion/GetCountDownList", "{\"Success\":true,\"Data\":{\"ResultList\":[]}}");
		CountDownListActivity countDown = start(CountDownListActivity.class, new Intent());
		assertEquals(View.VISIBLE, countDown.findViewById(R.id.home_countdown_empty_layout).getVisibility());
	}
}
