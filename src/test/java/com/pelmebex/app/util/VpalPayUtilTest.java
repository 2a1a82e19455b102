/*
 * Checks where the payment helper sends a plain activity after paying with an order's acquiring id
 * and payment token, with and without the INTERNET permission. It also checks that rotating the
 * web payment page reports no result. pay sets the permission, builds the activity, calls the
 * helper and then polls for the started intent.
 */
package com.pelmebex.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.vpalpay.VpalPayEntryActivity;
import com.solratro.sdk.web.WebPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VpalPayUtilTest extends ScreenTest {

	private static Intent pay(boolean internet) throws Exception {
		if (internet) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		} else {
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new VpalPayUtil(activity).pay("{\"AcquiringId\":\"A100\",\"PaymentToken\":\"T200\"}");
		Intent next = null;
		// Up to 100 tries 20 ms apart, about 2 seconds in all; the method returns null if nothing
		// was started by then.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(20);
			next = nextStarted(activity);
		}
		return next;
	}

	@Test
	public void paysInTheWebCashierWithTheOrdersToken() throws Exception {
		Intent cashier = pay(true);
		assertEquals(WebPayActivity.class.getName(), cashier.getComponent().getClassName());
		assertEquals("A100", cashier.getStringExtra("acquiringId"));
		assertEquals("T200", cashier.getStringExtra("paymentToken"));
	}

	@Test
	public void environmentWithoutInternetGoesStraightToTheResultPage() throws Exception {
		// Without the permission, the helper must open the result entry screen instead of the web
		// page.
		assertEquals(VpalPayEntryActivity.class.getName(), pay(false).getComponent().getClassName());
	}

	@Test
	public void turningThePhoneInTheCashierReportsNoResult() throws Exception {
		// The web payment page is built from the intent pay returned and rotated to landscape; it
		// must start nothing.
		ActivityController<WebPayActivity> cashier = Robolectric.buildActivity(WebPayActivity.class, pay(true)).setup();
		Configuration turned = new Configuration(cashier.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		cashier.configurationChange(turned);
		assertEquals(null, nextStarted(cashier.get()));
	}
}
