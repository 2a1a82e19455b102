/*
 * Serializable JSON record for one phone product entry in FoundModel's price list. It carries
 * identifiers, integer type and status codes, display text and image strings, several float price
 * and discount figures, a stock quantity and origin details. All members are plain getters and
 * setters, so no price is computed or checked here. Callers must work out any relation between the
 * current price, the basic price, the rebate and the discount themselves.
 */
package com.pelmebex.app.entity.found;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class PhonePriceInfo implements Serializable {

	/**
	 * Changing this constant makes copies written by Java serialization under the old value fail
	 * to load.
	 */
	private static final long serialVersionUID = -2828637714127225345L;

	/**
	 * Two identifiers are kept, an int system number and a separate string ID, each bound to its
	 * own key.
	 */
	@SerializedName(value = "ProductSysNo")
	private int ProductSysNo;

	@SerializedName(value = "ProductID")
	private String ProductID;

	@SerializedName(value = "ProductMode")
	private String ProductMode;

	/**
	 * Type, status and trade type are bare int codes with no values defined here, and unfilled
	 * codes read as 0.
	 */
	@SerializedName(value = "ProductType")
	private int ProductType;

	@SerializedName(value = "ProductStatus")
	private int ProductStatus;

	@SerializedName(value = "ProductTradeType")
	private int ProductTradeType;

	@SerializedName(value = "ProductName")
	private String ProductName;

	@SerializedName(value = "ProductDesc")
	private String ProductDesc;

	@SerializedName(value = "ProductTitle")
	private String ProductTitle;

	/**
	 * Image fields hold strings as received, and nothing here checks that they are valid links.
	 */
	@SerializedName(value = "DefaultImage")
	private String DefaultImage;

	@SerializedName(value = "PromotionTitle")
	private String PromotionTitle;

	/**
	 * The discount type is a bare int and the discount value a float, and this class does not
	 * apply one to the other.
	 */
	@SerializedName(value = "PhoneDiscountType")
	private int PhoneDiscountType;

	@SerializedName(value = "PhoneDiscountValue")
	private float PhoneDiscountValue;

	@SerializedName(value = "PhoneValue")
	private float PhoneValue;

	/**
	 * Prices and the rebate are floats, so amounts carry binary rounding; 0.1f, for example, is
	 * stored as about 0.100000001. Compare them with a tolerance rather than ==.
	 */
	@SerializedName(value = "CurrentPrice")
	private float CurrentPrice;

	@SerializedName(value = "BasicPrice")
	private float BasicPrice;

	@SerializedName(value = "CashRebate")
	private float CashRebate;

	/**
	 * The quantity is an int, and nothing here stops it from being negative.
	 */
	@SerializedName(value = "OnlineQty")
	private int OnlineQty;

	/**
	 * Country name, origin and country image are independent strings, and none is derived from
	 * another.
	 */
	@SerializedName(value = "CountryName")
	private String CountryName;

	@SerializedName(value = "Origin")
	private String Origin;

	@SerializedName(value = "CountryImage")
	private String CountryImage;

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductMode() {
		return ProductMode;
	}

	public void setProductMode(String productMode) {
		ProductMode = productMode;
	}

	public int getProductType() {
		return ProductType;
	}

	public void setProductType(int productType) {
		ProductType = productType;
	}

	public int getProductStatus() {
		return ProductStatus;
	}

	public void setProductStatus(int productStatus) {
		ProductStatus = productStatus;
	}

	public int getProductTradeType() {
		return ProductTradeType;
	}

	public void setProductTradeType(int productTradeType) {
		ProductTradeType = productTradeType;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getProductDesc() {
		return ProductDesc;
	}

	public void setProductDesc(String productDesc) {
		ProductDesc = productDesc;
	}

	public String getProductTitle() {
		return ProductTitle;
	}

	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}

	public String getDefaultImage() {
		return DefaultImage;
	}

	public void setDefaultImage(String defaultImage) {
		DefaultImage = defaultImage;
	}

	public String getPromotionTitle() {
		return PromotionTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		PromotionTitle = promotionTitle;
	}

	public int getPhoneDiscountType() {
		return PhoneDiscountType;
	}

	public void setPhoneDiscountType(int phoneDiscountType) {
		PhoneDiscountType = phoneDiscountType;
	}

	public float getPhoneDiscountValue() {
		return PhoneDiscountValue;
	}

	public void setPhoneDiscountValue(float phoneDiscountValue) {
		PhoneDiscountValue = phoneDiscountValue;
	}

	public float getPhoneValue() {
		return PhoneValue;
	}

	public void setPhoneValue(float phoneValue) {
		PhoneValue = phoneValue;
	}

	public float getCurrentPrice() {
		return CurrentPrice;
	}

	public void setCurrentPrice(float currentPrice) {
		CurrentPrice = currentPrice;
	}

	public float getBasicPrice() {
		return BasicPrice;
	}

	public void setBasicPrice(float basicPrice) {
		BasicPrice = basicPrice;
	}

	public float getCashRebate() {
		return CashRebate;
	}

	public void setCashRebate(float cashRebate) {
		CashRebate = cashRebate;
	}

	public int getOnlineQty() {
		return OnlineQty;
	}

	public void setOnlineQty(int onlineQty) {
		OnlineQty = onlineQty;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public String getOrigin() {
		return Origin;
	}

	public void setOrigin(String origin) {
		Origin = origin;
	}

	public String getCountryImage() {
		return CountryImage;
	}

	public void setCountryImage(String countryImage) {
		CountryImage = countryImage;
	}
}
