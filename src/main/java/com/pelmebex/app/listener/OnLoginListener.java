/*
 * Carries a login callback through a Parcelable so it can travel in an Intent. Since nothing is
 * written to the parcel, the callback lives in a static field: each new instance replaces it, and
 * a recreated instance runs the most recent one.
 */
package com.pelmebex.app.listener;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelmebex.app.entity.myaccount.core.CustomerInfo;

/**
 * 登录成功后的回调：随Intent传到登录页，登录成功后执行保存的LoginCallback
 */
public class OnLoginListener implements CheckLoginListener {
	// 回调不能打包进Parcel，保存最近一次的回调
	private static LoginCallback mLoginCallback;

	public OnLoginListener(LoginCallback callback) {
		mLoginCallback = callback;
	}

	@Override
	public void OnLogined(CustomerInfo customer, Bundle data) {
		if (mLoginCallback != null) {
			mLoginCallback.OnLogined(customer, data);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<OnLoginListener> CREATOR = new Parcelable.Creator<OnLoginListener>() {
		@Override
		public OnLoginListener createFromParcel(Parcel source) {
			// Unparcelling rebuilds the listener from the static callback, not from parcel data.
			return new OnLoginListener(mLoginCallback);
		}

		@Override
		public OnLoginListener[] newArray(int size) {
			return new OnLoginListener[size];
		}
	};
}
