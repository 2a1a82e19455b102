/*
 * One category inside a store, holding its number and category name, deserialized from JSON and
 * read-only; the name may be null.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class StoreProductCategoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("SysNo")
	private int mSysNo;
	@SerializedName("CategoryName")
	private String mCategoryName;

	public int getSysNo() {
		return mSysNo;
	}

	public String getCategoryName() {
		return mCategoryName;
	}
}
