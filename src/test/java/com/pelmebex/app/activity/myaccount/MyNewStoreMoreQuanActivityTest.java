/*
 * Checks the store coupon list screen against the stubbed shop server. The open helper registers a
 * one-page coupon reply and starts the screen for store 7. The tests then check the query sent,
 * the coupon texts shown, the take-coupon request followed by the count request, and the empty
 * state. A customer cached by any test is cleared after each test.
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

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyNewStoreMoreQuanActivityTest extends ScreenTest {

	/**
	 * The coupons text is spliced as it stands into ResultList, so it must be zero or more JSON
	 * objects joined by commas; an empty string yields an empty list. PageIndex 1 with PageCount 1
	 * makes this the only page.
	 */
	private MyNewStoreMoreQuanActivity open(String coupons) {
		server.reply("Store/GetStoreCouponList", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1},"
				+ "\"ResultList\":[" + coupons + "]}}");
		return start(MyNewStoreMoreQuanActivity.class,
				new Intent(RuntimeEnvironment.application, MyNewStoreMoreQuanActivity.class).putExtra("STROE_NO", 7));
	}

	/**
	 * Runs after every test, so a customer cached in one test does not carry into the next.
	 */
	@After
	public void signOut() {
		CustomerUtil.exitLogin();
	}

	@Test
	public void listsTheStoresCoupons() {
		MyNewStoreMoreQuanActivity coupons = open(MyNewStoreActivityTest.COUPON);
		// First page, size 10, with the store number taken from the STROE_NO extra.
		assertEquals("storeSysNo=7&pageIndex=1&pageSize=10", server.lastRequest("Store/GetStoreCouponList").query);
		String shown = texts(coupons);
		assertTrue(shown, shown.contains("满99元可用"));
		assertTrue(shown, shown.contains("2026.12.01-2026.12.31"));
		assertTrue(shown, shown.contains("点击领取"));
	}

	@Test
	public void takingACouponSendsTheRequestAndShowsItTaken() {
		// Caches a customer before the screen starts, so the take request runs in a signed-in
		// state.
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Customer/GetCouponCodeByCustomer", "{\"Success\":true,\"Message\":\"领取成功\"}");
		server.reply("Customer/GetCouponCustomerLogCount", "{\"Success\":true,\"Data\":{\"AllGetCount\":1,"
				+ "\"TotalGetCountLimit\":100,\"CustomerGetCount\":1,\"CustomerGetCountLimit\":1}}");
		MyNewStoreMoreQuanActivity coupons = open(MyNewStoreActivityTest.COUPON);
		coupons.findViewById(R.id.quan_pick_tv).performClick();
		// Lets both stubbed replies reach the screen before the checks read the sent bodies and
		// the new label.
		settle();
		String body = server.lastRequest("Customer/GetCouponCodeByCustomer").body;
		assertTrue(body, body.contains("\"CouponSysNo\":31") && body.contains("\"StoreSysNo\":7"));
		// The count is asked for coupon 31, the same coupon the take request sent.
		assertEquals("couponSysNo=31", server.lastRequest("Customer/GetCouponCustomerLogCount").query);
		assertTrue(texts(coupons).contains("已领取"));
	}

	@Test
	public void noCouponsSaysSo() {
		// An empty string gives ResultList an empty array, which must show the empty text and hide
		// the list.
		MyNewStoreMoreQuanActivity coupons = open("");
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.myaccount_voucher_is_empty_tv).getVisibility());
		assertEquals(View.GONE, ((ListView) coupons.findViewById(R.id.myaccount_voucher_list_listview)).getVisibility());
	}
}
