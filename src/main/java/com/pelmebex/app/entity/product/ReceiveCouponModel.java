/*
 * Holds three int identifiers, set either together through the three-argument constructor or one
 * by one through the setters after the empty constructor.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;

/**
 * 类描述：领取优惠券 接口 需要的 model
 */

public class ReceiveCouponModel implements Serializable {

	private static final long serialVersionUID = 1831880595434626755L;

	/**
	 * Leaves all three numbers at 0 so the setters can fill them in later.
	 */
	public ReceiveCouponModel(){}

	/**
	 * Arguments are stored in merchant, store, coupon order; because all three are int, passing
	 * them in another order swaps the identifiers without any error.
	 */
	public ReceiveCouponModel(int merchantSysNo, int storeSysNo, int couponSysNo) {
		super();
		MerchantSysNo = merchantSysNo;
		StoreSysNo = storeSysNo;
		CouponSysNo = couponSysNo;
	}

	private int MerchantSysNo;
	private int StoreSysNo;
	private int CouponSysNo;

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

	public int getCouponSysNo() {
		return CouponSysNo;
	}

	public void setCouponSysNo(int couponSysNo) {
		CouponSysNo = couponSysNo;
	}

}
