/*
 * Describes one voucher: name, code, status and date strings, an expiry flag, a used flag stored
 * as an int, merchant and store numbers, a description, an expiration day count, a rule type, a
 * discount value and a list of CouponRuleInfo rules. Each field's @SerializedName key equals its
 * name. Three extra getters return CouponName, CouponCode and EndDateStr under other names, so
 * setting those fields changes what both getters return.
 */
package com.pelmebex.app.entity.myaccount.voucher;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoucherInfo implements Serializable {

	/**
	 * Serialized instances load only while this value is unchanged, so changing it makes
	 * previously written instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3999467617264067906L;

	/**
	 * Returns the stored list itself, so callers that add or remove rules change this voucher; it
	 * is null if never set.
	 */
	public List<CouponRuleInfo> getCouponRuleList() {
		return CouponRuleList;
	}

	public void setCouponRuleList(List<CouponRuleInfo> couponRuleList) {
		CouponRuleList = couponRuleList;
	}

	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	public String getCouponCode() {
		return CouponCode;
	}

	public void setCouponCode(String couponCode) {
		CouponCode = couponCode;
	}

	public String getStatusStr() {
		return StatusStr;
	}

	public void setStatusStr(String statusStr) {
		StatusStr = statusStr;
	}

	public String getEndDateStr() {
		return EndDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		EndDateStr = endDateStr;
	}

	public String getBeginDateStr() {
		return BeginDateStr;
	}

	public void setBeginDateStr(String beginDateStr) {
		BeginDateStr = beginDateStr;
	}

	/**
	 * Boolean getter for IsExpired, which reads false until set.
	 */
	public boolean isIsExpired() {
		return IsExpired;
	}

	public void setIsExpired(boolean isExpired) {
		IsExpired = isExpired;
	}

	public String getPromotionOwner() {
		return PromotionOwner;
	}

	public void setPromotionOwner(String promotionOwner) {
		PromotionOwner = promotionOwner;
	}

	/**
	 * IsUsed is kept as an int, unlike IsExpired, and reads 0 until set.
	 */
	public int getIsUsed() {
		return IsUsed;
	}

	public void setIsUsed(int isUsed) {
		IsUsed = isUsed;
	}

	public int getMerchantSysNo() {
		return MerchantSysNo;
	}

	public void setMerchantSysNo(int merchantSysNo) {
		MerchantSysNo = merchantSysNo;
	}

	public int getStoreSysNo() {
		return StoreSysNo;
	}

	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}

	public String getCouponDesc() {
		return CouponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		CouponDesc = couponDesc;
	}

	public int getExpirationDay() {
		return ExpirationDay;
	}

	public void setExpirationDay(int expirationDay) {
		ExpirationDay = expirationDay;
	}

	public String getRulesType() {
		return RulesType;
	}

	public void setRulesType(String rulesType) {
		RulesType = rulesType;
	}

	/**
	 * DiscountValue is an int, while CouponRuleInfo keeps its Value as a double.
	 */
	public int getDiscountValue() {
		return DiscountValue;
	}

	public void setDiscountValue(int discountValue) {
		DiscountValue = discountValue;
	}

	/** 同 getCouponName(), 旧页面(MyVoucherListActivity)所用 */
	public String getName() {
		return CouponName;
	}

	/** 优惠券码, 同 getCouponCode() */
	public String getPromotionCode() {
		return CouponCode;
	}

	/** 失效日期, 同 getEndDateStr() */
	public String getExpiringTo() {
		return EndDateStr;
	}

	@SerializedName("CouponRuleList")
	private List<CouponRuleInfo> CouponRuleList;
	@SerializedName("CouponName")
	private String CouponName;
	@SerializedName("CouponCode")
	private String CouponCode;
	@SerializedName("StatusStr")
	private String StatusStr;
	@SerializedName("EndDateStr")
	private String EndDateStr;
	@SerializedName("BeginDateStr")
	private String BeginDateStr;
	@SerializedName("IsExpired")
	private boolean IsExpired;
	@SerializedName("PromotionOwner")
	private String PromotionOwner;
	@SerializedName("IsUsed")
	private int IsUsed;
	@SerializedName("MerchantSysNo")
	private int MerchantSysNo;
	@SerializedName("StoreSysNo")
	private int StoreSysNo;
	@SerializedName("CouponDesc")
	private String CouponDesc;

	@SerializedName("ExpirationDay")
	private int ExpirationDay;
	@SerializedName("RulesType")
	private String RulesType;
	@SerializedName("DiscountValue")
	private int DiscountValue;


	/**
	 * Prints every field, ending with CouponRuleList, whose entries render through
	 * CouponRuleInfo.toString, e.g. CouponRuleList=[CouponRuleInfo{Amount=0, ...}]; a null list
	 * prints CouponRuleList=null.
	 */
	@Override
	public String toString() {
		return "VoucherInfo{" +
				"CouponName='" + CouponName + '\'' +
				", CouponCode='" + CouponCode + '\'' +
				", StatusStr='" + StatusStr + '\'' +
				", EndDateStr='" + EndDateStr + '\'' +
				", BeginDateStr='" + BeginDateStr + '\'' +
				", IsExpired=" + IsExpired +
				", PromotionOwner='" + PromotionOwner + '\'' +
				", IsUsed=" + IsUsed +
				", MerchantSysNo=" + MerchantSysNo +
				", StoreSysNo=" + StoreSysNo +
				", CouponDesc='" + CouponDesc + '\'' +
				", ExpirationDay=" + ExpirationDay +
				", RulesType='" + RulesType + '\'' +
				", DiscountValue=" + DiscountValue +
				", CouponRuleList=" + CouponRuleList +
				'}';
	}

}
