/*
 * Holds one product record with the same fields as MyTrackEntity.ResultListBean, but as a
 * top-level Serializable class so it can be written with Java serialization. It is the element
 * type of MyTrackInfo's list. Every member is a plain getter or setter with no checks.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.io.Serializable;

/**
 * Serializing an instance succeeds only if the objects held in the Object-typed fields
 * PromotionTitle, PhoneDiscountType and PhoneDiscountValue are themselves serializable; otherwise
 * writing throws NotSerializableException.
 */
public class MyTrackEntityInfo implements Serializable{

	private int ProductSysNo;
	private String ProductName;
	private String ProductDisplayName;
	private String ProductDefaultImage;
	/**
	 * CurrentPrice, MarketPrice and CashRebate are independent doubles, and none is computed from
	 * the others.
	 */
	private double CurrentPrice;
	private int StoreSysNo;
	/**
	 * Typed Object, so the value may be null, a String or another type, and callers must check it
	 * at runtime before display.
	 */
	private Object PromotionTitle;
	private double MarketPrice;
	private double CashRebate;
	private Object PhoneDiscountType;
	private Object PhoneDiscountValue;
	private int MinCountPerOrder;
	private int IncrementQty;
	/**
	 * PhoneValue is a primitive double, so unlike the two Object discount fields above it can
	 * never be null and reads 0.0 when unset.
	 */
	private double PhoneValue;

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int ProductSysNo) {
		this.ProductSysNo = ProductSysNo;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String ProductName) {
		this.ProductName = ProductName;
	}

	public String getProductDisplayName() {
		return ProductDisplayName;
	}

	public void setProductDisplayName(String ProductDisplayName) {
		this.ProductDisplayName = ProductDisplayName;
	}

	public String getProductDefaultImage() {
		return ProductDefaultImage;
	}

	public void setProductDefaultImage(String ProductDefaultImage) {
		this.ProductDefaultImage = ProductDefaultImage;
	}

	public double getCurrentPrice() {
		return CurrentPrice;
	}

	public void setCurrentPrice(double CurrentPrice) {
		this.CurrentPrice = CurrentPrice;
	}

	public int getStoreSysNo() {
		return StoreSysNo;
	}

	public void setStoreSysNo(int StoreSysNo) {
		this.StoreSysNo = StoreSysNo;
	}

	public Object getPromotionTitle() {
		return PromotionTitle;
	}

	public void setPromotionTitle(Object PromotionTitle) {
		this.PromotionTitle = PromotionTitle;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double MarketPrice) {
		this.MarketPrice = MarketPrice;
	}

	public double getCashRebate() {
		return CashRebate;
	}

	public void setCashRebate(double CashRebate) {
		this.CashRebate = CashRebate;
	}

	public Object getPhoneDiscountType() {
		return PhoneDiscountType;
	}

	public void setPhoneDiscountType(Object PhoneDiscountType) {
		this.PhoneDiscountType = PhoneDiscountType;
	}

	public Object getPhoneDiscountValue() {
		return PhoneDiscountValue;
	}

	public void setPhoneDiscountValue(Object PhoneDiscountValue) {
		this.PhoneDiscountValue = PhoneDiscountValue;
	}

	public int getMinCountPerOrder() {
		return MinCountPerOrder;
	}

	public void setMinCountPerOrder(int MinCountPerOrder) {
		this.MinCountPerOrder = MinCountPerOrder;
	}

	public int getIncrementQty() {
		return IncrementQty;
	}

	public void setIncrementQty(int IncrementQty) {
		this.IncrementQty = IncrementQty;
	}

	public double getPhoneValue() {
		return PhoneValue;
	}

	public void setPhoneValue(double PhoneValue) {
		this.PhoneValue = PhoneValue;
	}
}
