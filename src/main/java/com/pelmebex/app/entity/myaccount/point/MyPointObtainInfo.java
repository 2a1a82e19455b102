/*
 * Wraps one page of point-earning records. The ResultList key fills an ObtainPointInfo list,
 * PageInfo carries the paging data, and TotalScores holds a total. Through HasPageInfo and
 * HasCollection, code typed to those interfaces can read the page and the list without knowing
 * this class.
 */
package com.pelmebex.app.entity.myaccount.point;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class MyPointObtainInfo implements HasPageInfo, HasCollection<ObtainPointInfo>{

	@SerializedName("ResultList")
	private List<ObtainPointInfo> mObtainPointInfoList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;
	
	@SerializedName("TotalScores")
	private int TotalScores;

	public List<ObtainPointInfo> getObtainPointInfoList() {
		return mObtainPointInfoList;
	}
	
	public void setObtainPointInfoList(List<ObtainPointInfo> obtainPointInfoList) {
		mObtainPointInfoList = obtainPointInfoList;
	}
	
	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.mPageInfo = pageInfo;
	}

	/**
	 * Returns the same list reference as getObtainPointInfoList, so a change made through either
	 * is seen by both; it is null until set.
	 */
	@Override
	public Collection<ObtainPointInfo> getList() {
		return mObtainPointInfoList;
	}

	public int getTotalScores() {
		return TotalScores;
	}

}
