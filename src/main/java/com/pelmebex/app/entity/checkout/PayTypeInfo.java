/*
 * Describes one payment method: its numeric id, display name and icon address.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Same JSON name as CheckOutContext's pay type field, so this id can be set there directly.
	 */
	@SerializedName("PayTypeID")
	private int PayTypeID;

	@SerializedName("PayTypeName")
	private String PayTypeName;

	// 图标
	@SerializedName("PayImgSrc")
	private String PayImgSrc;

	public int getPayTypeID() {
		return PayTypeID;
	}

	public void setPayTypeID(int payTypeID) {
		PayTypeID = payTypeID;
	}

	public String getPayTypeName() {
		return PayTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		PayTypeName = payTypeName;
	}

	/**
	 * The icon address has a getter but no setter.
	 */
	public String getPayImgSrc() {
		return PayImgSrc;
	}
}
