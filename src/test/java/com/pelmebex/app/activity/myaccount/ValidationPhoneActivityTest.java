/*
 * Checks binding a phone number through an SMS code. The user first asks for a code for the phone,
 * then confirms phone and code. On success the cached customer is marked as phone-validated and
 * the screen closes. Malformed input is refused before any request, and the server's refusal
 * message is shown. open() caches a blank customer and starts the screen before each test, and
 * type() fills both fields on it.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

public class ValidationPhoneActivityTest extends ScreenTest {

	private ValidationPhoneActivity screen;

	@Before
	public void open() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		screen = start(ValidationPhoneActivity.class, new Intent());
	}

	private void type(String phone, String code) {
		((EditText) screen.findViewById(R.id.validation_phone_num_edittext)).setText(phone);
		((EditText) screen.findViewById(R.id.validation_phone_code_edittext)).setText(code);
	}

	@Test
	public void theSmsCodeBindsThePhoneToTheCustomer() {
		server.reply("Customer/SendCellphoneCode", "{\"Success\":true,\"Message\":\"验证码已发送\"}");
		server.reply("Customer/ValidateCellphoneCode", "{\"Success\":true}");
		// The code field is still empty when asking for the SMS, and the send body holds only
		// Cellphone.
		type("13800000000", "");
		screen.findViewById(R.id.validation_phone_get_textview).performClick();
		settle();
		assertEquals("{\"Cellphone\":\"13800000000\"}", server.lastRequest("Customer/SendCellphoneCode").body);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// After the send succeeds, the countdown text view becomes visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.validation_phone_time_textview).getVisibility());

		type("13800000000", "1234");
		screen.findViewById(R.id.validation_phone_sure_textview).performClick();
		settle();
		assertEquals("{\"Cellphone\":\"13800000000\",\"SMSCode\":\"1234\"}", server.lastRequest("Customer/ValidateCellphoneCode").body);
		// A successful confirmation sets the cached customer's IsPhoneValided to 1 and finishes
		// the screen.
		assertEquals(1, CustomerUtil.getCustomerInfo().getIsPhoneValided());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongPhoneOrCodeSendsNothingAndTheServersRefusalIsShown() {
		server.reply("Customer/ValidateCellphoneCode", "{\"Success\":false,\"Message\":\"验证码错误\"}");
		// The ten-digit number starting with 2 is refused by both the send button and the confirm
		// button. After that, a valid phone with a two-digit code is refused by confirm. None of
		// the three clicks records a request.
		type("2380000000", "1234");
		screen.findViewById(R.id.validation_phone_get_textview).performClick();
		screen.findViewById(R.id.validation_phone_sure_textview).performClick();
		type("13800000000", "12");
		screen.findViewById(R.id.validation_phone_sure_textview).performClick();
		settle();
		assertNull(server.lastRequest("Customer/SendCellphoneCode"));
		assertNull(server.lastRequest("Customer/ValidateCellphoneCode"));

		type("13800000000", "1234");
		screen.findViewById(R.id.validation_phone_sure_textview).performClick();
		settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// When the server rejects the code, IsPhoneValided stays 0 and the screen stays open.
		assertEquals(0, CustomerUtil.getCustomerInfo().getIsPhoneValided());
		assertFalse(screen.isFinishing());
	}
}
