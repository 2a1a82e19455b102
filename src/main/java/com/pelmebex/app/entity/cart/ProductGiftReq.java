/*
 * Request payload that identifies one gift in the cart by its activity, package, product and gift
 * numbers. All four are ints that read as 0 when not set. The class does no checking of them, and
 * each accessor passes its value through unchanged.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

/**
 * @描述 ：购物车赠品请求实体
 */
public class ProductGiftReq implements Serializable {
	private static final long serialVersionUID = 1582219858509842105L;

	private int ActivityNo;
	private int PackageSysNo;
	private int ProductSysNo; // OrderItem.ProductSysNo
	private int GiftSysNo; // 赠品编号

	public int getActivityNo() {
		return ActivityNo;
	}

	public void setActivityNo(int activityNo) {
		ActivityNo = activityNo;
	}

	public int getPackageSysNo() {
		return PackageSysNo;
	}

	public void setPackageSysNo(int packageSysNo) {
		PackageSysNo = packageSysNo;
	}

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	public int getGiftSysNo() {
		return GiftSysNo;
	}

	public void setGiftSysNo(int giftSysNo) {
		GiftSysNo = giftSysNo;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
