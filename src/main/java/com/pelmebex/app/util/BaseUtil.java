/*
 * Static helpers for code outside BaseActivity: a single shared progress dialog, and opening a URL
 * in OutWebViewActivity.
 */
package com.pelmebex.app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelmebex.app.activity.product.OutWebViewActivity;

/**
 * 不在BaseActivity中时的加载框，以及用WebView打开链接
 */
public class BaseUtil {
	/**
	 * A single static dialog shared by all callers, so only one loading dialog is tracked at a
	 * time.
	 */
	private static ProgressDialog mLoadingDialog;

	public static void showLoading(Context context, int rid) {
		showLoading(context, context.getString(rid));
	}

	public static void showLoading(Context context, String message) {
		// Any previous dialog is closed first, so a new showLoading call replaces it instead of
		// stacking a second one.
		closeLoading();
		mLoadingDialog = DialogUtil.getProgressDialog(context, message);
		mLoadingDialog.show();
	}

	public static void closeLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		// The reference is cleared even if the dialog was not showing, so a later close does
		// nothing.
		mLoadingDialog = null;
	}

	public static void goWebView(Context context, String url) {
		Bundle bundle = new Bundle();
		// The URL reaches the web activity through a bundle under its own key constant.
		bundle.putString(OutWebViewActivity.OUT_WEB_VIEW_URL, url);
		IntentUtil.redirectToNextActivity(context, OutWebViewActivity.class, bundle);
	}
}
