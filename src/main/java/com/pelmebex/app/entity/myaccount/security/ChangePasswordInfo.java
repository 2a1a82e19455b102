/*
 * Holds the old password, the new one and its repeat for a password change, mapped to the JSON
 * keys OldPassword, Password and RePassword. All three have setters, so a caller can fill it field
 * by field; no check between the fields happens here.
 */
package com.pelmebex.app.entity.myaccount.security;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("OldPassword")
	private String mOldPassword;

	@SerializedName("Password")
	private String mPassword;

	@SerializedName("RePassword")
	private String mRePassword;

	public String getOldPassword() {
		return mOldPassword;
	}

	public void setOldPassword(String oldPassword) {
		mOldPassword = oldPassword;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public String getRePassword() {
		return mRePassword;
	}

	public void setRePassword(String rePassword) {
		mRePassword = rePassword;
	}
}
