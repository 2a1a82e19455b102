/*
 * Checks the countdown sale list: a one-item reply must render its title and the 立即抢购 button, and
 * tapping buy must start a screen whose PRODUCT_SYSNO extra is the item's ID; an empty ResultList
 * must show the empty layout instead.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class CountDownListActivityTest extends ScreenTest {

	@Test
	public void listsTheSalesAndBuyOpensTheProduct() {
		server.reply("Promotion/GetCountDownList", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"TotalCount\":1},"
				+ "\"ResultList\":[{\"ID\":123,\"ProductTitle\":\"澳洲牛奶\",\"MerchantBriefName\":\"牛奶铺\",\"LeftSeconds\":3600,"
				+ "\"Price\":{\"CurrentPrice\":39.9,\"BasicPrice\":59,\"OnlineQty\":5}}]}}");
		CountDownListActivity list = start(CountDownListActivity.class, new Intent());
		// The first page is requested as index 1 with size 10, the same values the reply's
		// PageInfo reports.
		assertEquals("pageIndex=1&pageSize=10", server.lastRequest("Promotion/GetCountDownList").query);
		String shown = texts(list);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("立即抢购"));

		list.findViewById(R.id.countdown_buy_textview).performClick();
		// 123 comes from the list item's ID field; the item has no field named ProductSysNo.
		assertEquals(123, nextStarted(list).getIntExtra("PRODUCT_SYSNO", 0));
	}

	@Test
	public void noSaleShowsTheEmptyView() {
		server.reply("Promotion/GetCountDownList", "{\"Success\":true,\"Data\":{\"ResultList\":[]}}");
		CountDownListActivity list = start(CountDownListActivity.class, new Intent());
		assertEquals(View.VISIBLE, list.findViewById(R.id.countdown_list_layout_empty_layout).getVisibility());
	}
}
