/*
 * Checks the order trace screen. It is opened with the order number, order date, shipping name and
 * tracking number as extras. The screen asks OrderDetailLogs by soSysNo and shows the shipping
 * name, the tracking number and each log entry's time and note, or the error view when the server
 * fails.
 */
package com.pelmebex.app.activity.myaccount.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class OrderTraceActivityTest extends ScreenTest {

	/**
	 * Only the order number reaches the request. The shipping name and tracking number appear on
	 * screen though the log reply does not contain them, so they are shown from the intent.
	 */
	private OrderTraceActivity open() {
		Intent intent = new Intent();
		intent.putExtra("ORDER_TRACE_SO_NUMBER_STRING", 20481);
		intent.putExtra("OrderDate", "2026-12-01");
		intent.putExtra("SHIP_TYPE_NAME", "顺丰速运");
		intent.putExtra("SHIP_TRACKING_NUMBER", "SF123");
		return start(OrderTraceActivity.class, intent);
	}

	@Test
	public void showsTheOrdersTraceLog() {
		server.reply("customer/OrderDetailLogs", "{\"Success\":true,\"Data\":[{\"OptTimeString\":\"2026-12-01 10:00\",\"Note\":\"订单已提交\"},"
				+ "{\"OptTimeString\":\"2026-12-02 09:30\",\"Note\":\"商品已出库\"}]}");
		OrderTraceActivity trace = open();
		assertEquals("soSysNo=20481", server.lastRequest("customer/OrderDetailLogs").query);
		String shown = texts(trace);
		for (String s : new String[] { "20481", "顺丰速运", "SF123", "订单已提交", "2026-12-02 09:30", "商品已出库" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
	}

	@Test
	public void aServerFailureShowsTheErrorView() {
		server.reply("customer/OrderDetailLogs", 500, "");
		assertEquals(View.VISIBLE, open().findViewById(R.id.error).getVisibility());
	}
}
