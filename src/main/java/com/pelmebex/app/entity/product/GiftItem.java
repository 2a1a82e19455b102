/*
 * A gift entry holding a product name and a list of GiftProduct entries, both mapped from JSON and
 * read through getters only.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GiftItem implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ProductName")
	private String mProductName;
	@SerializedName("ProductList")
	private List<GiftProduct> mProductList;

	public String getProductName() {
		return mProductName;
	}

	public List<GiftProduct> getProductList() {
		return mProductList;
	}
}
