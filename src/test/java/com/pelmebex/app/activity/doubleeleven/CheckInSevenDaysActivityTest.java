/*
 * Exercises the seven-day check-in screen against stubbed sign-reward replies. open caches a
 * signed-in customer, serves the sign list with a chosen current date, and settles before anything
 * is asserted. The tests press day buttons and check the query strings of the check-in, coupon and
 * share-token requests, the label on each day, and the share flow for making up a missed day.
 * Without a cached customer the screen goes to login and sends no request, and a 500 reply ends in
 * a network-failure toast.
 */
package com.pelmebex.app.activity.doubleeleven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bellelor.lib.json.Gson;
import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.weibo.WBShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckInSevenDaysActivityTest extends ScreenTest {

	/**
	 * Has two %s slots, which open fills in order: first the SignList JSON array, then the
	 * CurrentDate string. ItemList holds coupon 31, which a check-in then claims.
	 */
	private static final String SIGN_LIST = "{\"Success\":true,\"Data\":{\"ConfigData\":{\"IsShareSign\":false,\"ItemList\":[{\"CouponSysNo\":31}]},"
			+ "\"SignList\":%s,\"CurrentDate\":\"%s\",\"NoReviewCount\":0,\"TotalSeconds\":3600}}";

	private CheckInSevenDaysActivity open(String signList, String today) {
		// The customer must be cached before start, and its SysNo 5 reappears as customerSysNo in
		// the sign-list query.
		CustomerUtil.cacheCustomerInfo(new Gson().fromJson("{\"SysNo\":5}", CustomerInfo.class));
		server.reply("SignReward/GetCustomerSignList", String.format(SIGN_LIST, signList, today));
		server.reply("SignReward/GetCustomerCouponAmt", "{\"Success\":true,\"Data\":2}");
		CheckInSevenDaysActivity screen = start(CheckInSevenDaysActivity.class, new Intent());
		// Settles once after start so the stubbed replies are applied before the day labels are
		// read.
		settle();
		return screen;
	}

	private static String day(CheckInSevenDaysActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void todaysButtonSendsTheCheckInAndReceivesTheCoupon() {
		server.reply("SignReward/UserSign", "{\"Success\":true}");
		server.reply("Customer/CouponCodeByCustomer", "{\"Success\":true}");
		// With no signed days and today set to 2016-11-05, the first day's button offers today's
		// check-in and the second day's only offers a view.
		CheckInSevenDaysActivity screen = open("[]", "2016-11-05");
		assertEquals("customerSysNo=5", server.lastRequest("SignReward/GetCustomerSignList").query);
		assertEquals("今日签到", day(screen, R.id.double_eleven_box_layout_oneday_btn1));
		assertEquals("查看", day(screen, R.id.double_eleven_box_layout_twoday_btn1));

		screen.findViewById(R.id.double_eleven_box_layout_oneday_btn1).performClick();
		// Settles twice because both the check-in request and the coupon claim must complete
		// before the checked-in label is read.
		settle();
		settle();
		// Status 1 is sent for today's check-in, against 3 for the make-up in the next test. The
		// coupon claim carries CouponSysNo 31 from ItemList.
		assertEquals("status=1&signedDate=2016-11-05", server.lastRequest("SignReward/UserSign").query);
		assertEquals("MerchantSysNo=1&StoreSysNo=0&CouponSysNo=31", server.lastRequest("Customer/CouponCodeByCustomer").query);
		assertEquals("已签到", day(screen, R.id.double_eleven_box_layout_oneday_checkedin_tv));
	}

	@Test
	public void daysAlreadySignedOrMissedShowTheirStateAndAMissedDayCanBeMadeUp() {
		// Day one (11-05) is signed, day two (11-06) was missed and day three (11-07) is today.
		// These give the signed, invite-friends-to-make-up and shop-today labels in turn.
		CheckInSevenDaysActivity screen = open("[{\"SignDateStr\":\"2016-11-05\",\"Status\":1,\"SysNo\":9}]", "2016-11-07");
		String shown = texts(screen);
		assertTrue(shown, shown.contains("已签到"));
		assertTrue(shown, shown.contains("邀请好友补签"));
		assertTrue(shown, shown.contains("今日购物签到"));

		server.reply("SignReward/GetShareToken", "{\"Success\":true,\"Data\":\"t1\"}");
		server.reply("SignReward/UserSign", "{\"Success\":true}");
		screen.findViewById(R.id.double_eleven_box_layout_twoday_btn1).performClick();
		settle();
		settle();
		// Making up 11-06 first fetches a share token for that date, then sends the check-in for
		// it with status 3.
		assertEquals("date=2016-11-06", server.lastRequest("SignReward/GetShareToken").query);
		assertEquals("status=3&signedDate=2016-11-06", server.lastRequest("SignReward/UserSign").query);
		assertTrue(texts(screen), texts(screen).contains("还差2人帮领"));

		// The dialog's first button opens a share chooser. Item 2 of that list starts the Weibo
		// share screen, whose URL ends in the token t1 from the reply.
		ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_one).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent share = nextStarted(screen);
		assertEquals(WBShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("http://m.shop.example/doubleeleven/invitation?token=t1", share.getStringExtra("Share_url"));
	}

	@Test
	public void notSignedInOpensTheLoginFirst() {
		CheckInSevenDaysActivity screen = start(CheckInSevenDaysActivity.class, new Intent());
		assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		// assertNull proves the sign list was never requested.
		assertNull(server.lastRequest("SignReward/GetCustomerSignList"));
	}

	@Test
	public void serverFailureSaysSo() {
		CustomerUtil.cacheCustomerInfo(new Gson().fromJson("{\"SysNo\":5}", CustomerInfo.class));
		// A 500 reply with an empty body must, once settled, produce the network-failure toast.
		server.reply("SignReward/GetCustomerSignList", 500, "");
		start(CheckInSevenDaysActivity.class, new Intent());
		settle();
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

}
