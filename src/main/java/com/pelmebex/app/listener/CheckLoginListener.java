/*
 * Login-completion callback that extends Parcelable, so an implementation can be carried inside a
 * Bundle or Intent.
 */
package com.pelmebex.app.listener;

import android.os.Bundle;
import android.os.Parcelable;

import com.pelmebex.app.entity.myaccount.core.CustomerInfo;

public interface CheckLoginListener extends Parcelable{
	public void OnLogined(CustomerInfo customer,Bundle data);
}
