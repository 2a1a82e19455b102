/*
 * Serializable record for a store coupon as read from JSON, tying a coupon to a store and a
 * merchant and carrying its text, dates, remaining seconds, a coupon code and a list of discount
 * entries. Every member is a plain getter or setter with no checks, so values are stored exactly
 * as given. Numbers that are never filled stay 0, and strings and the list stay null.
 */
package com.pelmebex.app.entity.coupon;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StoreCouponInfo implements Serializable {

	/**
	 * Changing this id stops instances serialized under the old value from being read back.
	 */
	private static final long serialVersionUID = -712338338023194450L;

	@SerializedName(value = "CouponSysNo")
	private int CouponSysNo;

	@SerializedName(value = "StoreSysNo")
	private int StoreSysNo;

	@SerializedName(value = "StoreName")
	private String StoreName;

	@SerializedName(value = "MerchantSysNo")
	private int MerchantSysNo;

	@SerializedName(value = "LogoURL")
	private String LogoURL;

	/**
	 * Two sets of dates are kept, BeginDate/EndDate and the separate BeginDateStr/EndDateStr, all
	 * as unparsed strings.
	 */
	@SerializedName(value = "BeginDate")
	private String BeginDate;

	@SerializedName(value = "CouponEndDateSysNo")
	private String EndDate;

	@SerializedName(value = "CouponName")
	private String CouponName;

	@SerializedName(value = "CouponDesc")
	private String CouponDesc;

	/**
	 * Holds StoreCouponDiscount entries. StoreCouponHasCollection.getList sorts this list in
	 * place, so its order can change after the object is built.
	 */
	@SerializedName(value = "CouponDiscountList")
	private List<StoreCouponDiscount> CouponDiscountList;

	@SerializedName(value = "BeginDateStr")
	private String BeginDateStr;

	@SerializedName(value = "EndDateStr")
	private String EndDateStr;

	/**
	 * A long count of seconds that nothing here decrements, so it keeps the last value set.
	 */
	@SerializedName(value = "LeftSeconds")
	private long LeftSeconds;

	@SerializedName(value = "CouponCodeSysNo")
	private int CouponCodeSysNo;

	@SerializedName(value = "CouponCode")
	private String CouponCode;

	public int getCouponCodeSysNo() {
		return CouponCodeSysNo;
	}

	public void setCouponCodeSysNo(int couponCodeSysNo) {
		CouponCodeSysNo = couponCodeSysNo;
	}

	public String getCouponCode() {
		return CouponCode;
	}

	public void setCouponCode(String couponCode) {
		CouponCode = couponCode;
	}

	public long getLeftSeconds() {
		return LeftSeconds;
	}

	public void setLeftSeconds(long leftSeconds) {
		LeftSeconds = leftSeconds;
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

	public int getCouponSysNo() {
		return CouponSysNo;
	}

	public void setCouponSysNo(int couponSysNo) {
		CouponSysNo = couponSysNo;
	}

	public int getStoreSysNo() {
		return StoreSysNo;
	}

	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public int getMerchantSysNo() {
		return MerchantSysNo;
	}

	public void setMerchantSysNo(int merchantSysNo) {
		MerchantSysNo = merchantSysNo;
	}

	public String getLogoURL() {
		return LogoURL;
	}

	public void setLogoURL(String logoURL) {
		LogoURL = logoURL;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String beginDate) {
		BeginDate = beginDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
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

	/**
	 * Returns the stored list itself rather than a copy, which is what lets the coupon collection
	 * sort it in place.
	 */
	public List<StoreCouponDiscount> getCouponDiscountList() {
		return CouponDiscountList;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through this object.
	 */
	public void setCouponDiscountList(List<StoreCouponDiscount> couponDiscountList) {
		CouponDiscountList = couponDiscountList;
	}
}
