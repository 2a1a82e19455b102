/*
 * Changes the payment method from checkout. The payment row starts PaySelectActivity, which lists
 * the order's pay types and amount. Choosing the second type, 118, rebuilds the order through
 * Order/BuildCheckOut and closes the picker. Started without payment data, the picker finishes at
 * once.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class PaySelectActivityTest extends ScreenTest {

	@Test
	public void choosingAnotherPaymentRebuildsTheOrder() {
		// BuildCheckOut is answered with the same order, so only its request body matters.
		server.reply("Order/BuildCheckOut", CheckOutActivityTest.order(0, 3));
		server.reply("Order/Checkout", CheckOutActivityTest.order(0, 3));
		CheckOutActivity checkout = start(CheckOutActivity.class, new Intent());
		lastSent("Order/Checkout");
		checkout.findViewById(R.id.checkout_payment_type_textview).performClick();
		Intent select = nextStarted(checkout);
		assertEquals(PaySelectActivity.class.getName(), select.getComponent().getClassName());

		PaySelectActivity paySelect = start(PaySelectActivity.class, select);
		String shown = texts(paySelect);
		assertTrue(shown, shown.contains("微信支付"));
		assertTrue(shown, shown.contains("79.8"));
		((ViewGroup) paySelect.findViewById(R.id.pay_select_container_layout)).getChildAt(1).performClick();
		lastSent("Order/BuildCheckOut");
		assertTrue(paySelect.isFinishing());
		String body = lastSent("Order/BuildCheckOut").body;
		assertTrue(body, body.contains("\"PayTypeID\":118"));
	}

	@Test
	public void withoutPaymentDataItCloses() {
		assertTrue(start(PaySelectActivity.class, new Intent()).isFinishing());
	}

}
