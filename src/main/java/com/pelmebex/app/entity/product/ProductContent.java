/*
 * Wraps the single JSON string field Detail, read through its getter; it is null when the key is
 * absent.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class ProductContent implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("Detail")
	private String mDetail;

	public String getDetail() {
		return mDetail;
	}
}
