/*
 * Extends OrderItem with the link from an attachment to its parent: the parent product and package
 * numbers, a maximum count and a stored total price.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

public class OrderAttachment extends OrderItem implements Serializable {
	private static final long serialVersionUID = -6862620660940863608L;
	private int ParentCount;// 附件最大数量
	private int ParentPackageNo;// 父套餐编号
	private int ParentProductSysNo;// 主商品SysNo
	/**
	 * Stored and not computed, so a price of 12.5 bought twice needs 25.0 set here by whoever
	 * fills the object.
	 */
	private double TotalSalePrice;// 合计商品原价（实时价格*购买数量）

	public double getTotalSalePrice() {
		return TotalSalePrice;
	}

	public void setTotalSalePrice(double totalSalePrice) {
		TotalSalePrice = totalSalePrice;
	}

	public int getParentProductSysNo() {
		return ParentProductSysNo;
	}

	public void setParentProductSysNo(int parentProductSysNo) {
		ParentProductSysNo = parentProductSysNo;
	}

	public int getParentCount() {
		return ParentCount;
	}

	public void setParentCount(int parentCount) {
		this.ParentCount = parentCount;
	}

	public int getParentPackageNo() {
		return ParentPackageNo;
	}

	public void setParentPackageNo(int parentPackageNo) {
		this.ParentPackageNo = parentPackageNo;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
