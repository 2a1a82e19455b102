/*
 * Wraps a paged list of MyTrackEntityInfo records and exposes it through the HasPageInfo and
 * HasCollection interfaces. The annotations map the ResultList and PageInfo keys onto the mList
 * and mPageInfo fields.
 */
package com.pelmebex.app.entity.myaccount.store;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class MyTrackInfo implements HasPageInfo,HasCollection<MyTrackEntityInfo>{
	@SerializedName("ResultList")
	private List<MyTrackEntityInfo> mList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;

	/**
	 * getmList and getList both return the mList field itself, so changes made through either
	 * reference are seen by both.
	 */
	public List<MyTrackEntityInfo> getmList() {
		return mList;
	}

	public void setmList(List<MyTrackEntityInfo> mList) {
		this.mList = mList;
	}

	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	/**
	 * setPageInfo and setmPageInfo both write mPageInfo, so whichever is called last wins.
	 */
	public void setPageInfo(PageInfo pageInfo) {
		mPageInfo = pageInfo;
	}

	@Override
	public Collection<MyTrackEntityInfo> getList() {
		return mList;
	}

	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
	}

}
