/*
 * Checks binding a third-party sign-in to an existing account. openedAfterWeiboSignIn() reproduces
 * the path into the bind screen, and bindOld() submits the existing-account form. On success the
 * account is kept as the login account, the callback registered through checkLogin receives the
 * customer, and the screen finishes. Empty fields and a server refusal leave the user signed out.
 */
package com.pelmebex.app.activity.myaccount.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.weibo.WBAuthListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountBindActivityTest extends ScreenTest {

	/**
	 * Set only by the login callback. It stays null until that callback runs, which the refusal
	 * test checks.
	 */
	private CustomerInfo called;

	/**
	 * The path into the bind screen runs in this order. checkLogin from a plain activity starts
	 * LoginActivity and keeps the callback. The Weibo authorisation then completes with a uid and
	 * token. JointLogin answers with a third-party user number, and the login screen then starts
	 * AccountBindActivity, which is launched from that intent.
	 */
	private AccountBindActivity openedAfterWeiboSignIn() {
		server.reply("LoginReg/JointLogin", "{\"Success\":true,\"Data\":{\"ThirdPartyUserSysNo\":5}}");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CustomerUtil.checkLogin(from, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customer, Bundle data) {
				called = customer;
			}
		}));
		LoginActivity login = start(LoginActivity.class, nextStarted(from));
		Bundle values = new Bundle();
		values.putString("uid", "wb42");
		values.putString("access_token", "tok");
		new WBAuthListener().onComplete(values);
		settle();
		return start(AccountBindActivity.class, nextStarted(login));
	}

	private void bindOld(AccountBindActivity bind, String account, String password) {
		// Chooses the existing-account option before filling and submitting its two fields.
		bind.findViewById(R.id.rb_old_account).performClick();
		((EditText) bind.findViewById(R.id.oldaccount_username_et)).setText(account);
		((EditText) bind.findViewById(R.id.oldaccount_psw_et)).setText(password);
		bind.findViewById(R.id.oldaccount_binder_tv).performClick();
		settle();
	}

	@Test
	public void bindingAnExistingAccountSignsInAndCallsBackTheWaitingListener() {
		server.reply("LoginReg/BindOldCustomer", "{\"Success\":true,\"Code\":0,\"Data\":{\"CustomerID\":\"lily\"}}");
		AccountBindActivity bind = openedAfterWeiboSignIn();
		bindOld(bind, "lily", "abc123");
		// The bind request is form-encoded with CustomerID and Password, not JSON.
		assertEquals("CustomerID=lily&Password=abc123", server.lastRequest("LoginReg/BindOldCustomer").body);
		assertEquals("lily", called.getCustomerID());
		assertEquals("lily", CustomerUtil.getLoginAccount());
		assertTrue(bind.isFinishing());
	}

	@Test
	public void anEmptyFieldGivesItsMessageAndTheServersRefusalIsShown() {
		server.reply("LoginReg/BindOldCustomer", "{\"Success\":false,\"Code\":1,\"Message\":\"该帐号已绑定\"}");
		AccountBindActivity bind = openedAfterWeiboSignIn();
		// Each empty field gives its own toast, and no bind request is recorded for either. Only
		// the later complete attempt reaches the server.
		bindOld(bind, "", "abc123");
		assertEquals("手机号/用户名不能为空", ShadowToast.getTextOfLatestToast());
		bindOld(bind, "lily", "");
		assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest("LoginReg/BindOldCustomer"));

		bindOld(bind, "lily", "abc123");
		assertEquals("该帐号已绑定", ShadowToast.getTextOfLatestToast());
		// The server's refusal leaves the user signed out, and the waiting callback is never
		// called.
		assertFalse(CustomerUtil.isLogin());
		assertNull(called);
	}
}
