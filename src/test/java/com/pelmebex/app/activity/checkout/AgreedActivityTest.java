package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import com.pelmebex.stub.ShopServer;

import org.junit.Test;

public class AgreedActivityTest extends ScreenTest {

	@Test
	public void checkoutOpensThePurchaseAgreement() {
		server.reply("Order/Checkout", CheckOutActivityTest.order(3, 0));
		CheckOutActivity checkout = start(CheckOutActivity.class, new Intent());
		sent("Order/Checkout");
		checkout.findViewById(R.id.checkout_agreed_layout).performClick();
		Intent next = nextStarted(checkout);
		assertEquals(AgreedActivity.class.getName(), next.getComponent().getClassName());
		String shown = texts(start(AgreedActivity.class, next));
		assertTrue(shown, shown.contains("购买协议"));
	}

	/** settle() may return before a task just handed to the pool has begun: wait until it reached the server. */
	private ShopServer.Request sent(String path) {
		for (int i = 0; i < 300 && server.lastRequest(path) == null; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		settle();
		return server.lastRequest(path);
	}
}
