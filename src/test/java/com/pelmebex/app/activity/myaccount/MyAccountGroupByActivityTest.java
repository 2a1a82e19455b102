/*
 * Tests the account's group-buy list. The first load asks for type 0, page 0 of size 10, and each
 * tab asks for its own type. An empty result shows the empty view. Paying an item loaded on the
 * second page uses that item's own order number. asked searches every recorded request, since a
 * later request would hide an earlier one from lastRequest, and page builds one numbered reply
 * page.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.WXPayUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;

public class MyAccountGroupByActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	/**
	 * Matches the path and the whole query string exactly, so the order of the query parameters
	 * matters.
	 */
	private boolean asked(String query) {
		for (ShopServer.Request r : server.requests()) {
			if (r.path.equals("/Groupbuying/QueryCustomerGroupbuying") && r.query.equals(query)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listsTheUnpaidGroupBuysAndEachTabAsksForItsOwn() {
		server.reply("Groupbuying/QueryCustomerGroupbuying", "{\"Success\":true,\"Data\":{\"ResultList\":[{\"GroupbuyingSysNo\":4,"
				+ "\"GroupbuyingTitle\":\"泰国榴莲\",\"GroupbuyingLimitJoinCount\":3,\"GroupbuyingPrice\":99,\"OriginalPrice\":159,\"SOSysNo\":30001}]}}");
		MyAccountGroupByActivity screen = start(MyAccountGroupByActivity.class, new Intent());
		assertTrue(asked("pageIndex=0&pageSize=10&type=0"));
		String shown = texts(screen);
		// The join limit 3 and both prices, 99 and 159, are formatted into the row as shown.
		for (String s : new String[] { "泰国榴莲", "3人成团", "¥99", "单买价¥159" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}

		// The failed tab asks again from page 0 with type -1.
		screen.findViewById(R.id.myaccount_groupby_title_failed_layout).performClick();
		settle();
		assertTrue(asked("pageIndex=0&pageSize=10&type=-1"));
	}

	@Test
	public void noGroupBuysShowTheEmptyView() {
		server.reply("Groupbuying/QueryCustomerGroupbuying", "{\"Success\":true,\"Data\":{\"ResultList\":[]}}");
		MyAccountGroupByActivity screen = start(MyAccountGroupByActivity.class, new Intent());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.myaccount_groupby_nodata_layout).getVisibility());
	}

	/**
	 * Builds a reply with rows items numbered from `from`, each with SOSysNo 30000 plus its
	 * number; total is the TotalCount the list pages against. For example page(1, 10, 1, 11)
	 * yields a single item, 榴莲10, with SOSysNo 30010.
	 */
	private static String page(int index, int from, int rows, int total) {
		StringBuilder list = new StringBuilder();
		for (int i = from; i < from + rows; i++) {
			list.append(i > from ? "," : "").append("{\"GroupbuyingSysNo\":4,\"GroupbuyingTitle\":\"榴莲").append(i)
					.append("\",\"SOSysNo\":").append(30000 + i).append(",\"SOType\":1,\"PayTypeID\":118}");
		}
		return "{\"Success\":true,\"Data\":{\"ResultList\":[" + list + "],"
				+ "\"PageInfo\":{\"PageIndex\":" + index + ",\"PageSize\":10,\"TotalCount\":" + total + "}}}";
	}

	@Test
	public void payingAGroupBuyOfTheSecondPageOpensTheGroupOfThatOrder() {
		// Ten of eleven items fill the first page, so scrolling to the end asks for the second.
		server.reply("Groupbuying/QueryCustomerGroupbuying", page(0, 0, 10, 11));
		MyAccountGroupByActivity screen = start(MyAccountGroupByActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.myaccount_groupby_listview);
		// The second page is queued before scrolling, and its item differs from the first page's
		// by SOType 13.
		server.reply("Groupbuying/QueryCustomerGroupbuying", page(1, 10, 1, 11).replace("\"SOType\":1,", "\"SOType\":13,"));
		list.setSelection(list.getCount() - 1);
		settle();
		server.reply("Groupbuying/CheckBeforePayGroupBuy", "{\"Success\":true}");
		// The online-pay reply path ends in 30010, the order number of item 10.
		server.reply("apponlinepay/30010", "{\"Success\":true,\"Data\":\"prepay\"}");
		// Laying out the list creates its row views so the row for item 10 can be found by its
		// text.
		layOut(list.getRootView());
		View pay = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains("榴莲10")) {
				pay = list.getChildAt(i).findViewById(R.id.myaccount_groupby_item_pay_order);
			}
		}
		pay.performClick();
		settle();
		// Reporting a successful payment makes the screen ask for the group of the paid order,
		// which must be 30010 and not an order from the first page.
		WXPayUtil.onPayResult(screen, true);
		assertEquals("sosysno=30010", lastSent("Groupbuying/GetCustomerGroupbuyingInfoWhenPayedOrder").query);
	}
}
