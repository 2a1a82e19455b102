/*
 * Holds one coupon discount rule: a coupon number, two float amounts, a display string and a rule
 * type given as text.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

/** 
 * @ClassName: CusotmerCouponDiscountRule 
 * @Description: 优惠券对象
 *  
 */
public class CusotmerCouponDiscountRule implements Serializable {

	private float Amount;
	private int CouponSysNo;
	private float Value;
	/**
	 * Set on its own, so changing Value does not update this text and the two can disagree unless
	 * both are set together.
	 */
	private String ValueShow;
	private String RulesType;

	public float getAmount() {
		return Amount;
	}

	public void setAmount(float amount) {
		Amount = amount;
	}

	public int getCouponSysNo() {
		return CouponSysNo;
	}

	public void setCouponSysNo(int couponSysNo) {
		CouponSysNo = couponSysNo;
	}

	public float getValue() {
		return Value;
	}

	public void setValue(float value) {
		Value = value;
	}

	public String getValueShow() {
		return ValueShow;
	}

	public void setValueShow(String valueShow) {
		ValueShow = valueShow;
	}

	public String getRulesType() {
		return RulesType;
	}

	public void setRulesType(String rulesType) {
		RulesType = rulesType;
	}

}
