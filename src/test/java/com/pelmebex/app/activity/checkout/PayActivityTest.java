/*
 * Checks the web cashier for one order number. open passes 900123 as PAY_DATA, and the page loads
 * the server's onlinepay path for that number. callPage looks up the object registered on the
 * WebView under JSPayExtend and calls one of its no-argument methods by reflection, as the page's
 * script would. This lets the test check where each call leads.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.OrderHandleActivity;

import org.junit.Test;

import java.lang.reflect.Method;

public class PayActivityTest extends ScreenTest {

	private PayActivity open() {
		return start(PayActivity.class, new Intent().putExtra("PAY_DATA", 900123));
	}

	private static void callPage(PayActivity pay, String function) throws Exception {
		Object bridge = shadowOf((WebView) pay.findViewById(R.id.pay_webview)).getJavascriptInterface("JSPayExtend");
		// getMethod finds only public methods, and the names are used exactly as declared.
		Method method = bridge.getClass().getMethod(function);
		method.setAccessible(true);
		method.invoke(bridge);
	}

	@Test
	public void opensTheWebCashierOfTheOrder() {
		PayActivity pay = open();
		assertEquals(server.url() + "onlinepay/900123", shadowOf((WebView) pay.findViewById(R.id.pay_webview)).getLastLoadedUrl());
	}

	@Test
	public void thePageLeadsToTheOrdersOrHome() throws Exception {
		PayActivity pay = open();
		callPage(pay, "redirctOrderList");
		Intent orders = nextStarted(pay);
		assertEquals(OrderHandleActivity.class.getName(), orders.getComponent().getClassName());
		// The default of -1 shows that the extra is really present and set to 0.
		assertEquals(0, orders.getIntExtra("ORDER_TYPE", -1));
		assertTrue(pay.isFinishing());

		// A fresh page is opened because the first one finished after its redirect.
		pay = open();
		callPage(pay, "redirctHome");
		assertEquals(HomeTemplateActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
	}
}
