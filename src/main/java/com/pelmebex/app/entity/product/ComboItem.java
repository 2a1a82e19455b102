/*
 * One product inside a bundle: id, title, image, quantity, current price, phone value and a
 * master-item flag, all exposed through getters only. The amounts are doubles, so summing many of
 * them can pick up rounding error.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class ComboItem implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ID")
	private int mID;
	@SerializedName("ProductTitle")
	private String mProductTitle;
	@SerializedName("ImageUrl")
	private String mImageUrl;
	@SerializedName("Quantity")
	private int mQuantity;
	@SerializedName("CurrentPrice")
	private double mCurrentPrice;
	@SerializedName("PhoneValue")
	private double mPhoneValue;
	/**
	 * The field name ends in B as the JSON key does, and the getter keeps that spelling.
	 */
	@SerializedName("IsMasterItemB")
	private boolean mIsMasterItemB;

	public int getID() {
		return mID;
	}

	public String getProductTitle() {
		return mProductTitle;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public int getQuantity() {
		return mQuantity;
	}

	public double getCurrentPrice() {
		return mCurrentPrice;
	}

	public double getPhoneValue() {
		return mPhoneValue;
	}

	public boolean getIsMasterItemB() {
		return mIsMasterItemB;
	}
}
