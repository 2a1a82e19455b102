/*
 * Holds one page of group-buy entries with its paging data, tagged ResultList and PageInfo. Both
 * are served through HasCollection and HasPageInfo, so code written against those interfaces can
 * read the page.
 */
package com.pelmebex.app.entity.myaccount.groupby;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class MyGroupByListInfo implements HasCollection<MyGroupByListItemInfo>, HasPageInfo {

	@SerializedName("ResultList")
	private List<MyGroupByListItemInfo> gourpByListInfo;

	@SerializedName("PageInfo")
	private PageInfo pageInfo;

	public List<MyGroupByListItemInfo> getGourpByListInfo() {
		return gourpByListInfo;
	}

	public void setGourpByListInfo(List<MyGroupByListItemInfo> gourpByListInfo) {
		this.gourpByListInfo = gourpByListInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	@Override
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	/**
	 * Returns the same list object as getGourpByListInfo, not a copy, so it is null until a list
	 * is set.
	 */
	@Override
	public Collection<MyGroupByListItemInfo> getList() {
		return gourpByListInfo;
	}
}
