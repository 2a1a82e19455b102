/*
 * Checks registration as two screens reached from login. The phone and image code ask for an SMS
 * code, using the session cookie from the image validator. The SMS code is then confirmed before
 * RegisterPasswordActivity opens. Register sends phone, passwords and the confirmed code, then
 * signs in and calls the callback that checkLogin left waiting. The tests also cover each
 * validation toast, server refusals, and the bundled agreement page.
 */
package com.pelmebex.app.activity.myaccount.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.ForgotPasswordUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

public class RegisterActivityTest extends ScreenTest {

	/**
	 * Set only by the login callback and null until it runs.
	 */
	private CustomerInfo called;

	/**
	 * Queues the image-validator reply with a session cookie. It then starts login through
	 * checkLogin so a callback is waiting, and follows the register link to RegisterActivity. The
	 * cookie set here is the one the SMS request must carry.
	 */
	private RegisterActivity openedFromLogin() {
		server.replyWithCookie("LoginReg/ImageValidator", "", "ASP.NET_SessionId=v1");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CustomerUtil.checkLogin(from, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customer, Bundle data) {
				called = customer;
			}
		}));
		LoginActivity login = start(LoginActivity.class, nextStarted(from));
		login.findViewById(R.id.login_register_tv).performClick();
		Intent intent = nextStarted(login);
		assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
		return start(RegisterActivity.class, intent);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void smsCodeThenPasswordRegistersKeepsTheCustomerAndCallsBackTheWaitingListener() {
		server.reply("LoginReg/SendRegisterVerificationCodeWithVerifyCode", "{\"Success\":true}");
		server.reply("LoginReg/ConfirmValidationRegisterCode", "{\"Success\":true}");
		server.reply("LoginReg/Register", "{\"Success\":true,\"Code\":0,\"Data\":{\"CustomerID\":\"13800000000\"}}");
		RegisterActivity register = openedFromLogin();
		type(register, R.id.register_cell_num_edt, "13800000000");
		type(register, R.id.register_verification_img_code_edt, "ab12");
		// The SMS request sends phone and image code in its query, carrying the session cookie
		// from the image validator. The button then shows a 60-second countdown.
		register.findViewById(R.id.register_get_verification_code_tv).performClick();
		settle();
		assertEquals("phoneNum=13800000000&verifyCode=ab12",
				server.lastRequest("LoginReg/SendRegisterVerificationCodeWithVerifyCode").query);
		assertEquals("ASP.NET_SessionId=v1",
				server.lastRequest("LoginReg/SendRegisterVerificationCodeWithVerifyCode").header("Cookie"));
		assertEquals("60s", ((TextView) register.findViewById(R.id.register_get_verification_code_tv)).getText().toString());

		type(register, R.id.register_verification_code_edt, "1234");
		// The SMS code is confirmed by the server before the password screen opens, and the next
		// intent targets RegisterPasswordActivity.
		register.findViewById(R.id.register_submit_btn).performClick();
		settle();
		assertEquals("phoneNum=13800000000&verifyCode=1234", server.lastRequest("LoginReg/ConfirmValidationRegisterCode").body);
		Intent next = nextStarted(register);
		assertEquals(RegisterPasswordActivity.class.getName(), next.getComponent().getClassName());

		RegisterPasswordActivity password = start(RegisterPasswordActivity.class, next);
		type(password, R.id.register_pws_once_edt, "abc123");
		type(password, R.id.register_pws_twice_edt, "abc123");
		password.findViewById(R.id.register_pws_submit).performClick();
		settle();
		// Register receives the phone as CustomerID, both passwords, and the code confirmed
		// earlier as ValidatedCode.
		assertEquals("CustomerID=13800000000&Password=abc123&RePassword=abc123&ValidatedCode=1234",
				server.lastRequest("LoginReg/Register").body);
		assertEquals("13800000000", called.getCustomerID());
		assertTrue(CustomerUtil.isLogin());
		// After registering, the user is signed in, the waiting callback has the new customer, and
		// the cookie ForgotPasswordUtil holds is null.
		assertNull(ForgotPasswordUtil.getCookie());
		assertTrue(password.isFinishing());
	}

	@Test
	public void aWrongPhoneOrCodeGivesItsMessageAndTheServersRefusalIsShown() {
		server.reply("LoginReg/ConfirmValidationRegisterCode", "{\"Success\":false,\"Message\":\"验证码已过期\"}");
		RegisterActivity register = openedFromLogin();
		// The phone is checked first, then the missing image code. Submitting then needs an SMS
		// code and refuses a two-digit one. No SMS request is recorded for any of these.
		type(register, R.id.register_cell_num_edt, "2380000000");
		register.findViewById(R.id.register_get_verification_code_tv).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_cell_num_edt, "13800000000");
		register.findViewById(R.id.register_get_verification_code_tv).performClick();
		assertEquals("请输入图片验证码", ShadowToast.getTextOfLatestToast());
		register.findViewById(R.id.register_submit_btn).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_verification_code_edt, "12");
		register.findViewById(R.id.register_submit_btn).performClick();
		assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest("LoginReg/SendRegisterVerificationCodeWithVerifyCode"));

		// A four-digit code reaches the server. Its refusal message is shown, and no password
		// screen starts.
		type(register, R.id.register_verification_code_edt, "1234");
		register.findViewById(R.id.register_submit_btn).performClick();
		settle();
		assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(register));
	}

	@Test
	public void passwordsThatDontMatchOrAreWeakGiveTheirMessageAndTheServersRefusalIsShown() {
		server.reply("LoginReg/Register", "{\"Success\":false,\"Code\":1,\"Message\":\"该手机号已注册\"}");
		// Opens the password screen directly with the phone and code extras that the code screen
		// passes on.
		Intent intent = new Intent();
		intent.putExtra(RegisterPasswordActivity.REGISTER_CONFIRM_PHONE_NUM_KEY, "13800000000");
		intent.putExtra(RegisterPasswordActivity.VALIDATEDCODE, "1234");
		RegisterPasswordActivity password = start(RegisterPasswordActivity.class, intent);
		// Three rules are checked in turn: under 6 characters, letters only, and mismatched
		// repeats. None records a Register request.
		type(password, R.id.register_pws_once_edt, "abc");
		password.findViewById(R.id.register_pws_submit).performClick();
		assertEquals("密码长度最少为6位 ", ShadowToast.getTextOfLatestToast());
		type(password, R.id.register_pws_once_edt, "abcdef");
		type(password, R.id.register_pws_twice_edt, "abcdef");
		password.findViewById(R.id.register_pws_submit).performClick();
		// The character-kind toast on this screen begins with 注册, unlike the one on the
		// change-password screen.
		assertEquals("注册密码必须由字母,数字和特殊符号至少任意两种组成 ", ShadowToast.getTextOfLatestToast());
		type(password, R.id.register_pws_once_edt, "abc123");
		type(password, R.id.register_pws_twice_edt, "abc124");
		password.findViewById(R.id.register_pws_submit).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest("LoginReg/Register"));

		type(password, R.id.register_pws_twice_edt, "abc123");
		password.findViewById(R.id.register_pws_submit).performClick();
		settle();
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(CustomerUtil.isLogin());
	}

	@Test
	public void theProtocolLinkOpensTheAgreementThatTheAppShips() throws Exception {
		RegisterActivity register = openedFromLogin();
		register.findViewById(R.id.register_protocol_tv).performClick();
		RegisterAgreementActivity agreement = start(RegisterAgreementActivity.class, nextStarted(register));
		String url = shadowOf((WebView) agreement.findViewById(R.id.register_agreement_webview)).getLastLoadedUrl();
		String page = new Scanner(agreement.getAssets().open(url.replace("file:///android_asset/", "")), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page, page.contains("注册协议"));
	}
}
