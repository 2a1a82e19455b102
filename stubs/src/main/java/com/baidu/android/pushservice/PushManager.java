// Stand-in for Baidu push's PushManager: no push service is bound, so no message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	/**
	 * startWork never calls onBind here, unlike Baidu push.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void stopWork(Context context) {
	}

	public static void resumeWork(Context context) {
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
	}
}
