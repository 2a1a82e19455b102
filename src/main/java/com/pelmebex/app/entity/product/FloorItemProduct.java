/*
 * One product shown in a floor: product and section numbers, titles and image, trade type, five
 * money amounts, minimum order count, countdown seconds and quantity, country text, store, and
 * wishlist flags. Most fields have only getters; the four text fields product title, promotion
 * title, country name and origin country also have setters, so a caller can rewrite display text
 * after mapping.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class FloorItemProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ProductSysNo")
	private int mProductSysNo;
	@SerializedName("FloorSectionSysNo")
	private int mFloorSectionSysNo;
	@SerializedName("ProductTitle")
	private String mProductTitle;
	@SerializedName("ProductSubTitle")
	private String mProductSubTitle;
	@SerializedName("PromotionTitle")
	private String mPromotionTitle;
	@SerializedName("DefaultImage")
	private String mDefaultImage;
	@SerializedName("ProductTradeType")
	private int mProductTradeType;
	/**
	 * ProductPrice, RealPrice, BasicPrice, CashRebate and PhoneValue are kept as doubles exactly
	 * as sent; no amount is derived from another here.
	 */
	@SerializedName("ProductPrice")
	private double mProductPrice;
	@SerializedName("RealPrice")
	private double mRealPrice;
	@SerializedName("BasicPrice")
	private double mBasicPrice;
	@SerializedName("CashRebate")
	private double mCashRebate;
	@SerializedName("PhoneValue")
	private double mPhoneValue;
	/**
	 * Mapped as is; the class does not enforce it as a lower bound on any quantity.
	 */
	@SerializedName("MinCountPerOrder")
	private int mMinCountPerOrder;
	/**
	 * Seconds left and countdown quantity are a snapshot; nothing in this class ticks them down.
	 */
	@SerializedName("LeftSeconds")
	private long mLeftSeconds;
	@SerializedName("CountdownQty")
	private int mCountdownQty;
	@SerializedName("CountryName")
	private String mCountryName;
	@SerializedName("OriginCountry")
	private String mOriginCountry;
	@SerializedName("StoreSysNo")
	private int mStoreSysNo;
	@SerializedName("StoreName")
	private String mStoreName;
	/**
	 * Both flags map from JSON booleans; their getters drop the m prefix and are named isWished
	 * and isWishedStore.
	 */
	@SerializedName("IsWished")
	private boolean mIsWished;
	@SerializedName("IsWishedStore")
	private boolean mIsWishedStore;

	public int getProductSysNo() {
		return mProductSysNo;
	}

	public int getFloorSectionSysNo() {
		return mFloorSectionSysNo;
	}

	public String getProductTitle() {
		return mProductTitle;
	}

	public String getProductSubTitle() {
		return mProductSubTitle;
	}

	public String getPromotionTitle() {
		return mPromotionTitle;
	}

	public String getDefaultImage() {
		return mDefaultImage;
	}

	public int getProductTradeType() {
		return mProductTradeType;
	}

	public double getProductPrice() {
		return mProductPrice;
	}

	public double getRealPrice() {
		return mRealPrice;
	}

	public double getBasicPrice() {
		return mBasicPrice;
	}

	public double getCashRebate() {
		return mCashRebate;
	}

	public double getPhoneValue() {
		return mPhoneValue;
	}

	public int getMinCountPerOrder() {
		return mMinCountPerOrder;
	}

	public long getLeftSeconds() {
		return mLeftSeconds;
	}

	public int getCountdownQty() {
		return mCountdownQty;
	}

	public String getCountryName() {
		return mCountryName;
	}

	public String getOriginCountry() {
		return mOriginCountry;
	}

	public int getStoreSysNo() {
		return mStoreSysNo;
	}

	public String getStoreName() {
		return mStoreName;
	}

	public boolean isWished() {
		return mIsWished;
	}

	public boolean isWishedStore() {
		return mIsWishedStore;
	}

	/**
	 * The setters cover only these four text fields.
	 */
	public void setProductTitle(String productTitle) {
		mProductTitle = productTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		mPromotionTitle = promotionTitle;
	}

	public void setCountryName(String countryName) {
		mCountryName = countryName;
	}

	public void setOriginCountry(String originCountry) {
		mOriginCountry = originCountry;
	}
}
