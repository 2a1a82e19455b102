/*
 * Checks the daily check-in screen against the sign info the server reports. When SignTimes is 0,
 * the button is active and a click sends CreateCustomerSignLog as a GET. When SignTimes is 1, the
 * button already shows the checked-in label and a click sends nothing. A blank customer is cached
 * before every test.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Before;
import org.junit.Test;

public class SignInActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	@Test
	public void checkingInTodaySendsTheSignLogAndMarksTheButton() {
		server.reply("Customer/GetSignInfo", "{\"Success\":true,\"Data\":{\"SignTimes\":0,\"ContinueTimes\":2}}");
		server.reply("Customer/CreateCustomerSignLog", "{\"Success\":true}");
		SignInActivity screen = start(SignInActivity.class, new Intent());
		// ContinueTimes of 2 in the sign info is enough to make the third-day background visible
		// on opening.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.myaccount_signin_thirdday_bg).getVisibility());

		screen.findViewById(R.id.myaccount_signin_signin_btn).performClick();
		settle();
		assertEquals("GET", server.lastRequest("Customer/CreateCustomerSignLog").method);
		// Once the sign-log request succeeds, the button text becomes the checked-in label, split
		// over two lines by the newline.
		assertEquals("已签\n到", ((Button) screen.findViewById(R.id.myaccount_signin_signin_btn)).getText().toString());
	}

	@Test
	public void onceCheckedInTodayTheButtonSendsNothing() {
		server.reply("Customer/GetSignInfo", "{\"Success\":true,\"Data\":{\"SignTimes\":1,\"ContinueTimes\":3}}");
		SignInActivity screen = start(SignInActivity.class, new Intent());
		assertEquals("已签\n到", ((Button) screen.findViewById(R.id.myaccount_signin_signin_btn)).getText().toString());
		screen.findViewById(R.id.myaccount_signin_signin_btn).performClick();
		settle();
		// No sign-log request is recorded, so the already-checked-in state stops the click before
		// any network call.
		assertNull(server.lastRequest("Customer/CreateCustomerSignLog"));
	}
}
