/*
 * Plain serializable record for one discount entry of a store coupon, with fields bound to JSON
 * keys through SerializedName and reached only through getters and setters. Instances live in
 * StoreCouponInfo's discount list, and StoreCouponHasCollection.getList reorders that list in
 * place by getValue.
 */
package com.pelmebex.app.entity.coupon;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class StoreCouponDiscount implements Serializable {

	/**
	 * Java serialization checks this fixed id, so changing it makes copies saved under the old id
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3853705347159660394L;
	
	@SerializedName(value="CoupoCouponSysNonSysNo")
	private int CouponSysNo;
	
	@SerializedName(value="CouponName")
	private String CouponName;
	
	@SerializedName(value="CouponDesc")
	private String CouponDesc;
	
	@SerializedName(value="DiscountType")
	private int DiscountType;
	
	@SerializedName(value="RulesType")
	private String RulesType;
	
	@SerializedName(value="Amount")
	private int Amount;
	
	/**
	 * This float is the only field the coupon-list sort reads.
	 */
	@SerializedName(value="Value")
	private float Value;
	
	/**
	 * Both dates are kept as raw strings, and nothing here parses or validates them.
	 */
	@SerializedName(value="BeginDateStr")
	private String BeginDateStr;
	
	@SerializedName(value="EndDateStr")
	private String EndDateStr;

	public int getCouponSysNo() {
		return CouponSysNo;
	}

	public void setCouponSysNo(int couponSysNo) {
		CouponSysNo = couponSysNo;
	}

	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	public String getCouponDesc() {
		return CouponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		CouponDesc = couponDesc;
	}

	public int getDiscountType() {
		return DiscountType;
	}

	public void setDiscountType(int discountType) {
		DiscountType = discountType;
	}

	public String getRulesType() {
		return RulesType;
	}

	public void setRulesType(String rulesType) {
		RulesType = rulesType;
	}

	public int getAmount() {
		return Amount;
	}

	public void setAmount(int amount) {
		Amount = amount;
	}

	public float getValue() {
		return Value;
	}

	public void setValue(float value) {
		Value = value;
	}

	public String getBeginDateStr() {
		return BeginDateStr;
	}

	public void setBeginDateStr(String beginDateStr) {
		BeginDateStr = beginDateStr;
	}

	public String getEndDateStr() {
		return EndDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		EndDateStr = endDateStr;
	}
}
