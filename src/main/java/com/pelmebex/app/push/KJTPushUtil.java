/*
 * Connects the app to the Baidu push SDK. setCustomNotification registers a custom notification
 * look, and setPushConfigEntity keeps a successful bind result in a static field and persists its
 * channel id. execNotificationClicked routes a tapped notification: it opens a web view, opens a
 * link behind a login check, or falls back to the home screen.
 */
package com.pelmebex.app.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.home.HomeStartActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.OutWebViewActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UrlLoadUtil;

import org.json.JSONObject;

public class KJTPushUtil {
	/**
	 * Stays null until a bind succeeds, and any later call with a nonzero error code sets it back
	 * to null.
	 */
	private static PushConfigEntity mPushConfigEntity;

	public static void setCustomNotification(Context context) {

		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				R.layout.notification_custom_builder,
				R.id.notification_icon, R.id.notification_title,
				R.id.notification_text);

		// Notifications are removed once tapped and vibrate by default. The sound is a content URI
		// into the internal audio media table.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(R.drawable.icon_push);
		cBuilder.setLayoutDrawable(R.drawable.icon_push);
		Uri uri = Uri.withAppendedPath(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
		String soundPath = uri.toString();
		cBuilder.setNotificationSound(soundPath);


		// Registers this builder with the SDK under builder id 1.
		PushManager.setNotificationBuilder(context, 1, cBuilder);
	}

	public static void setPushConfigEntity(int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Cleared first, so a failed bind leaves null rather than an earlier result.
		mPushConfigEntity = null;

		if (errorCode == 0) {
			mPushConfigEntity = new PushConfigEntity();
			mPushConfigEntity.setAppid(appid);
			mPushConfigEntity.setRequestId(requestId);
			mPushConfigEntity.setChannelId(channelId);
			mPushConfigEntity.setUserId(userId);
			// Persisted so that BaiduPshChannelIdUtils can read it later under the same key.
			MySharedCache.put("CHANNELID", channelId);
		}
	}

	public static PushConfigEntity getPushConfigEntity() {
		return mPushConfigEntity;
	}

	public static void execMessage(Context context, String message,
			String customContentString) {

	}

	public static void execNotification(Context context, String title,
			String description, String customContentString) {

	}

	public static void execNotificationClicked(final Context context,
			String title, String description, String customContentString) {
		// With no custom payload the home screen opens. NEW_TASK is required because the start
		// goes through the application context, which is not an Activity.
		if (StringUtil.isEmpty(customContentString)) {

			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(),
					HomeStartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);
			return;
		}
		try {
			// 解析服务器推送过来的自定义内容
			JSONObject jsonObj = new JSONObject(customContentString);
			final String returnUrl = jsonObj
					.getString("ReturnUrl");

			// URLs containing "promotion" open in OutWebViewActivity with no login check. Every
			// other URL takes the login-gated branch below.
			if (returnUrl.contains("promotion")) {
				Bundle bundle = new Bundle();
				bundle.putString("OUT_WEB_VIEW_URL", returnUrl);
				IntentUtil.redirectToNextActivity(context,
						OutWebViewActivity.class, bundle);

			}else{
				
				// UrlLoadUtil.promotionLink runs only from OnLogined, that is, once checkLogin
				// reports a logged-in customer.
				CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
					
					@Override
					public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
						
						UrlLoadUtil.promotionLink(context, returnUrl);
					}
				}));
			}
		} catch (Exception ex) {

			// This path runs on malformed JSON, a missing ReturnUrl key (getString throws), or any
			// other exception while routing.
			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(),
					HomeStartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);

		}

	}
}
