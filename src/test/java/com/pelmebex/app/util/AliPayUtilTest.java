/*
 * Pays through AliPayUtil on a bare activity and checks the reported outcome. It expects a failure
 * toast, no pay-status broadcast, and the pay-ok-dialog flag still set.
 */
package com.pelmebex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.framework.cache.MySharedCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AliPayUtilTest extends ScreenTest {

	/**
	 * Walks every broadcast the app sent and fails on any carrying PAY_STATUS_ACTION, using the
	 * intent's text as the message.
	 */
	static void assertNoPayOk() {
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			assertTrue(sent.toString(), !AliPayUtil.PAY_STATUS_ACTION.equals(sent.getAction()));
		}
	}

	@Test
	public void payingThroughTheStandInStaysUnpaid() throws Exception {
		MySharedCache.put(ActionPopUtil.IS_SHOW_PAYOK_DIALOG, true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AliPayUtil(activity).pay("partner=\"2088\"&out_trade_no=\"900123\"");
		// The pay result comes from another thread. The loop polls up to 100 times, 20 ms apart
		// (about 2 seconds), idling the main looper until a toast appears.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNoPayOk();
		// The flag set to true before paying must still be true after the failure.
		assertTrue(MySharedCache.get(ActionPopUtil.IS_SHOW_PAYOK_DIALOG, false));
	}
}
