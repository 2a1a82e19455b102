/*
 * Price and stock data for one product, read-only after JSON deserialization; PriceInfoHelper
 * combines the current price, cash rebate and tariff from it into the displayed sell price and
 * total price.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class PriceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The primitive numeric fields read as 0 when their keys are absent, so a missing price shows
	 * up as 0 rather than null.
	 */
	@SerializedName("BasicPrice")
	private double mBasicPrice;
	@SerializedName("CurrentPrice")
	private double mCurrentPrice;
	@SerializedName("CashRebate")
	private double mCashRebate;
	@SerializedName("TariffPrice")
	private double mTariffPrice;
	@SerializedName("TotalPrice")
	private double mTotalPrice;
	@SerializedName("PhoneValue")
	private double mPhoneValue;
	/**
	 * A boxed Boolean stays null when the key is missing; PriceInfoHelper treats null as not
	 * tax-free and therefore adds the tariff.
	 */
	@SerializedName("FreeEntryTax")
	private Boolean mFreeEntryTax;
	@SerializedName("MinCountPerOrder")
	private int mMinCountPerOrder;
	@SerializedName("OnlineQty")
	private int mOnlineQty;
	@SerializedName("PresentPoint")
	private int mPresentPoint;
	/**
	 * These flags are boxed as well, so a caller that unboxes one directly gets a
	 * NullPointerException when the JSON left its key out.
	 */
	@SerializedName("IsCountDown")
	private Boolean mIsCountDown;
	@SerializedName("IsHaveValidGift")
	private Boolean mIsHaveValidGift;
	@SerializedName("IsGroupBuyProduct")
	private Boolean mIsGroupBuyProduct;
	@SerializedName("IsNewProduct")
	private Boolean mIsNewProduct;

	public double getBasicPrice() {
		return mBasicPrice;
	}

	public double getCurrentPrice() {
		return mCurrentPrice;
	}

	public double getCashRebate() {
		return mCashRebate;
	}

	public double getTariffPrice() {
		return mTariffPrice;
	}

	public double getTotalPrice() {
		return mTotalPrice;
	}

	public double getPhoneValue() {
		return mPhoneValue;
	}

	public Boolean getFreeEntryTax() {
		return mFreeEntryTax;
	}

	public int getMinCountPerOrder() {
		return mMinCountPerOrder;
	}

	public int getOnlineQty() {
		return mOnlineQty;
	}

	public int getPresentPoint() {
		return mPresentPoint;
	}

	public Boolean getIsCountDown() {
		return mIsCountDown;
	}

	public Boolean getIsHaveValidGift() {
		return mIsHaveValidGift;
	}

	public Boolean getIsGroupBuyProduct() {
		return mIsGroupBuyProduct;
	}

	public Boolean getIsNewProduct() {
		return mIsNewProduct;
	}
}
