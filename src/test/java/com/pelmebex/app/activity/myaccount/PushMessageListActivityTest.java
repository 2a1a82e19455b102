/*
 * Exercises the message helper overview screen against stubbed message-list replies. The checks
 * cover the rows, their order and count badges, and the tap that opens one helper's own list. They
 * also cover keeping the rows when the reload on resume fails, and the empty view for an
 * unsuccessful reply. Each test caches an empty customer and stubs the endpoint before starting
 * the screen.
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

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PushMessageListActivityTest extends ScreenTest {

	@Test
	public void showsEachHelpersLatestMessageNewestFirstAndOpensItsList() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		// Date string given to the coupon, group and internal helpers; the checks look only at the
		// logistics and pay helpers.
		String never = "0001-01-01 00:00";
		server.reply("SendMsg/getBaiDuMessageList", "{\"Success\":true,\"Data\":{\"LogisticsTitle\":\"您的包裹已发出\",\"LogisticsNum\":2,"
				+ "\"LogisticsDateStr\":\"2026-12-02 09:30\",\"PayTitle\":\"订单待支付\",\"PayNum\":120,\"PayDateStr\":\"2026-12-01 08:00\","
				+ "\"CouponExpiredDateStr\":\"" + never + "\",\"CouponDateStr\":\"" + never + "\",\"GroupDateStr\":\"" + never
				+ "\",\"InternalDateStr\":\"" + never + "\"}}");
		PushMessageListActivity screen = start(PushMessageListActivity.class, new Intent());

		String shown = texts(screen);
		// A count of 2 appears as 2 followed by a line break in the collected text, while a count
		// of 120 must be capped to 99+.
		for (String s : new String[] { "物流助手", "您的包裹已发出", "2\n", "支付助手", "订单待支付", "99+" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		// Logistics, dated later than pay, must be listed before it.
		assertTrue(shown, shown.indexOf("物流助手") < shown.indexOf("支付助手"));

		ListView list = (ListView) screen.findViewById(R.id.product_list_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = nextStarted(screen);
		assertEquals(PushMessageSecondListActivity.class.getName(), next.getComponent().getClassName());
		// The first row opens type 0 with the helper's name as its title.
		assertEquals(0, next.getIntExtra("type", -1));
		assertEquals("物流助手", next.getStringExtra("titles"));
	}

	@Test
	public void comingBackWhileTheReloadFailsKeepsTheMessagesListed() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("SendMsg/getBaiDuMessageList", "{\"Success\":true,\"Data\":{\"LogisticsTitle\":\"您的包裹已发出\",\"LogisticsDateStr\":\"2026-12-02 09:30\"}}");
		PushMessageListActivity screen = start(PushMessageListActivity.class, new Intent());
		// The second reply is a 500, served to the reload that resuming triggers.
		server.reply("SendMsg/getBaiDuMessageList", 500, "");
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
		layOut(screen.getWindow().getDecorView());
		settle();
		// Text from the first load must still be shown after the failed reload.
		assertTrue(texts(screen).contains("您的包裹已发出"));
	}

	@Test
	public void anUnsuccessfulReplyShowsTheNoMessageView() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("SendMsg/getBaiDuMessageList", "{\"Success\":false,\"Data\":null}");
		PushMessageListActivity screen = start(PushMessageListActivity.class, new Intent());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_no_data).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.product_list_listview).getVisibility());
		// An unsuccessful reply shows only the empty view, with no toast.
		assertEquals(null, ShadowToast.getLatestToast());
	}
}
