/*
 * Wraps one page of news results: the ResultList key fills the item list, and the PageInfo key
 * fills the paging data. Through HasCollection and HasPageInfo, generic list code reads the same
 * list via getList and the paging via getPageInfo.
 */
package com.pelmebex.app.entity.home;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class NewsListInfo implements HasCollection<NewsItemInfo>, HasPageInfo {

	@SerializedName("ResultList")
	private List<NewsItemInfo> newsListInfoList;

	@SerializedName("PageInfo")
	private PageInfo pageInfo;

	public List<NewsItemInfo> getNewsListInfoList() {
		return newsListInfoList;
	}

	public void setNewsListInfoList(List<NewsItemInfo> newsListInfoList) {
		this.newsListInfoList = newsListInfoList;
	}

	@Override
	public PageInfo getPageInfo() {
		return this.pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	@Override
	public Collection<NewsItemInfo> getList() {
		// Returns the same list object as getNewsListInfoList, widened to Collection; a null list
		// stays null.
		return this.newsListInfoList;
	}

}
