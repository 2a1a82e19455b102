/*
 * Registration form data: customer id, password, repeated password and verification code, each
 * mapped to a JSON key and settable. The class does not compare Password with RePassword or check
 * any field for empty or null values.
 */
package com.pelmebex.app.entity.myaccount.register;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class RegisterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("CustomerID")
	private String mCustomerID;
	@SerializedName("Password")
	private String mPassword;
	@SerializedName("RePassword")
	private String mRePassword;
	@SerializedName("ValidatedCode")
	private String mValidatedCode;

	public String getCustomerID() {
		return mCustomerID;
	}

	public void setCustomerID(String customerID) {
		mCustomerID = customerID;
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

	public String getValidatedCode() {
		return mValidatedCode;
	}

	public void setValidatedCode(String validatedCode) {
		mValidatedCode = validatedCode;
	}
}
