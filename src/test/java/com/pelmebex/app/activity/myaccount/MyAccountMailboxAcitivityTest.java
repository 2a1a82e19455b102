/*
 * Tests email verification from the account. A well-formed address is posted as a JSON Email field
 * and the success layout shows it. A malformed one shows the hint view and posts nothing. Each
 * test opens the screen signed in through open, and send types the address and submits.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Before;
import org.junit.Test;

public class MyAccountMailboxAcitivityTest extends ScreenTest {

	private MyAccountMailboxAcitivity screen;

	@Before
	public void open() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		screen = start(MyAccountMailboxAcitivity.class, new Intent());
	}

	private void send(String email) {
		((EditText) screen.findViewById(R.id.myaccount_auth_mailbox_et)).setText(email);
		screen.findViewById(R.id.myaccount_auth_mailbox_next).performClick();
		// Settling after the tap lets the reply update the screen before assertions.
		settle();
	}

	@Test
	public void aValidEmailGetsTheMailAndShowsWhereItWent() {
		server.reply("Customer/SendValidateEmail", "{\"Success\":true}");
		send("lily@example.com");
		// The body is exactly one JSON object with one Email field.
		assertEquals("{\"Email\":\"lily@example.com\"}", server.lastRequest("Customer/SendValidateEmail").body);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.myaccount_auth_mailbox_succeed_layout).getVisibility());
		assertTrue(texts(screen).contains("lily@example.com"));
	}

	@Test
	public void aMalformedEmailShowsItsHintAndSendsNothing() {
		send("lily-at-example");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.myaccount_auth_mailbox_tv).getVisibility());
		// The address is validated before any request, so no SendValidateEmail request is
		// recorded.
		assertNull(server.lastRequest("Customer/SendValidateEmail"));
	}
}
