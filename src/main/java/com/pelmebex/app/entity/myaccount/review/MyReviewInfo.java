/*
 * Holds one of the user's product reviews with its product, order and score details, each field
 * tied to the key in its @SerializedName annotation. It is Serializable with a fixed
 * serialVersionUID, so instances can pass through Java serialization. MyReviewInfos collects these
 * into a page.
 */
package com.pelmebex.app.entity.myaccount.review;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class MyReviewInfo implements Serializable {

	/**
	 * Changing this value makes Java serialization reject instances written under the old value,
	 * throwing InvalidClassException when they are read.
	 */
	private static final long serialVersionUID = -4129564957103919357L;
	@SerializedName("SysNo")
	private int SysNo;
	/**
	 * The key is InDateString while the field and accessors say InDate. The value is kept as an
	 * unparsed string, and OrderDate below works the same way.
	 */
	@SerializedName("InDateString")
	private String InDate;
	@SerializedName("MostUseful")
	private int MostUseful;
	@SerializedName("ProductSysNo")
	private int ProductSysNo;
	@SerializedName("ProductCode")
	private String ProductCode;
	@SerializedName("ProductImage")
	private String ProductImage;
	@SerializedName("ProductTitle")
	private String ProductTitle;
	@SerializedName("ReviewTitle")
	private String ReviewTitle;
	@SerializedName("SOSysno")
	private int SOSysno;
	@SerializedName("OrderDateString")
	private String OrderDate;
	/**
	 * The numeric fields default to 0, so a review never filled in reads as score 0.0 with 0
	 * replies.
	 */
	@SerializedName("ReviewScore")
	private float ReviewScore;
	@SerializedName("ReplyCount")
	private int ReplyCount;
	/**
	 * It has a getter but no setter, and as a double it keeps more precision than the float prices
	 * in ProductNotifyItemInfo.
	 */
	@SerializedName("CurrentPrice")
	private double CurrentPrice;

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		this.SysNo = sysNo;
	}

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String inDate) {
		this.InDate = inDate;
	}

	public int getMostUseful() {
		return MostUseful;
	}

	public void setMostUseful(int mostUseful) {
		this.MostUseful = mostUseful;
	}

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getProductImage() {
		return ProductImage;
	}

	public void setProductImage(String productImage) {
		ProductImage = productImage;
	}

	public String getProductTitle() {
		return ProductTitle;
	}

	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}

	public String getReviewTitle() {
		return ReviewTitle;
	}

	public void setReviewTitle(String reviewTitle) {
		ReviewTitle = reviewTitle;
	}

	public int getSOSysno() {
		return SOSysno;
	}

	public void setSOSysno(int sOSysno) {
		SOSysno = sOSysno;
	}

	public String getOrderDate() {
		return OrderDate;
	}

	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}

	public float getReviewScore() {
		return ReviewScore;
	}

	public void setReviewScore(float reviewScore) {
		ReviewScore = reviewScore;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}

	public double getCurrentPrice() {
		return CurrentPrice;
	}

}
