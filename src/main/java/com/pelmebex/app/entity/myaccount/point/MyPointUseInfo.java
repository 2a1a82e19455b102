/*
 * Wraps one page of point-consumption records. It pairs a ConsumePointInfo list from ResultList
 * with PageInfo and exposes both through HasCollection and HasPageInfo, so shared paging code can
 * handle it like the other result wrappers.
 */
package com.pelmebex.app.entity.myaccount.point;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class MyPointUseInfo implements HasPageInfo, HasCollection<ConsumePointInfo>{

	@SerializedName("ResultList")
	private List<ConsumePointInfo> mConsumePointInfoList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;
	
	public List<ConsumePointInfo> getConsumePointInfoList() {
		return mConsumePointInfoList;
	}
	
	public void setConsumePointInfoList(List<ConsumePointInfo> consumePointInfoList) {
		mConsumePointInfoList = consumePointInfoList;
	}
	
	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.mPageInfo = pageInfo;
	}

	/**
	 * Hands back the stored list itself, not a copy, and is null until set.
	 */
	@Override
	public Collection<ConsumePointInfo> getList() {
		return mConsumePointInfoList;
	}

}
