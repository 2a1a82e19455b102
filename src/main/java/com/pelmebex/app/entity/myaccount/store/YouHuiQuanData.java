/*
 * Holds one page of coupon entries with its PageInfo; the HasCollection and HasPageInfo methods
 * use the same two fields as the getters and setters.
 */
package com.pelmebex.app.entity.myaccount.store;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class YouHuiQuanData implements HasPageInfo,
		HasCollection<YouHuiQuanInfo> {

	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
	}

	public List<YouHuiQuanInfo> getResultList() {
		return ResultList;
	}

	public void setResultList(List<YouHuiQuanInfo> resultList) {
		ResultList = resultList;
	}

	/**
	 * The SerializedName values name these fields' keys, and the fields are declared after the
	 * accessors that use them.
	 */
	@SerializedName("ResultList")
	private List<YouHuiQuanInfo> ResultList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;

	@Override
	public Collection<YouHuiQuanInfo> getList() {
		return this.getResultList();
	}

	@Override
	public PageInfo getPageInfo() {
		return this.mPageInfo;
	}

	/**
	 * Writes the same field as setmPageInfo.
	 */
	public void setPageInfo(PageInfo info) {
		this.mPageInfo = info;
	}

}
