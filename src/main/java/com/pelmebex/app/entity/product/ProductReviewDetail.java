/*
 * One page of product reviews with its page index, page size and total count; unlike most entities
 * here, the page data list can be replaced through a setter after deserialization.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ProductReviewDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("PageIndex")
	private int mPageIndex;
	@SerializedName("PageSize")
	private int mPageSize;
	/**
	 * Used together with the page size to tell how many pages exist; for example, a total of 45
	 * with a size of 20 gives 3 pages.
	 */
	@SerializedName("TotalRecords")
	private int mTotalRecords;
	@SerializedName("CurrentPageData")
	private List<ProductReviewItem> mCurrentPageData;

	public int getPageIndex() {
		return mPageIndex;
	}

	public int getPageSize() {
		return mPageSize;
	}

	public int getTotalRecords() {
		return mTotalRecords;
	}

	public List<ProductReviewItem> getCurrentPageData() {
		return mCurrentPageData;
	}

	public void setCurrentPageData(List<ProductReviewItem> currentPageData) {
		mCurrentPageData = currentPageData;
	}
}
