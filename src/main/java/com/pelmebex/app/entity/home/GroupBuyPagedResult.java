/*
 * Same shape as the flash-sale paged result but for group-buy items: ResultList is returned from
 * getList for HasCollection, alongside the PageInfo for HasPageInfo.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;

import java.util.List;

/**
 * 团购分页结果
 */
public class GroupBuyPagedResult implements HasCollection<GroupBuyItem>, HasPageInfo {

	@SerializedName("ResultList")
	private List<GroupBuyItem> ResultList;

	@SerializedName("PageInfo")
	private PageInfo PageInfo;

	@Override
	public PageInfo getPageInfo() {
		return PageInfo;
	}

	@Override
	public List<GroupBuyItem> getList() {
		return ResultList;
	}
}
