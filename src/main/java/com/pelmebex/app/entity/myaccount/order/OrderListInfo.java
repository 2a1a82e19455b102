/*
 * Wraps one page of order summaries with its paging data; getOrderItemInfo and getList return the
 * same stored list, the second typed as Collection for the HasCollection interface.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class OrderListInfo implements HasCollection<OrderItemInfo>,
    HasPageInfo {
	@SerializedName("ResultList")
	private List<OrderItemInfo> orderItemInfo;
	
	@SerializedName("PageInfo")
	private PageInfo pageInfo;
	
	/**
	 * Returns the stored list itself, so changes made through it also show in getList.
	 */
	public List<OrderItemInfo> getOrderItemInfo() {
		return orderItemInfo;
	}

	public void setOrderItemInfo(List<OrderItemInfo> orderItemInfo) {
		this.orderItemInfo = orderItemInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	@Override
    public PageInfo getPageInfo() {
		return pageInfo;
	}

	@Override
	public Collection<OrderItemInfo> getList() {
		return orderItemInfo;
	}

}
