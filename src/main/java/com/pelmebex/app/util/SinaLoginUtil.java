/*
 * Runs Weibo SSO login. The constructor builds AuthInfo and a static SsoHandler, login starts
 * authorization with a WBAuthListener, and backResult forwards a matching activity result to that
 * handler once.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelmebex.app.weibo.WBAuthListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class SinaLoginUtil{

    // sina
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"; // 默认就写这地址就行了
    private static final String SCOPE = ""; // 应用的权限 "all"
    /**
     * Static so the static backResult can reach the handler made by the most recent constructor
     * call.
     */
    private static SsoHandler mSsoHandler;

    public SinaLoginUtil(Context context){
        // 创建微博实例
        AuthInfo authInfo = new AuthInfo(context, SinaUtil.APP_SINA_ID, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler((Activity)context, authInfo);
    }

    public void login() {
        if(mSsoHandler != null){
            mSsoHandler.authorize(new WBAuthListener());
        }
    }

    public static void backResult(Context context, int requestCode, int resultCode, Intent data) {
        // 32973: 微博SSO授权的请求码
        if(requestCode == 32973 && mSsoHandler != null){
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            // Cleared after one callback, so each further login needs a new SinaLoginUtil.
            mSsoHandler = null;
        }
    }
}
