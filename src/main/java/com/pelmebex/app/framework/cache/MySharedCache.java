/*
 * Static wrappers over one private SharedPreferences file for string, int and boolean values. Each
 * put commits synchronously, so the value is stored on disk by the time the call returns.
 */
package com.pelmebex.app.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.app.activity.base.BaseApp;

/**
 * 键值形式保存的设置(SharedPreferences)，程序重启后仍在
 */
public class MySharedCache {
	private static final String PREFERENCES_NAME = "MY_SHARED_CACHE";
	private static final String SIGN_KEY = "SELECT_DIALOG_VALUE";

	private static SharedPreferences getPreferences() {
		return BaseApp.instance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		// commit blocks the calling thread for the disk write; reading a key back with the getter
		// of a different type throws ClassCastException.
		getPreferences().edit().putString(key, value).commit();
	}

	public static void put(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}

	public static void put(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public static String get(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public static int get(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	public static boolean get(String key, boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}

	/**
	 * This is private, so the only removal callers can reach is cleanSign.
	 */
	private static void remove(String key) {
		getPreferences().edit().remove(key).commit();
	}

	//清除签到分享的标记
	public static void cleanSign() {
		remove(SIGN_KEY);
	}
}
