/*
 * Starts activities in three ways, each with an optional Bundle of extras: a plain start, a start
 * that clears the activities above an existing instance, and a start for result. It also returns a
 * result to the calling activity and then finishes the current one. Every overload calls the
 * Bundle variant, and a null Bundle adds no extras.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

	public static void redirectToNextActivity(Context context, Class<?> cls) {
		redirectToNextActivity(context, cls, null);
	}

	public static void redirectToNextActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity, such as the application.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void redirectToNextActivity(Context context, Class<?> cls, String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		redirectToNextActivity(context, cls, bundle);
	}

	//打开页面，并关闭栈中它之上的页面
	public static void redirectToNextNewActivity(Context context, Class<?> cls) {
		redirectToNextNewActivity(context, cls, null);
	}

	public static void redirectToNextNewActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// If an instance of cls is already in the task, CLEAR_TOP finishes every activity above it
		// and delivers this intent to that instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	//打开页面并等待结果
	public static void redirectToSubActivity(Activity activity, Class<?> cls, int requestCode) {
		redirectToSubActivity(activity, cls, null, requestCode);
	}

	public static void redirectToSubActivity(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	//带结果返回到打开本页的页面
	public static void redirectToMainActivity(Activity activity, Class<?> cls, int resultCode) {
		redirectToMainActivity(activity, cls, null, resultCode);
	}

	public static void redirectToMainActivity(Activity activity, Class<?> cls, Bundle bundle, int resultCode) {
		// Only the extras of this intent reach the caller through setResult. cls is set as the
		// component, but nothing is started.
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.setResult(resultCode, intent);
		// Finishing the activity is what delivers resultCode and the intent to the caller's
		// onActivityResult.
		activity.finish();
	}
}
