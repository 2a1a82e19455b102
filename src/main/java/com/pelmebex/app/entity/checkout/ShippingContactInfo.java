/*
 * Stores one delivery address: id, receiver name, landline and mobile numbers, area text and
 * street detail.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ShippingContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive id, 0 when absent.
	 */
	@SerializedName("SysNo")
	private int SysNo;

	// 收货人
	@SerializedName("ReceiveName")
	private String ReceiveName;

	// 电话
	@SerializedName("ReceivePhone")
	private String ReceivePhone;

	// 手机
	@SerializedName("ReceiveCellPhone")
	private String ReceiveCellPhone;

	// 省市区
	@SerializedName("AddressArea")
	private String AddressArea;

	// 详细地址
	@SerializedName("ReceiveAddress")
	private String ReceiveAddress;

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}

	public String getReceiveName() {
		return ReceiveName;
	}

	public void setReceiveName(String receiveName) {
		ReceiveName = receiveName;
	}

	public String getReceivePhone() {
		return ReceivePhone;
	}

	public void setReceivePhone(String receivePhone) {
		ReceivePhone = receivePhone;
	}

	public String getReceiveCellPhone() {
		return ReceiveCellPhone;
	}

	public void setReceiveCellPhone(String receiveCellPhone) {
		ReceiveCellPhone = receiveCellPhone;
	}

	/**
	 * The area line has no setter and is kept apart from the street detail.
	 */
	public String getAddressArea() {
		return AddressArea;
	}

	public String getReceiveAddress() {
		return ReceiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		ReceiveAddress = receiveAddress;
	}
}
