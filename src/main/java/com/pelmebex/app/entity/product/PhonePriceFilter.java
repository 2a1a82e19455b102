/*
 * Request body that carries only the page index to ask for, serialized to JSON under the key
 * PageIndex.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class PhonePriceFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("PageIndex")
	private int mPageIndex;

	public void setPageIndex(int pageIndex) {
		mPageIndex = pageIndex;
	}
}
