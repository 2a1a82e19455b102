/*
 * Ends the verification-code session by clearing the cookie it shares with password recovery.
 */
package com.pelmebex.app.util;

/**
 * 登录注册：验证码会话（与找回密码共用同一个验证码Cookie）
 */
public class LoginRegisterUtil {

	/**
	 * 注册、绑定成功后清除验证码会话
	 */
	public static void clearVerification() {
		ForgotPasswordUtil.clearCookie();
	}
}
