/*
 * Holds a product's sale details: base, current and total prices, cash rebate and tariff, tax and
 * shipping flags, per-order count limits and step, points, stock quantity and status, an ETA
 * number, a phone value and two wish flags. Each getter and setter reads or writes one field as
 * given, and no value is derived from another here, so TotalPrice is not recomputed when
 * CurrentPrice or TariffPrice change.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class SalesInfo implements Serializable{
	private static final long serialVersionUID = 1488727090149727118L;
	private double	BasicPrice	;
	private double	CurrentPrice	;
	private double	CashRebate	;
	private double	TariffPrice	;
	private double	TotalPrice	;
	private boolean	FreeEntryTax	;
	private boolean	FreeShipping	;
	/**
	 * Nothing here checks that MinCountPerOrder is at most MaxCountPerOrder or that IncrementQty
	 * is positive; code choosing a quantity has to apply those limits itself.
	 */
	private int		MinCountPerOrder	;
	private int		MaxCountPerOrder	;
	private int		PresentPoint ;
	private int		OnlineQty	;
	/**
	 * Kept as free text; this class does not check it against any fixed set of values.
	 */
	private String	InventoryStatus	;
	private int		ETA;
	private int IncrementQty;
	private double PhoneValue;
	/**
	 * The annotation ties the serialized key IsWished to mIsWished; IsWishedStore below is mapped
	 * the same way.
	 */
	@SerializedName("IsWished")
	private boolean	mIsWished	;
	@SerializedName("IsWishedStore")
	private boolean	mIsWishedStore	;
	public double getBasicPrice() {
		return BasicPrice;
	}
	public void setBasicPrice(double basicPrice) {
		BasicPrice = basicPrice;
	}
	public double getCurrentPrice() {
		return CurrentPrice;
	}
	public void setCurrentPrice(double currentPrice) {
		CurrentPrice = currentPrice;
	}
	public double getCashRebate() {
		return CashRebate;
	}
	public void setCashRebate(double cashRebate) {
		CashRebate = cashRebate;
	}
	public double getTariffPrice() {
		return TariffPrice;
	}
	public void setTariffPrice(double tariffPrice) {
		TariffPrice = tariffPrice;
	}
	/**
	 * 总售价
	 */
	public double getTotalPrice() {
		return TotalPrice;
	}
	/**
	 * 总售价
	 */
	public void setTotalPrice(double sellPrice) {
		TotalPrice = sellPrice;
	}
	/**
	 * 是否免进口税<br>
	 * true:是<br>
	 * false:否
	 */
	public boolean isFreeEntryTax() {
		return FreeEntryTax;
	}
	/**
	 * 是否免进口税<br>
	 * true:是<br>
	 * false:否
	 */
	public void setFreeEntryTax(boolean freeEntryTax) {
		FreeEntryTax = freeEntryTax;
	}
	/**
	 * 是否免运费<br>
	 * true:是<br>
	 * false:否
	 */
	public boolean isFreeShipping() {
		return FreeShipping;
	}/**
	 * 是否免运费<br>
	 * true:是<br>
	 * false:否
	 */
	public void setFreeShipping(boolean freeShipping) {
		FreeShipping = freeShipping;
	}
	public int getMinCountPerOrder() {
		return MinCountPerOrder;
	}
	public void setMinCountPerOrder(int minCountPerOrder) {
		MinCountPerOrder = minCountPerOrder;
	}
	public int getMaxCountPerOrder() {
		return MaxCountPerOrder;
	}
	public void setMaxCountPerOrder(int maxCountPerOrder) {
		MaxCountPerOrder = maxCountPerOrder;
	}
	public int getPresentPoint() {
		return PresentPoint;
	}
	public void setPresentPoint(int presentPoint) {
		PresentPoint = presentPoint;
	}
	public int getOnlineQty() {
		return OnlineQty;
	}
	public void setOnlineQty(int onlineQty) {
		OnlineQty = onlineQty;
	}
	public String getInventoryStatus() {
		return InventoryStatus;
	}
	public void setInventoryStatus(String inventoryStatus) {
		InventoryStatus = inventoryStatus;
	}
	/**
	 * Reads mIsWished under the exact name IsWished, with no is or get prefix, so callers must use
	 * this name.
	 */
	public boolean IsWished() {
		return mIsWished;
	}
	public void setIsWished(boolean isWished) {
		this.mIsWished = isWished;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getETA() {
		return ETA;
	}
	public void setETA(int eTA) {
		ETA = eTA;
	}
	public int getIncrementQty() {
		return IncrementQty;
	}
	public void setIncrementQty(int incrementQty) {
		IncrementQty = incrementQty;
	}
	/**
	 * Reads mIsWishedStore, which is stored apart from mIsWished, so the two flags can differ.
	 */
	public boolean IsWishedStore() {
		return mIsWishedStore;
	}
	public void setIsWishedStore(boolean isWishedStore) {
		this.mIsWishedStore = isWishedStore;
	}
	public double getPhoneValue() {
		return PhoneValue;
	}
	public void setPhoneValue(double phoneValue) {
		PhoneValue = phoneValue;
	}

}
