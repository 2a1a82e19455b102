/*
 * Reply to a group-buy list query: the category filter choices requested through GetFilters and
 * the paged item list, both nested objects with setters so a caller can replace either.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 团购列表查询结果
 */
public class GroupBuyQueryResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Filters")
	private List<GroupBuyFilter> Filters;

	@SerializedName("Result")
	private GroupBuyPagedResult Result;

	public List<GroupBuyFilter> getFilters() {
		return Filters;
	}

	public void setFilters(List<GroupBuyFilter> filters) {
		Filters = filters;
	}

	public GroupBuyPagedResult getResult() {
		return Result;
	}

	public void setResult(GroupBuyPagedResult result) {
		Result = result;
	}
}
