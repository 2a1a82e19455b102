/*
 * Checks the arrival-notice screen. A well-formed email is posted with the product number, the
 * server's message is toasted and the screen closes. A malformed email is rejected before any
 * request is made.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductNotifyActivityTest extends ScreenTest {

	/**
	 * Opens the screen for product 123, types the address, taps send and settles, then returns the
	 * screen for assertions. Both tests go through this same sequence.
	 */
	private ProductNotifyActivity notify(String email) {
		ProductNotifyActivity screen = start(ProductNotifyActivity.class, new Intent().putExtra("PRODUCT_NOTIFY_ID", 123));
		((EditText) screen.findViewById(R.id.product_notify_edittext)).setText(email);
		screen.findViewById(R.id.product_notify_textview).performClick();
		settle();
		return screen;
	}

	@Test
	public void sendsTheEmailForTheProductAndCloses() {
		server.reply("Customer/AddProductNotifyInfo", "{\"Success\":true,\"Data\":\"到货后将通知您\"}");
		ProductNotifyActivity screen = notify("a@b.com");
		// The request sends JSON in the body, not a query string, with ProductSysNo taken from the
		// intent extra.
		assertEquals("{\"ProductSysNo\":123,\"Email\":\"a@b.com\"}", server.lastRequest("Customer/AddProductNotifyInfo").body);
		assertEquals("到货后将通知您", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void badEmailIsRefusedAndNothingSent() {
		ProductNotifyActivity screen = notify("ab.com");
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		// No stub is registered in this test, and the null last request shows the check stopped
		// the call before anything was sent.
		assertEquals(null, server.lastRequest("Customer/AddProductNotifyInfo"));
		assertTrue(!screen.isFinishing());
	}
}
