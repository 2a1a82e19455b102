/*
 * Checks the login screen in its two roles. In one it is opened by checkLogin with a callback
 * waiting; in the other it is opened directly with no callback. The tests cover account and
 * password login, the cached customer and login account, which screen follows, validation toasts,
 * a server refusal, a server failure, and QQ and Weibo sign-in, where an unbound Weibo account is
 * sent to the bind screen.
 */
package com.pelmebex.app.activity.myaccount.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.MyAccountActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.weibo.WBAuthListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ScreenTest {

	/**
	 * Set only by the login callback and null until it runs.
	 */
	private CustomerInfo called;

	/**
	 * With no customer signed in, checkLogin starts LoginActivity from the plain activity and
	 * keeps the callback. The started intent is checked to target LoginActivity and then used to
	 * launch it.
	 */
	private LoginActivity openedByCheckLogin() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CustomerUtil.checkLogin(from, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customer, Bundle data) {
				called = customer;
			}
		}));
		Intent intent = nextStarted(from);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return start(LoginActivity.class, intent);
	}

	private void submit(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
		((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
		login.findViewById(R.id.login_submit_btn).performClick();
		settle();
	}

	@Test
	public void accountAndPasswordKeepTheCustomerAndCallBackTheWaitingListener() {
		// SysNo 7 from the reply ends up in the cached customer, and the typed account is kept as
		// the login account.
		server.reply("LoginReg/Login", "{\"Success\":true,\"Code\":0,\"Data\":{\"CustomerID\":\"13800000000\",\"SysNo\":7}}");
		LoginActivity login = openedByCheckLogin();
		submit(login, "13800000000", "abc123");

		// Login is sent form-encoded with CustomerID and Password.
		assertEquals("CustomerID=13800000000&Password=abc123", server.lastRequest("LoginReg/Login").body);
		assertEquals("13800000000", called.getCustomerID());
		assertEquals(7, CustomerUtil.getCustomerInfo().getSysNo());
		assertEquals("13800000000", CustomerUtil.getLoginAccount());
		assertTrue(login.isFinishing());
	}

	@Test
	public void withoutAWaitingListenerLoginOpensMyAccountAndCheckLoginAnswersAtOnceAfterwards() {
		server.reply("LoginReg/Login", "{\"Success\":true,\"Code\":0,\"Data\":{\"CustomerID\":\"lily\"}}");
		// Opened with an empty intent, no callback is waiting, so a successful login starts
		// MyAccountActivity.
		LoginActivity login = start(LoginActivity.class, new Intent());
		submit(login, "lily", "pw");
		assertEquals(MyAccountActivity.class.getName(), nextStarted(login).getComponent().getClassName());

		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// Once signed in, checkLogin calls the callback straight away with the kept customer and
		// starts no activity.
		CustomerUtil.checkLogin(from, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customer, Bundle data) {
				called = customer;
			}
		}));
		assertEquals("lily", called.getCustomerID());
		assertNull(nextStarted(from));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndServerFailureItsError() {
		server.reply("LoginReg/Login", "{\"Success\":false,\"Code\":1,\"Message\":\"用户名或密码错误\"}");
		LoginActivity login = openedByCheckLogin();
		submit(login, "13800000000", "bad");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(CustomerUtil.isLogin());
		assertNull(called);
		assertFalse(login.isFinishing());

		// A 500 with an empty body gives the generic network-failure toast instead of a server
		// message, and the user stays signed out.
		server.reply("LoginReg/Login", 500, "");
		submit(login, "13800000000", "bad");
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(CustomerUtil.isLogin());
	}

	@Test
	public void anEmptyFieldGivesItsMessageAndSendsNothing() {
		LoginActivity login = openedByCheckLogin();
		submit(login, "", "abc123");
		assertEquals("手机号/用户名不能为空", ShadowToast.getTextOfLatestToast());
		// A password of a single space counts as empty, and neither invalid attempt records a
		// Login request.
		submit(login, "13800000000", " ");
		assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest("LoginReg/Login"));
	}

	@Test
	public void qqAndWeiboSignInAnswerCancelled() {
		LoginActivity login = openedByCheckLogin();
		// The QQ button shows a cancelled toast. The Weibo button sends no JointLogin request, and
		// the user stays signed out with the screen open.
		login.findViewById(R.id.login_qq_btn).performClick();
		assertEquals("QQ登录取消", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.login_weibo_btn).performClick();
		settle();
		assertNull(server.lastRequest("LoginReg/JointLogin"));
		assertFalse(CustomerUtil.isLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void weiboAuthorisationSignsInAnUnboundAccountThroughBinding() {
		server.reply("LoginReg/JointLogin", "{\"Success\":true,\"Data\":{\"ThirdPartyUserSysNo\":5}}");
		LoginActivity login = openedByCheckLogin();
		Bundle values = new Bundle();
		values.putString("uid", "wb42");
		values.putString("access_token", "tok");
		// Completing the Weibo authorisation sends uid and access_token as id and code in the
		// JointLogin query. The reply's ThirdPartyUserSysNo leads to AccountBindActivity instead
		// of signing in.
		new WBAuthListener().onComplete(values);
		settle();

		assertEquals("id=wb42&code=tok", server.lastRequest("LoginReg/JointLogin").query);
		assertEquals(AccountBindActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertFalse(CustomerUtil.isLogin());
	}
}
