/*
 * Follows the checkout's agreement link to AgreedActivity and checks the agreement title appears,
 * using a trade type 3 order that submits without a real-name record.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class AgreedActivityTest extends ScreenTest {

	@Test
	public void checkoutOpensThePurchaseAgreement() {
		server.reply("Order/Checkout", CheckOutActivityTest.order(3, 0));
		CheckOutActivity checkout = start(CheckOutActivity.class, new Intent());
		lastSent("Order/Checkout");
		checkout.findViewById(R.id.checkout_agreed_layout).performClick();
		Intent next = nextStarted(checkout);
		assertEquals(AgreedActivity.class.getName(), next.getComponent().getClassName());
		String shown = texts(start(AgreedActivity.class, next));
		assertTrue(shown, shown.contains("购买协议"));
	}

}
