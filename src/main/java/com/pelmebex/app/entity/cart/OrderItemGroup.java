/*
 * Holds one group of cart lines for an order: a package (type, number, name, price, per-order
 * count limits) together with the merchant and store it belongs to and the product items inside
 * it. Every instance field has only a plain getter and setter. Totals such as TotalQuantity and
 * TotalSalePrice are therefore whatever a caller stores, and nothing here derives them from
 * ProductItemList.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;
import java.util.List;

public class OrderItemGroup implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes groups serialized earlier
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 615960971891850203L;

	/**
	 * PackageType and PackageNo are unvalidated ints, so an unset value reads as 0.
	 */
	private int PackageType;
	private boolean IsSelected;
	private int PackageNo;
	private int TotalQuantity;
	private double PackagePrice;

	private int Quantity;
	/**
	 * The setter stores the caller's list reference and the getter returns it without copying, so
	 * edits through either side change this group; it stays null until set.
	 */
	private List<OrderProductItem> ProductItemList;

	private int MerchantSysNo;

	private String MerchantName;

	private int StoreSysNo;

	private String StoreName;

	/**
	 * Whether the store offers coupons.
	 */
	private boolean IsStoreExistCoupon;// 店铺是否有优惠卷
	/**
	 * The per-order minimum and maximum are only stored; no code in this class keeps Quantity
	 * between them.
	 */
	private int MinCountPerSO;
	private int MaxCountPerSO;
	private double TotalSalePrice;
	private String PackageName;

	public int getMerchantSysNo() {
		return MerchantSysNo;
	}

	public boolean isIsStoreExistCoupon() {
		return IsStoreExistCoupon;
	}

	public void setIsStoreExistCoupon(boolean isStoreExistCoupon) {
		IsStoreExistCoupon = isStoreExistCoupon;
	}

	public void setMerchantSysNo(int merchantSysNo) {
		MerchantSysNo = merchantSysNo;
	}

	public String getMerchantName() {
		return MerchantName;
	}

	public void setMerchantName(String merchantName) {
		MerchantName = merchantName;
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

	public List<OrderProductItem> getProductItemList() {
		return ProductItemList;
	}

	public void setProductItemList(List<OrderProductItem> productItemList) {
		ProductItemList = productItemList;
	}

	public int getQuantity() {
		return Quantity;
	}

	public void setQuantity(int quantity) {
		Quantity = quantity;
	}

	public int getMinCountPerSO() {
		return MinCountPerSO;
	}

	public void setMinCountPerSO(int minCountPerSO) {
		MinCountPerSO = minCountPerSO;
	}

	public int getMaxCountPerSO() {
		return MaxCountPerSO;
	}

	public void setMaxCountPerSO(int maxCountPerSO) {
		MaxCountPerSO = maxCountPerSO;
	}

	public int getPackageType() {
		return PackageType;
	}

	public void setPackageType(int packageType) {
		PackageType = packageType;
	}

	public int getPackageNo() {
		return PackageNo;
	}

	public void setPackageNo(int packageNo) {
		PackageNo = packageNo;
	}

	public double getTotalSalePrice() {
		return TotalSalePrice;
	}

	public void setTotalSalePrice(double totalSalePrice) {
		TotalSalePrice = totalSalePrice;
	}

	public int getTotalQuantity() {
		return TotalQuantity;
	}

	public void setTotalQuantity(int totalQuantity) {
		TotalQuantity = totalQuantity;
	}

	public double getPackagePrice() {
		return PackagePrice;
	}

	public void setPackagePrice(double packagePrice) {
		PackagePrice = packagePrice;
	}

	public boolean getIsSelected() {
		return IsSelected;
	}

	public void setIsSelected(boolean isSelected) {
		IsSelected = isSelected;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}
}
