/*
 * Keeps the logged-in member's data in MySharedCache: the customer info as JSON, the login
 * account, and the login ticket. isLogin checks only the customer info. checkLogin either calls
 * the listener at once or opens the login screen and passes the listener to it.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.listener.CheckLoginListener;
import com.bellelor.lib.json.Gson;

/**
 * 当前登录的会员，保存在MySharedCache中
 */
public class CustomerUtil {
	private static final String CUSTOMER_KEY = "CUSTOMER_UTIL_DATA";
	private static final String LOGIN_ACCOUNT_KEY = "CUSTOMER_UTIL_LOGIN_ACCOUNT";
	private static final String AUTHEN_TICK_KEY = "CUSTOMER_UTIL_AUTHEN_TICK";

	public static void cacheCustomerInfo(CustomerInfo customerInfo) {
		// Passing null stores null instead of JSON, so a later getCustomerInfo has no JSON to
		// parse.
		MySharedCache.put(CUSTOMER_KEY, customerInfo == null ? null : new Gson().toJson(customerInfo));
	}

	public static CustomerInfo getCustomerInfo() {
		String json = MySharedCache.get(CUSTOMER_KEY, null);
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		return new Gson().fromJson(json, CustomerInfo.class);
	}

	public static boolean isLogin() {
		// Login state depends only on the cached customer info, not on the ticket.
		return getCustomerInfo() != null;
	}

	public static void cacheLoginAccount(String account) {
		MySharedCache.put(LOGIN_ACCOUNT_KEY, account);
	}

	public static String getLoginAccount() {
		return MySharedCache.get(LOGIN_ACCOUNT_KEY, "");
	}

	//登录凭证(服务端登录时返回的Cookie)，BaseService请求时带上
	public static void cacheAuthenTick(String authenTick) {
		MySharedCache.put(AUTHEN_TICK_KEY, authenTick);
	}

	public static String getAuthenTick() {
		return MySharedCache.get(AUTHEN_TICK_KEY, null);
	}

	//凭证清除即退出登录
	public static void clearAuthenTick() {
		// Both the ticket and the customer info are cleared, so isLogin becomes false and
		// CookieUtil has no ticket to copy.
		MySharedCache.put(AUTHEN_TICK_KEY, null);
		cacheCustomerInfo(null);
	}

	public static void exitLogin() {
		clearAuthenTick();
	}

	/**
	 * 已登录则直接回调，否则打开登录页，登录成功后由登录页回调
	 */
	public static void checkLogin(Context context, Class<?> loginActivity, CheckLoginListener listener) {
		if (isLogin()) {
			if (listener != null) {
				// When already logged in, the listener gets the cached customer info and null as
				// its second argument.
				listener.OnLogined(getCustomerInfo(), null);
			}
			return;
		}
		Intent intent = new Intent(context, loginActivity);
		// The listener travels to the login screen as an intent extra, and the login screen calls
		// it after a successful login.
		intent.putExtra("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK", listener);
		if (!(context instanceof Activity)) {
			// A context that is not an Activity needs NEW_TASK to start an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
