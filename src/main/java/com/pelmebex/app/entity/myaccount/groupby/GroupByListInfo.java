/*
 * Holds one page of group-buy order results: the "ResultList" JSON key fills the item list and
 * "PageInfo" fills the paging data. Both getList and getGourpByListInfo return the same field, so
 * either setter path is seen by both readers.
 */
package com.pelmebex.app.entity.myaccount.groupby;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class GroupByListInfo implements HasCollection<GroupByListItemInfo>,HasPageInfo{
	@SerializedName("ResultList")
	private List<GroupByListItemInfo> gourpByListInfo;
	public List<GroupByListItemInfo> getGourpByListInfo() {
		return gourpByListInfo;
	}
	public void setGourpByListInfo(List<GroupByListItemInfo> gourpByListInfo) {
		this.gourpByListInfo = gourpByListInfo;
	}
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	@SerializedName("PageInfo")
	private PageInfo pageInfo;
	@Override
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	@Override
	public Collection<GroupByListItemInfo> getList() {
		return gourpByListInfo;
	}

}
