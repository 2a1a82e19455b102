/*
 * Tests the settings screen. The push switch flips a PUSH_STATUS flag in MySharedCache, the
 * password row opens the change-password screen, and sign-out drops the auth ticket and finishes.
 * The second test signs in through the login screen, follows the account page into settings, signs
 * out, and checks that the next login request carries no cookie from the old session. withText
 * finds rows by their exact label.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.myaccount.password.ChangePswActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class MyAccountSettingActivityTest extends ScreenTest {

	/**
	 * Searches the view tree depth-first and returns the first TextView whose text equals the
	 * label exactly, or null when none matches.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void pushTogglesPasswordOpensItsScreenAndExitDropsTheTicket() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		CustomerUtil.cacheAuthenTick("ticket");
		MyAccountSettingActivity setting = start(MyAccountSettingActivity.class, new Intent());
		View root = setting.getWindow().getDecorView();
		assertTrue(texts(setting).contains("设置"));

		setting.findViewById(R.id.setting_push).performClick();
		// Each click flips the stored flag. The default given to get is the opposite of the
		// expected value, so the assertion fails if nothing was stored.
		assertFalse(MySharedCache.get("PUSH_STATUS", true));
		setting.findViewById(R.id.setting_push).performClick();
		assertTrue(MySharedCache.get("PUSH_STATUS", false));

		withText(root, "修改密码").performClick();
		assertEquals(ChangePswActivity.class.getName(), nextStarted(setting).getComponent().getClassName());

		withText(root, "退出登录").performClick();
		assertNull(CustomerUtil.getAuthenTick());
		assertTrue(setting.isFinishing());
	}

	/**
	 * Fills the account and password fields and submits; settling lets the login reply be handled.
	 */
	private void signIn(Intent intent) {
		LoginActivity login = start(LoginActivity.class, intent);
		((EditText) login.findViewById(R.id.login_account_edt)).setText("lily");
		((EditText) login.findViewById(R.id.login_password_edt)).setText("pw");
		login.findViewById(R.id.login_submit_btn).performClick();
		settle();
	}

	@Test
	public void signingOutSendsMyAccountToLoginAndTheNextRequestCarriesNoTicket() {
		// The login reply sets an AUTH cookie, which the next account request is expected to send
		// back.
		server.replyWithCookie("LoginReg/Login", "{\"Success\":true,\"Code\":0,\"Data\":{\"CustomerID\":\"lily\"}}", "AUTH=old");
		signIn(new Intent());
		MyAccountActivity account = start(MyAccountActivity.class, new Intent());
		assertEquals("AUTH=old", server.lastRequest("customer/CustomerIndex").header("Cookie"));
		account.findViewById(R.id.myaccount_all_setting).performClick();
		// Settings is started from the intent the account page fired, as a user's tap would start
		// it.
		MyAccountSettingActivity setting = start(MyAccountSettingActivity.class, nextStarted(account));

		withText(setting.getWindow().getDecorView(), "退出登录").performClick();
		assertFalse(CustomerUtil.isLogin());
		account = start(MyAccountActivity.class, new Intent());
		Intent login = nextStarted(account);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		signIn(login);
		// After sign-out the old cookie must be gone, so the new login request has no Cookie
		// header at all.
		assertNull(server.lastRequest("LoginReg/Login").header("Cookie"));
		assertTrue(CustomerUtil.isLogin());
	}
}
