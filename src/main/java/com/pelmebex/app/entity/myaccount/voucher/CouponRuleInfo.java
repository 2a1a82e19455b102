/*
 * Carries one coupon rule: a coupon system number, an integer amount, a double value, a rule type,
 * a display string and two date strings. Each field's @SerializedName key equals its name, and the
 * accessors only copy values in and out. VoucherInfo keeps a list of these.
 */
package com.pelmebex.app.entity.myaccount.voucher;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * Without a serialVersionUID the JVM derives one, and this class must stay Serializable because
 * the Serializable VoucherInfo holds a list of it.
 */
public class CouponRuleInfo implements Serializable{

	
	
	public int getAmount() {
		return Amount;
	}
	public void setAmount(int amount) {
		Amount = amount;
	}
	public int getCouponSysNo() {
		return CouponSysNo;
	}
	public void setCouponSysNo(int couponSysNo) {
		CouponSysNo = couponSysNo;
	}
	public String getInDate() {
		return InDate;
	}
	public void setInDate(String inDate) {
		InDate = inDate;
	}
	public String getInDateStr() {
		return InDateStr;
	}
	public void setInDateStr(String inDateStr) {
		InDateStr = inDateStr;
	}
	public String getRulesType() {
		return RulesType;
	}
	public void setRulesType(String rulesType) {
		RulesType = rulesType;
	}
	public double getValue() {
		return Value;
	}
	public void setValue(double value) {
		Value = value;
	}
	public String getValuesShow() {
		return ValuesShow;
	}
	public void setValuesShow(String valuesShow) {
		ValuesShow = valuesShow;
	}
	@SerializedName("Amount")
	private int Amount;
	@SerializedName("CouponSysNo")
	private int CouponSysNo;
	@SerializedName("InDate")
	private String InDate;
	@SerializedName("InDateStr")
	private String InDateStr;
	@SerializedName("RulesType")
	private String RulesType;
	@SerializedName("Value")
	private double Value;
	@SerializedName("ValuesShow")
	private String ValuesShow;
	
	/**
	 * Strings are wrapped in single quotes and numbers are not, so a null InDate prints as
	 * InDate='null' while an unset Value prints as Value=0.0.
	 */
	@Override
	public String toString() {
		return "CouponRuleInfo{" +
			"Amount=" + Amount +
			", CouponSysNo=" + CouponSysNo +
			", InDate='" + InDate + '\'' +
			", InDateStr='" + InDateStr + '\'' +
			", RulesType='" + RulesType + '\'' +
			", Value=" + Value +
			", ValuesShow='" + ValuesShow + '\'' +
			'}';
			}
}
