/*
 * Pairs one page of flash-sale items with its page info, returning ResultList from getList so code
 * written against HasCollection and HasPageInfo can handle it generically.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;

import java.util.List;

/**
 * 限时抢购分页结果
 */
public class CountDownPagedResult implements HasCollection<CountDownItem>, HasPageInfo {

	@SerializedName("ResultList")
	private List<CountDownItem> ResultList;

	@SerializedName("PageInfo")
	private PageInfo PageInfo;

	@Override
	public PageInfo getPageInfo() {
		return PageInfo;
	}

	@Override
	public List<CountDownItem> getList() {
		return ResultList;
	}
}
