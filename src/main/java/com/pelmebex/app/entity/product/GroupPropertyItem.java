/*
 * Read-only JSON-mapped pair that links one property value to a product number; it serves as the
 * element type of both lists in GroupProperty.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class GroupPropertyItem implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ProductSysNo")
	private int mProductSysNo;
	@SerializedName("PropertyValue")
	private String mPropertyValue;

	public int getProductSysNo() {
		return mProductSysNo;
	}

	public String getPropertyValue() {
		return mPropertyValue;
	}
}
