/*
 * Holds one page of NoCommentItemInfo entries with its paging data, tagged ResultList and
 * PageInfo. Both are served through HasCollection and HasPageInfo.
 */
package com.pelmebex.app.entity.myaccount.nocomment;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class NoCommentInfoList implements HasCollection<NoCommentItemInfo>, HasPageInfo {
	
	@SerializedName("ResultList")
	private List<NoCommentItemInfo> noCommentItemInfo;
	
	@SerializedName("PageInfo")
	private PageInfo pageInfo;

	public List<NoCommentItemInfo> getNoCommentItemInfo() {
		return noCommentItemInfo;
	}

	public void setNoCommentItemInfo(List<NoCommentItemInfo> noCommentItemInfo) {
		this.noCommentItemInfo = noCommentItemInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	@Override
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	/**
	 * Hands back the same list as getNoCommentItemInfo, not a copy; it is null until a list is
	 * set.
	 */
	@Override
	public Collection<NoCommentItemInfo> getList() {
		return noCommentItemInfo;
	}
	
}
