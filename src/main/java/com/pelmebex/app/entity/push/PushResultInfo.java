/*
 * Wraps one page of push results: the ResultList items and the PageInfo, which callers can read
 * through the HasCollection and HasPageInfo interfaces.
 */
package com.pelmebex.app.entity.push;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class PushResultInfo implements HasPageInfo, HasCollection<ResultListData> {
	@SerializedName("ResultList")
	private List<ResultListData> mNoResultItems;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;

	/**
	 * Returns the same list reference as getmNoResultItems, not a copy, and null if nothing was
	 * set.
	 */
	@Override
	public Collection<ResultListData> getList() {
		return mNoResultItems;
	}

	/**
	 * Reads the same mPageInfo field as getmPageInfo and setmPageInfo.
	 */
	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	public List<ResultListData> getmNoResultItems() {
		return mNoResultItems;
	}

	public void setmNoResultItems(List<ResultListData> mNoResultItems) {
		this.mNoResultItems = mNoResultItems;
	}

	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
	}
}
