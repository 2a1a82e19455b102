/*
 * Reports whether the application context has an active network that is connected. Returns false
 * when the connectivity service or the active network is missing.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmebex.app.activity.base.BaseApp;

/**
 * 网络状态
 */
public class NetworkUtil {

	public static boolean isAvailable() {
		ConnectivityManager cm = (ConnectivityManager) BaseApp.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
