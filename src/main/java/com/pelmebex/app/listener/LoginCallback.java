/*
 * Login callback with the same signature as CheckLoginListener, but not Parcelable.
 */
package com.pelmebex.app.listener;

import android.os.Bundle;

import com.pelmebex.app.entity.myaccount.core.CustomerInfo;

public interface LoginCallback {
	public void OnLogined(CustomerInfo customer, Bundle data);
}
