/*
 * Holds a new password, its repeat and an SMS code under the JSON keys Password, RePassword and
 * SMSCode; with getters only, the values arrive through JSON mapping.
 */
package com.pelmebex.app.entity.myaccount.register;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class UpdatePwdInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("Password")
	private String mPassword;
	@SerializedName("RePassword")
	private String mRePassword;
	@SerializedName("SMSCode")
	private String mSMSCode;

	public String getPassword() {
		return mPassword;
	}

	public String getRePassword() {
		return mRePassword;
	}

	public String getSMSCode() {
		return mSMSCode;
	}
}
