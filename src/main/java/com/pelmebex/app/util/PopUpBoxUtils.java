/*
 * Shows a full-screen, focusable popup over an activity's decor view, built from the
 * registration-success layout. The RegisterSucessedView created on that layout receives this
 * object, and close() dismisses the popup. The context must be an Activity for the popup to
 * appear.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmebex.app.R;
import com.pelmebex.app.lottery.widget.RegisterSucessedView;

/**
 * 活动弹框
 */
public class PopUpBoxUtils {

	private Context mContext;
	private PopupWindow mPopupWindow;

	public PopUpBoxUtils(Context context) {
		this.mContext = context;
	}

	/**
	 * 注册成功弹框
	 */
	public void openRegisterSuccessBox() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.register_success_pop_layout, null);
		new RegisterSucessedView(mContext, this, contentView);
		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setOutsideTouchable(true);
		// The popup is given a background drawable so that outside touches and the back key can
		// dismiss it on older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		try {
			// The Activity cast or showAtLocation can throw, for example before the window is
			// attached. Any exception is swallowed, and no popup appears.
			mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		} catch (Exception e) {

		}
	}

	public void close() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
}
