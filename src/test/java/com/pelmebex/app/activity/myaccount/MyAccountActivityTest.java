/*
 * Checks the account home page against a stubbed customer/CustomerIndex reply: the name, the order
 * and coupon counters, the customer cached from the reply, and the unpaid-orders shortcut. Without
 * a cached customer the page sends the user to login and finishes. The text helper reads a counter
 * only when it is visible, so a hidden badge compares as an empty string.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class MyAccountActivityTest extends ScreenTest {

	private static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		// Returning an empty string for a hidden view lets assertions treat a hidden badge and an
		// empty one alike.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	@Test
	public void showsTheCustomerAndOrderCountsAndOpensTheUnpaidOrders() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("SendMsg/getUnReadBaiDuNum", "{\"Success\":true,\"Data\":\"120\"}");
		server.reply("customer/CustomerIndex", "{\"Success\":true,\"Data\":{\"Customer\":{\"CustomerID\":\"lily\",\"CustomerName\":\"莉莉 \"},"
				+ "\"RelatedCount\":{\"NoPayCount\":3,\"OutStockCount\":12,\"CustomsPassCount\":0,\"CouponCount\":150,\"ReviewCount\":1}}}");
		MyAccountActivity account = start(MyAccountActivity.class, new Intent());

		String shown = texts(account);
		// The reply's name ends in a space, yet the shown text has the name right before a line
		// break, so the page trims it.
		assertTrue(shown, shown.contains("莉莉\n"));
		// Values above 99 are capped: the reply holds 150 coupons and 120 unread, and both badges
		// show 99+.
		assertEquals("99+", text(account, R.id.myaccount_head_bottom_preferential_num_other));
		assertEquals("99+", text(account, R.id.myaccount_depot_amounts));
		// Counts of 99 or less show as plain numbers, here NoPayCount 3 and OutStockCount 12.
		assertEquals("3", text(account, R.id.myaccount_pay_amount));
		assertEquals("12", text(account, R.id.myaccount_depot_amount_other));
		// Loading the page replaces the cached customer with the one in the reply.
		assertEquals("lily", CustomerUtil.getCustomerInfo().getCustomerID());

		account.findViewById(R.id.myaccount_pay).performClick();
		Intent orders = nextStarted(account);
		assertEquals(OrderHandleActivity.class.getName(), orders.getComponent().getClassName());
		// The pay shortcut passes the unpaid type under ORDER_TYPE; -1 is only the fallback when
		// the extra is missing.
		assertEquals(OrderHandleActivity.ORDER_TYPE_UNPAY, orders.getIntExtra(OrderHandleActivity.ORDER_TYPE, -1));
	}

	@Test
	public void signedOutItOpensLoginInstead() {
		// This test caches no customer first, so the page treats the user as signed out.
		MyAccountActivity account = start(MyAccountActivity.class, new Intent());
		assertEquals(LoginActivity.class.getName(), nextStarted(account).getComponent().getClassName());
		assertTrue(account.isFinishing());
	}
}
