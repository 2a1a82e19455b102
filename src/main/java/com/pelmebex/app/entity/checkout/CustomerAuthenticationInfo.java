/*
 * Holds a customer's real-name record: id number, name, document type and number, gender, two
 * birthday forms and contact fields.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 实名认证信息
 */
public class CustomerAuthenticationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive id, 0 when absent.
	 */
	@SerializedName("SysNo")
	private int SysNo;

	@SerializedName("Name")
	private String Name;

	// 证件类型，0：身份证
	@SerializedName("IDCardType")
	private int IDCardType;

	/**
	 * Stored as text, so leading zeros and letters in the number are kept exactly as received.
	 */
	@SerializedName("IDCardNumber")
	private String IDCardNumber;

	// 0：女，1：男
	@SerializedName("Gender")
	private int Gender;

	/**
	 * Birthday and BirthdayStr are separate JSON fields; Birthday can only be set, while
	 * BirthdayStr can be read and set.
	 */
	@SerializedName("Birthday")
	private String Birthday;

	@SerializedName("BirthdayStr")
	private String BirthdayStr;

	@SerializedName("PhoneNumber")
	private String PhoneNumber;

	@SerializedName("Email")
	private String Email;

	@SerializedName("Address")
	private String Address;

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getIDCardType() {
		return IDCardType;
	}

	public void setIDCardType(int iDCardType) {
		IDCardType = iDCardType;
	}

	public String getIDCardNumber() {
		return IDCardNumber;
	}

	public void setIDCardNumber(String iDCardNumber) {
		IDCardNumber = iDCardNumber;
	}

	/**
	 * Returns the raw code described on the field; an absent value reads 0.
	 */
	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	/**
	 * Birthday has no getter here, so code that needs to show the birthday reads getBirthdayStr
	 * instead.
	 */
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getBirthdayStr() {
		return BirthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		BirthdayStr = birthdayStr;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
