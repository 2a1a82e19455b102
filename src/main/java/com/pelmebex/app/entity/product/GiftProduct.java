/*
 * Plain data holder filled from JSON by the SerializedName keys; it has only getters, so its
 * values are read-only once deserialized.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class GiftProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ProductSysNo")
	private int mProductSysNo;
	@SerializedName("ProductName")
	private String mProductName;
	@SerializedName("DefaultImage")
	private String mDefaultImage;
	@SerializedName("PlusPrice")
	private float mPlusPrice;
	@SerializedName("UnitQuantity")
	private int mUnitQuantity;

	public int getProductSysNo() {
		return mProductSysNo;
	}

	public String getProductName() {
		return mProductName;
	}

	public String getDefaultImage() {
		return mDefaultImage;
	}

	public float getPlusPrice() {
		return mPlusPrice;
	}

	public int getUnitQuantity() {
		return mUnitQuantity;
	}
}
