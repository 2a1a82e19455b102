/*
 * Enters real-name details from checkout. open loads an order with no real-name record, so
 * checkout shows the pending marker, then starts RealNameAuthActivity with the extras of the
 * intent the checkout produced. Saving posts Customer/SaveAuthenticationInfo and returns 101.
 * Handing that result to the kept checkout marks it verified and lets the trade type 0 order
 * submit. Field checks run before any request and mark the bad field with an error.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class RealNameAuthActivityTest extends ScreenTest {

	private CheckOutActivity checkout;
	private Intent request;

	private RealNameAuthActivity open() {
		server.reply("Order/Checkout", CheckOutActivityTest.order(0, 0));
		checkout = start(CheckOutActivity.class, new Intent());
		lastSent("Order/Checkout");
		assertTrue(texts(checkout).contains("(待认证)"));
		checkout.findViewById(R.id.real_name_layout).performClick();
		request = nextStarted(checkout);
		// 结算页打开的是我的账户下的实名认证页；本页用同样的数据
		return start(RealNameAuthActivity.class, new Intent(request).setClass(checkout, RealNameAuthActivity.class));
	}

	private static void fill(RealNameAuthActivity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	@Test
	public void savedRealNameLetsTheCrossBorderOrderBeSubmitted() {
		// The reply carries a nonzero SysNo, unlike the 0 in the loaded order.
		server.reply("Customer/SaveAuthenticationInfo", "{\"Success\":true,\"Data\":{\"SysNo\":12,\"Name\":\"张三\",\"IDCardType\":0}}");
		server.reply("Order/SubmitCheckout", "{\"Success\":true,\"Data\":900123}");
		RealNameAuthActivity page = open();
		fill(page, R.id.name_edittext, "张三");
		// The ID number goes in the field named idcardtype_edittext and is sent as IDCardNumber.
		fill(page, R.id.idcardtype_edittext, "110101199001011234");
		fill(page, R.id.phone_edittext, "13800000000");
		fill(page, R.id.email_edittext, "zs@example.com");
		fill(page, R.id.address_edittext, "人民路1号");
		page.findViewById(R.id.new_custom_right_layout).performClick();
		String body = lastSent("Customer/SaveAuthenticationInfo").body;
		assertTrue(body, body.contains("\"Name\":\"张三\"") && body.contains("\"IDCardNumber\":\"110101199001011234\""));
		assertEquals(101, shadowOf(page).getResultCode());

		shadowOf(checkout).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertTrue(texts(checkout).contains("(已认证)"));
		// The same order that CheckOutActivityTest sees refused now sends its submit request.
		checkout.findViewById(R.id.checkout_submit_textview).performClick();
		assertNotNull(lastSent("Order/SubmitCheckout"));
	}

	@Test
	public void aMissingOrWrongFieldIsMarkedAndNothingIsSaved() {
		RealNameAuthActivity page = open();
		// With every field empty, the name field is the one marked.
		page.findViewById(R.id.new_custom_right_layout).performClick();
		assertNotNull(((EditText) page.findViewById(R.id.name_edittext)).getError());
		fill(page, R.id.name_edittext, "张三");
		// A five-digit number is rejected, so the error moves to the ID field.
		fill(page, R.id.idcardtype_edittext, "12345");
		page.findViewById(R.id.new_custom_right_layout).performClick();
		assertNotNull(((EditText) page.findViewById(R.id.idcardtype_edittext)).getError());
		settle();
		assertNull(server.lastRequest("Customer/SaveAuthenticationInfo"));
	}

}
