/*
 * Tests the order list screen, whose list is chosen by the ORDER_TYPE extra. It covers an unpaid
 * order's row and its tap to the detail screen, the empty and server-failure views, paging by
 * scrolling to the end, and paying a group-buy order from the second page, which then asks for
 * that order's group. The page helper builds synthetic pages, and firstQuery reads the earliest
 * matching request because scrolling adds later ones.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.WXPayUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;

public class OrderHandleActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	private OrderHandleActivity open(int orderType) {
		Intent intent = new Intent();
		intent.putExtra("ORDER_TYPE", orderType);
		return start(OrderHandleActivity.class, intent);
	}

	/**
	 * Returns the query of the first recorded request on the path, which starts with a slash, or
	 * null when there is none; lastRequest would instead give any later paging request.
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
	public void unpaidOrdersAreListedAndARowOpensItsDetail() {
		server.reply("customer/OrderList", "{\"Success\":true,\"Data\":{\"ResultList\":[{\"SoSysNo\":20481,\"Status\":0,"
				+ "\"StatusText\":\"待付款\",\"OrderDateString\":\"2026-12-01\",\"RealPayAmt\":88.5,\"IsShowPay\":true,"
				+ "\"Payment\":{\"PayTypeID\":118,\"PayTypeName\":\"微信支付\"},"
				+ "\"SOItemList\":[{\"ProductSysNo\":1,\"Quantity\":2},{\"ProductSysNo\":2,\"Quantity\":1}]}],"
				+ "\"PageInfo\":{\"PageIndex\":0,\"PageSize\":10,\"TotalCount\":1}}}");
		OrderHandleActivity orders = open(OrderHandleActivity.ORDER_TYPE_UNPAY);

		// The unpaid type sends ShowStatus 1; page indexes start at 0 and the page size is 10.
		assertEquals("QueryType=1&ShowStatus=1&pageIndex=0&pageSize=10", firstQuery("/customer/OrderList"));
		String shown = texts(orders);
		assertTrue(shown, shown.contains("20481"));
		assertTrue(shown, shown.contains("待付款"));
		// One package holding quantities 2 and 1 shows as 3 items.
		assertTrue(shown, shown.contains("1个包裹(共3件)"));
		assertTrue(shown, shown.contains("微信支付"));
		// The time layout is hidden for the unpaid type.
		assertEquals(View.GONE, orders.findViewById(R.id.order_handle_time_layout).getVisibility());

		ListView list = (ListView) orders.findViewById(R.id.order_handle_content_lv);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = nextStarted(orders);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(20481, detail.getIntExtra(OrderDetailActivity.MYACCOUNT_ORDERDETAIL_ID, 0));
	}

	@Test
	public void noOrdersShowTheEmptyViewAndAServerFailureTheRetryRow() {
		server.reply("customer/OrderList", "{\"Success\":true,\"Data\":{\"ResultList\":[]}}");
		OrderHandleActivity orders = open(OrderHandleActivity.ORDER_TYPE_ALL);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.order_handle_none).getVisibility());
		assertTrue(texts(orders).contains("暂无订单"));

		// A 500 status with an empty body; a freshly started screen must show the retry row.
		server.reply("customer/OrderList", 500, "");
		orders = open(OrderHandleActivity.ORDER_TYPE_ALL);
		assertTrue(texts(orders).contains("加载失败，点击重试"));
	}

	/**
	 * Builds a page of rows orders numbered from 30000 plus from. For example page(1, 10, 10, 20)
	 * gives orders 30010 to 30019 with PageIndex 1 and TotalCount 20. Each item after the first is
	 * preceded by a comma.
	 */
	private static String page(int index, int from, int rows, int total) {
		StringBuilder list = new StringBuilder();
		for (int i = from; i < from + rows; i++) {
			list.append(i > from ? "," : "").append("{\"SoSysNo\":").append(30000 + i).append(",\"SOItemList\":[],\"Payment\":{}}");
		}
		return "{\"Success\":true,\"Data\":{\"ResultList\":[" + list + "],"
				+ "\"PageInfo\":{\"PageIndex\":" + index + ",\"PageSize\":10,\"TotalCount\":" + total + "}}}";
	}

	/**
	 * Selecting the last row is what asks for the next page; settle lets that reply arrive.
	 */
	private static void scrollToTheEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		settle();
	}

	/**
	 * The first page holds 10 of 20 orders, so the first scroll asks for pageIndex 1 and reaches
	 * 20. With the total reached, the second scroll sends nothing, the stubbed third page is never
	 * read and the last query stays at pageIndex 1.
	 */
	@Test
	public void scrollingToTheEndOfTwoPagesKeepsBothAndAsksForNoThird() {
		server.reply("customer/OrderList", page(0, 0, 10, 20));
		OrderHandleActivity orders = open(OrderHandleActivity.ORDER_TYPE_ALL);
		ListView list = (ListView) orders.findViewById(R.id.order_handle_content_lv);
		server.reply("customer/OrderList", page(1, 10, 10, 20));
		scrollToTheEnd(list);
		server.reply("customer/OrderList", page(2, 20, 0, 20));
		scrollToTheEnd(list);

		assertEquals(20, list.getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, orders.findViewById(R.id.order_handle_none).getVisibility());
		assertTrue(texts(orders).contains("30019"));
		assertEquals("QueryType=1&ShowStatus=0&pageIndex=1&pageSize=10", server.lastRequest("customer/OrderList").query);
	}

	@Test
	public void aPageShorterThanItsSizeIsTheLastWithoutATotalCount() {
		// Four rows under a page size of 10 with TotalCount 0: the screen must treat this as the
		// last page and never ask for pageIndex 1.
		server.reply("customer/OrderList", page(0, 0, 4, 0));
		ListView list = (ListView) open(OrderHandleActivity.ORDER_TYPE_ALL).findViewById(R.id.order_handle_content_lv);
		scrollToTheEnd(list);
		assertEquals(4, list.getCount());
		assertEquals("QueryType=1&ShowStatus=0&pageIndex=0&pageSize=10", server.lastRequest("customer/OrderList").query);
	}

	@Test
	public void payingAGroupBuyOrderOfTheSecondPageOpensTheGroupOfThatOrder() {
		// Eleven orders in all, so the second page holds only 30010, marked SOType 13, IsShowPay
		// and PayTypeID 118.
		server.reply("customer/OrderList", page(0, 0, 10, 11));
		OrderHandleActivity orders = open(OrderHandleActivity.ORDER_TYPE_ALL);
		ListView list = (ListView) orders.findViewById(R.id.order_handle_content_lv);
		server.reply("customer/OrderList", page(1, 10, 1, 11).replace("{\"SoSysNo\":30010,", "{\"SoSysNo\":30010,\"SOType\":13,\"IsShowPay\":true,")
				.replace("\"Payment\":{}", "\"Payment\":{\"PayTypeID\":118}"));
		scrollToTheEnd(list);
		server.reply("apponlinepay/30010", "{\"Success\":true,\"Data\":\"prepay\"}");
		// Lays out the list again so the row added by paging exists as a child; the rows are
		// scanned for 30010 rather than picked by position.
		layOut(list.getRootView());
		View pay = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains("30010")) {
				pay = list.getChildAt(i).findViewById(R.id.order_handle_item_paid_immediately);
			}
		}
		pay.performClick();
		settle();
		// Reports a successful payment to the screen, which must then ask for the group of order
		// 30010.
		WXPayUtil.onPayResult(orders, true);
		assertEquals("sosysno=30010", lastSent("Groupbuying/GetCustomerGroupbuyingInfoWhenPayedOrder").query);
	}
}
