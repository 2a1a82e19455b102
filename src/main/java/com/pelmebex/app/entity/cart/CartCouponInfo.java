/*
 * Groups the coupon discount rules offered for one merchant and store, flagged as platform-wide or
 * not, and CartResult carries a list of these.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: CartCouponInfo
 * @Description: 优惠券对象
 *
 */
public class CartCouponInfo implements Serializable {

	/**
	 * Null until set, and the setter keeps the caller's list itself, so later changes to that list
	 * show here.
	 */
	private List<CusotmerCouponDiscountRule> CouponRuleList;
	private boolean IsPlatformActivity;
	private int MerchantSysNo; // 商家编号
	/**
	 * The same store number field that FreeShippingInfo carries.
	 */
	private int StoreSysNo;

	public List<CusotmerCouponDiscountRule> getCouponRuleList() {
		return CouponRuleList;
	}

	public void setCouponRuleList(List<CusotmerCouponDiscountRule> couponRuleList) {
		CouponRuleList = couponRuleList;
	}

	public boolean isPlatformActivity() {
		return IsPlatformActivity;
	}

	public void setPlatformActivity(boolean isPlatformActivity) {
		IsPlatformActivity = isPlatformActivity;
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

}
