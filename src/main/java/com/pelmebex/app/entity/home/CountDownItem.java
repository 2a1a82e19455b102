/*
 * Describes one flash-sale product as mapped from JSON: id, title, image, short merchant name, a
 * nested PriceInfo and the remaining seconds, each with a getter and setter. Because the class is
 * Serializable, writing an item through Java serialization also requires a non-null PriceInfo to
 * be Serializable.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.product.PriceInfo;

import java.io.Serializable;

/**
 * 限时抢购商品
 */
public class CountDownItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("ID")
	private int ID;

	@SerializedName("ProductTitle")
	private String ProductTitle;

	@SerializedName("ImageUrl")
	private String ImageUrl;

	// 商家简称
	@SerializedName("MerchantBriefName")
	private String MerchantBriefName;

	@SerializedName("Price")
	private PriceInfo Price;

	// 剩余秒数
	@SerializedName("LeftSeconds")
	private long LeftSeconds;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getProductTitle() {
		return ProductTitle;
	}

	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getMerchantBriefName() {
		return MerchantBriefName;
	}

	public void setMerchantBriefName(String merchantBriefName) {
		MerchantBriefName = merchantBriefName;
	}

	public PriceInfo getPrice() {
		return Price;
	}

	public void setPrice(PriceInfo price) {
		Price = price;
	}

	/**
	 * Snapshot value as received; this class never decrements it, so any countdown display must
	 * store newer values through setLeftSeconds.
	 */
	public long getLeftSeconds() {
		return LeftSeconds;
	}

	public void setLeftSeconds(long leftSeconds) {
		LeftSeconds = leftSeconds;
	}
}
