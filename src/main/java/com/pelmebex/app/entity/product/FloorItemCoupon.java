/*
 * One coupon shown in a floor, with its own number plus merchant, store and floor-section numbers,
 * store name and logo, coupon name and description, a validity window and a list of discount
 * rules. Every field is read-only after JSON mapping.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class FloorItemCoupon implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("CouponSysNo")
	private int mCouponSysNo;
	@SerializedName("MerchantSysNo")
	private int mMerchantSysNo;
	@SerializedName("StoreSysNo")
	private int mStoreSysNo;
	@SerializedName("FloorSectionSysNo")
	private int mFloorSectionSysNo;
	@SerializedName("StoreName")
	private String mStoreName;
	@SerializedName("LogoUrl")
	private String mLogoUrl;
	@SerializedName("CouponName")
	private String mCouponName;
	@SerializedName("CouponDesc")
	private String mCouponDesc;
	/**
	 * Begin and end dates arrive as preformatted strings and the class parses nothing, so
	 * comparing dates would first need parsing.
	 */
	@SerializedName("BeginDateStr")
	private String mBeginDateStr;
	@SerializedName("EndDateStr")
	private String mEndDateStr;
	@SerializedName("CouponDiscountList")
	private List<CouponDiscount> mCouponDiscountList;

	public int getCouponSysNo() {
		return mCouponSysNo;
	}

	public int getMerchantSysNo() {
		return mMerchantSysNo;
	}

	public int getStoreSysNo() {
		return mStoreSysNo;
	}

	public int getFloorSectionSysNo() {
		return mFloorSectionSysNo;
	}

	public String getStoreName() {
		return mStoreName;
	}

	public String getLogoUrl() {
		return mLogoUrl;
	}

	public String getCouponName() {
		return mCouponName;
	}

	public String getCouponDesc() {
		return mCouponDesc;
	}

	public String getBeginDateStr() {
		return mBeginDateStr;
	}

	public String getEndDateStr() {
		return mEndDateStr;
	}

	public List<CouponDiscount> getCouponDiscountList() {
		return mCouponDiscountList;
	}

	/**
	 * A static nested class, so a discount can be created and serialized without an enclosing
	 * coupon; it pairs a DiscountType number with a double Value, and no type codes are defined
	 * here.
	 */
	public static class CouponDiscount implements Serializable {
		private static final long serialVersionUID = 1L;
		@SerializedName("DiscountType")
		private int mDiscountType;
		@SerializedName("Value")
		private double mValue;

		public int getDiscountType() {
			return mDiscountType;
		}

		public double getValue() {
			return mValue;
		}
	}
}
