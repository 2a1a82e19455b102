/*
 * Receives callbacks from the Baidu push service and passes each one straight to a static
 * KJTPushUtil method; the receiver keeps no state of its own.
 */
package com.pelmebex.app.push;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 百度推送回调，交给KJTPushUtil处理
 */
public class KJTPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// The bind result and the ids that the push service returns are handed over together with
		// the error code.
		KJTPushUtil.setPushConfigEntity(errorCode, appid, userId, channelId, requestId);
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// Pass-through messages arrive here, and their custom content string is forwarded
		// unchanged.
		KJTPushUtil.execMessage(context, message, customContentString);
	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		KJTPushUtil.execNotification(context, title, description, customContentString);
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Notification taps are forwarded with the same title, description and custom content that
		// arrived with the notification.
		KJTPushUtil.execNotificationClicked(context, title, description, customContentString);
	}
}
