/*
 * One selectable option inside a filter: an id string, a display name and a product count, each
 * bound to a JSON key through SerializedName.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class ProductFilterItem implements Serializable
{

	private static final long serialVersionUID = -5075643989825811794L;
	
	@SerializedName("EnId")
	private String mEnId;
	
	@SerializedName("Name")
	private String mName;
	
	/**
	 * This is a primitive int, so it reads as 0 until assigned; nothing here checks it against any
	 * real count.
	 */
	@SerializedName("ProductCount")
	private int mProductCount;

	public String getEnId() {
		return mEnId;
	}

	public void setEnId(String enId) {
		this.mEnId = enId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public int getProductCount() {
		return mProductCount;
	}

	public void setProductCount(int productCount) {
		this.mProductCount = productCount;
	}
}
