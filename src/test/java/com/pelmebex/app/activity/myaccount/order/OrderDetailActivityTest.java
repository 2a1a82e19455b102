/*
 * Checks the order detail screen opened with an order number extra. The screen asks OrderDetail
 * with queryType=0 and that number, and renders the order. The shipping row opens
 * OrderTraceActivity with the order number and tracking number. A reply missing Amount, ShipType
 * and the receiver fields still renders and opens the trace, and a 500 swaps the detail for the
 * error view.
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

import org.junit.Before;
import org.junit.Test;

public class OrderDetailActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	/**
	 * Passes soSysNo as an int under MYACCOUNT_ORDERDETAIL_ID and launches the screen.
	 */
	private OrderDetailActivity open(int soSysNo) {
		Intent intent = new Intent();
		intent.putExtra(OrderDetailActivity.MYACCOUNT_ORDERDETAIL_ID, soSysNo);
		return start(OrderDetailActivity.class, intent);
	}

	@Test
	public void showsTheOrderAndItsTraceOpensFromTheShippingRow() {
		server.reply("customer/OrderDetail", "{\"Success\":true,\"Data\":{\"SoSysNo\":20481,\"StatusText\":\"已发货\","
				+ "\"OrderDateString\":\"2026-12-01\",\"ReceiveContact\":\"王小明 \",\"ReceiveCellPhone\":\"13800000000\","
				+ "\"ReceiveAreaName\":\"上海 浦东新区\",\"ReceiveAddress\":\"世纪大道1号\",\"StoreName\":\"泰国馆\","
				+ "\"TrackingNumber\":\"SF123\",\"RealPayAmt\":88.5,"
				+ "\"ShipType\":{\"ShipTypeName\":\"顺丰速运\"},\"Payment\":{\"PayTypeID\":118,\"PayTypeName\":\"微信支付\"},"
				+ "\"Amount\":{\"SOAmt\":80,\"ShipPrice\":8.5},"
				+ "\"SOItemList\":[{\"ProductSysNo\":1,\"ProductTitle\":\"泰国香米\",\"Quantity\":2,\"Price\":40,\"ProductTradeType\":1}]}}");
		OrderDetailActivity detail = open(20481);

		// The order number from the intent is sent as soSysNo, after queryType=0.
		assertEquals("queryType=0&soSysNo=20481", server.lastRequest("customer/OrderDetail").query);
		String shown = texts(detail);
		// The order number is shown with the 订单号： prefix, and Quantity 2 is shown as x2.
		for (String s : new String[] { "订单号：20481", "已发货", "王小明", "世纪大道1号", "泰国馆", "顺丰速运", "微信支付", "泰国香米", "x2" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}

		detail.findViewById(R.id.myorder_order_trace).performClick();
		Intent trace = nextStarted(detail);
		assertEquals(OrderTraceActivity.class.getName(), trace.getComponent().getClassName());
		// The trace intent carries the order number as an int and the tracking number as a string.
		assertEquals(20481, trace.getIntExtra("ORDER_TRACE_SO_NUMBER_STRING", 0));
		assertEquals("SF123", trace.getStringExtra("SHIP_TRACKING_NUMBER"));
	}

	@Test
	public void anOrderWithoutAmountAndShipTypeOpensAndItsTraceOpens() {
		// Amount, ShipType and the receive fields are absent from this reply. The screen still
		// shows the order number and still opens the trace with the tracking number.
		server.reply("customer/OrderDetail", "{\"Success\":true,\"Data\":{\"SoSysNo\":20481,\"StatusText\":\"已发货\","
				+ "\"StoreName\":\"泰国馆\",\"TrackingNumber\":\"SF123\",\"Payment\":{\"PayTypeID\":118,\"PayTypeName\":\"微信支付\"},"
				+ "\"SOItemList\":[{\"ProductSysNo\":1,\"ProductTitle\":\"泰国香米\",\"Quantity\":2,\"Price\":40,\"ProductTradeType\":1}]}}");
		OrderDetailActivity detail = open(20481);
		String shown = texts(detail);
		assertTrue(shown, shown.contains("订单号：20481"));

		detail.findViewById(R.id.myorder_order_trace).performClick();
		Intent trace = nextStarted(detail);
		assertEquals(OrderTraceActivity.class.getName(), trace.getComponent().getClassName());
		assertEquals("SF123", trace.getStringExtra("SHIP_TRACKING_NUMBER"));
	}

	@Test
	public void aServerFailureShowsTheErrorView() {
		server.reply("customer/OrderDetail", 500, "");
		OrderDetailActivity detail = open(20481);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.error).getVisibility());
		// On a 500, the error view is visible and the scroll view holding the detail is gone.
		assertEquals(View.GONE, detail.findViewById(R.id.myaccount_orderdetail_scrollview).getVisibility());
	}
}
