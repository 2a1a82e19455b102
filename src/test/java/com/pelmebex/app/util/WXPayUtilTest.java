/*
 * Checks WXPayUtil: paying with only a prepay id ends in the failure toast, with no pay-ok shown
 * and the pay-ok flag left set, while onPayResult with true broadcasts a successful pay status.
 */
package com.pelmebex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.framework.cache.MySharedCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WXPayUtilTest extends ScreenTest {

	@Test
	public void payingThroughTheStandInStaysUnpaidUntilTheTestSaysPaid() {
		// Set to true first, so the later assertion shows that a failed payment leaves the flag
		// alone.
		MySharedCache.put(ActionPopUtil.IS_SHOW_PAYOK_DIALOG, true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new WXPayUtil(activity).pay("{\"prepayid\":\"wx900123\"}");
		settle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		AliPayUtilTest.assertNoPayOk();
		assertTrue(MySharedCache.get(ActionPopUtil.IS_SHOW_PAYOK_DIALOG, false));

		WXPayUtil.onPayResult(activity, true);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is read, which is the one onPayResult just sent.
		Intent last = sent.get(sent.size() - 1);
		assertEquals(AliPayUtil.PAY_STATUS_ACTION, last.getAction());
		assertTrue(last.getBooleanExtra(AliPayUtil.PAY_STATUS, false));
	}
}
