/*
 * Basic product data mapped from JSON: id, title, promotion title, default image, place of
 * production, group number, status and trade type. There are getters only, so every value comes
 * from mapping. The trade type arrives twice, as a number in ProductTradeType and as display text
 * in ProductTradeTypeStr, and nothing here keeps the two in step.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class BasicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ID")
	private int mID;
	@SerializedName("ProductTitle")
	private String mProductTitle;
	@SerializedName("PromotionTitle")
	private String mPromotionTitle;
	@SerializedName("DefaultImageUrl")
	private String mDefaultImageUrl;
	@SerializedName("ProducePlace")
	private String mProducePlace;
	@SerializedName("ProductGroupSysNo")
	private int mProductGroupSysNo;
	/**
	 * An int status with no meanings defined in this class.
	 */
	@SerializedName("ProductStatus")
	private int mProductStatus;
	@SerializedName("ProductTradeType")
	private int mProductTradeType;
	@SerializedName("ProductTradeTypeStr")
	private String mProductTradeTypeStr;

	public int getID() {
		return mID;
	}

	public String getProductTitle() {
		return mProductTitle;
	}

	public String getPromotionTitle() {
		return mPromotionTitle;
	}

	public String getDefaultImageUrl() {
		return mDefaultImageUrl;
	}

	public String getProducePlace() {
		return mProducePlace;
	}

	public int getProductGroupSysNo() {
		return mProductGroupSysNo;
	}

	public int getProductStatus() {
		return mProductStatus;
	}

	public int getProductTradeType() {
		return mProductTradeType;
	}

	public String getProductTradeTypeStr() {
		return mProductTradeTypeStr;
	}
}
