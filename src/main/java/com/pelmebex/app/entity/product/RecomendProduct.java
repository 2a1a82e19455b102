/*
 * Describes one product in a recommendation list: its number, title, image, several prices and a
 * phone value. Fields and accessors are plain, with no logic linking the prices to each other.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class RecomendProduct implements Serializable{
	private static final long serialVersionUID = 4119236778939692819L;
	private int SysNo;
	private String ProductTitle;
	private String DefaultImage;
	private double RealPrice;
	private double BasicPrice;
	@SerializedName("CashRebate")
	private double mCashRebate;
	/**
	 * Mapped the same way to the key CurrentPrice; the other fields carry no annotation, and their
	 * names already match the capitalized key style.
	 */
	@SerializedName("CurrentPrice")
	private double mCurrentPrice;
	private double PhoneValue;

	public double getmCurrentPrice() {
		return mCurrentPrice;
	}

	public void setmCurrentPrice(double mCurrentPrice) {
		this.mCurrentPrice = mCurrentPrice;
	}

	public double getmCashRebate() {
		return mCashRebate;
	}

	public void setmCashRebate(double mCashRebate) {
		this.mCashRebate = mCashRebate;
	}

	public double getPhoneValue() {
		return PhoneValue;
	}

	public void setPhoneValue(double phoneValue) {
		PhoneValue = phoneValue;
	}

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		SysNo = sysNo;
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

	public double getRealPrice() {
		return RealPrice;
	}

	public void setRealPrice(double realPrice) {
		RealPrice = realPrice;
	}

	public double getBasicPrice() {
		return BasicPrice;
	}

	public void setBasicPrice(double basicPrice) {
		BasicPrice = basicPrice;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
