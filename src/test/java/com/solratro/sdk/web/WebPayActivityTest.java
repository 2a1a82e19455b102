/*
 * Checks WebPayActivity: it loads the cashier page for the acquiring id and payment token from its
 * Intent, adds the sor, sdk_version and client parameters to each cashier page it loads, closes on
 * the cancel link, and closes at once without a token.
 */
package com.solratro.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class WebPayActivityTest extends ScreenTest {

	/**
	 * Reaches the WebView as the first child of the content view's first child, so it depends on
	 * exactly that nesting.
	 */
	private static WebView web(WebPayActivity pay) {
		ViewGroup root = (ViewGroup) pay.findViewById(android.R.id.content);
		return (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
	}

	private WebPayActivity open() {
		return start(WebPayActivity.class, new Intent().putExtra("acquiringId", "A100").putExtra("paymentToken", "T200"));
	}

	@Test
	public void opensTheCashierForTheOrdersToken() {
		WebView web = web(open());
		assertEquals("https://cashier.example/cashier?acquiringId=A100&paymentToken=T200&sor=sdk&sdk_version=VJRSDK1.2.5&client=android",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void cashierPagesKeepTheSdkParamsAndCancelCloses() {
		WebPayActivity pay = open();
		WebView web = web(pay);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// True means the activity loads the page itself, with the three parameters appended after
		// the existing query step=2.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://cashier.example/confirm?step=2"));
		assertEquals("https://cashier.example/confirm?step=2&sor=sdk&sdk_version=VJRSDK1.2.5&client=android", shadowOf(web).getLastLoadedUrl());
		// The vpalsdk cancel link is intercepted too, and it finishes the activity.
		assertTrue(client.shouldOverrideUrlLoading(web, "vpalsdk://webPay/cancel"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void withoutATokenItCloses() {
		WebPayActivity pay = start(WebPayActivity.class, new Intent().putExtra("acquiringId", "A100"));
		assertTrue(pay.isFinishing());
	}
}
