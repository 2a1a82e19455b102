/*
 * Copies the stored login ticket into the WebView cookie store, so web pages opened in the app
 * share the login session.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.pelmebex.app.webservice.BaseService;

/**
 * 把登录会员的凭证(Cookie)同步给WebView，网页中保持登录状态
 */
public class CookieUtil {

	public static void setCookie(Context context) {
		String authenTick = CustomerUtil.getAuthenTick();
		if (StringUtil.isEmpty(authenTick)) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The ticket is split on semicolons into single cookies: "a=1; b=2" gives "a=1" and "b=2",
		// each set for the web host.
		for (String cookie : authenTick.split(";")) {
			cookieManager.setCookie(BaseService.RESTFUL_SERVICE_HOST_WWW, cookie.trim());
		}
		// Flushing writes the cookies to persistent storage right away.
		cookieManager.flush();
	}
}
