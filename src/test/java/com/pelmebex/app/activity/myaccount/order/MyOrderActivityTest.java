/*
 * Checks the order list with a blank customer cached before each test. By default the screen asks
 * OrderList for page 1 of 10 and shows each order's number, status and date, with a pay button
 * when the order can be paid. With the wait-pay extra it asks UnpayedOrderList instead, hides the
 * tab bar, and shows the empty text when the list is empty.
 */
package com.pelmebex.app.activity.myaccount.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;

public class MyOrderActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	/**
	 * Returns the query of the first request in requests() whose path equals path exactly, or
	 * null. The callers pass a leading slash, unlike lastRequest.
	 */
	private String firstQuery(String path) {
		for (ShopServer.Request r : server.requests()) {
			if (r.path.equals(path)) {
				return r.query;
			}
		}
		return null;
	}

	@Test
	public void listsTheOrdersOfTheLastThreeMonthsAndAWaitingOrderOffersPayment() {
		server.reply("customer/OrderList", "{\"Success\":true,\"Data\":{\"ResultList\":[{\"SoSysNo\":20481,\"StatusText\":\"待支付\","
				+ "\"OrderDateString\":\"2026-12-01\",\"SOTotalAmt\":88.5,\"CanPayOrder\":true}]}}");
		MyOrderActivity orders = start(MyOrderActivity.class, new Intent());
		// The default list sends soSearchType=15 with page 1 and page size 10.
		assertEquals("soSearchType=15&pageIndex=1&pageSize=10", firstQuery("/customer/OrderList"));
		String shown = texts(orders);
		assertTrue(shown, shown.contains("20481"));
		assertTrue(shown, shown.contains("待支付"));
		assertTrue(shown, shown.contains("2026-12-01"));
		// CanPayOrder true makes the pay button in the cell visible.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.myaccount_myorder_listview_cell_pay_button).getVisibility());
	}

	@Test
	public void onlyWaitingOrdersAskTheUnpaidListAndNoneShowTheEmptyText() {
		server.reply("customer/UnpayedOrderList", "{\"Success\":true,\"Data\":{\"ResultList\":[]}}");
		Intent intent = new Intent();
		// The wait-pay flag switches to UnpayedOrderList, whose query carries only paging. An
		// empty ResultList shows the empty text, and the tab bar is hidden.
		intent.putExtra(MyOrderActivity.MY_ORDER_SEARCH_ONLY_WAIT_PAY, true);
		MyOrderActivity orders = start(MyOrderActivity.class, intent);
		assertEquals("pageIndex=1&pageSize=10", firstQuery("/customer/UnpayedOrderList"));
		assertEquals(View.VISIBLE, orders.findViewById(R.id.myaccount_myorder_listview_empty_textview).getVisibility());
		assertEquals(View.GONE, orders.findViewById(R.id.myaccount_myorder_tab_linearlayout).getVisibility());
	}
}
