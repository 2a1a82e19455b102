/*
 * Holds one discount applied to a product of an order: the product, the discount type, the
 * activity and package numbers, the quantity it covers, and per-unit discount and reward amounts.
 * Every instance field is read and written directly through its getter and setter, with nothing
 * computed or checked.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

/**
 * 订单商品折扣信息
 */
public class OrderItemDiscountInfo implements Serializable {

	/**
	 * Serialization stream identifier; changing it stops earlier serialized discount records from
	 * deserializing.
	 */
	private static final long serialVersionUID = -4461471071793866011L;
	//商品编号
	private int ProductSysNo;
	//折扣类型
	private int DiscountType;
	//活动编号
	private int DiscountActivityNo;
	//套餐编号
	private int PackageNo;
	//活动名称
	private String DiscountActivityName ;
	//适应数量
	private int Quantity;
	//折扣单价
	private double UnitDiscount;
	//可获得的单位余额
	private double UnitRewardedBalance;
	//可获得的单位积分
	private int UnitRewardedPoint;
	//满送运费可获得的单位金额
	private double UnitShipFeeDiscountAmt;
	public int getProductSysNo() {
		return ProductSysNo;
	}
	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}
	public int getDiscountType() {
		return DiscountType;
	}
	public void setDiscountType(int discountType) {
		DiscountType = discountType;
	}
	public int getDiscountActivityNo() {
		return DiscountActivityNo;
	}
	public void setDiscountActivityNo(int discountActivityNo) {
		DiscountActivityNo = discountActivityNo;
	}
	public int getPackageNo() {
		return PackageNo;
	}
	public void setPackageNo(int packageNo) {
		PackageNo = packageNo;
	}
	public String getDiscountActivityName() {
		return DiscountActivityName;
	}
	public void setDiscountActivityName(String discountActivityName) {
		DiscountActivityName = discountActivityName;
	}
	public int getQuantity() {
		return Quantity;
	}
	/**
	 * Only per-unit amounts and this quantity are stored, and no total is derived. For example,
	 * Quantity 3 with UnitDiscount 2.5 yields no stored 7.5 unless a caller multiplies them.
	 */
	public void setQuantity(int quantity) {
		Quantity = quantity;
	}
	public double getUnitDiscount() {
		return UnitDiscount;
	}
	public void setUnitDiscount(double unitDiscount) {
		UnitDiscount = unitDiscount;
	}
	public double getUnitRewardedBalance() {
		return UnitRewardedBalance;
	}
	public void setUnitRewardedBalance(double unitRewardedBalance) {
		UnitRewardedBalance = unitRewardedBalance;
	}
	/**
	 * Points are an int while the other unit rewards are doubles; each defaults to zero until set.
	 */
	public int getUnitRewardedPoint() {
		return UnitRewardedPoint;
	}
	public void setUnitRewardedPoint(int unitRewardedPoint) {
		UnitRewardedPoint = unitRewardedPoint;
	}
	public double getUnitShipFeeDiscountAmt() {
		return UnitShipFeeDiscountAmt;
	}
	public void setUnitShipFeeDiscountAmt(double unitShipFeeDiscountAmt) {
		UnitShipFeeDiscountAmt = unitShipFeeDiscountAmt;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
