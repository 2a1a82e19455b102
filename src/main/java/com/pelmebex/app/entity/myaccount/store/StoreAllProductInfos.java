/*
 * Holds one page of a store's product list, the entries plus their PageInfo; the HasCollection and
 * HasPageInfo methods read the same two fields as the plain getters.
 */
package com.pelmebex.app.entity.myaccount.store;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class StoreAllProductInfos implements HasPageInfo,
		HasCollection<StoreAllProductInfo> {// 店铺显示所有商品
	/**
	 * The SerializedName values "ResultList" and "PageInfo" are not the same as the m-prefixed
	 * field names.
	 */
	@SerializedName("ResultList")
	private List<StoreAllProductInfo> mList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;

	public List<StoreAllProductInfo> getmList() {
		return mList;
	}

	public void setmList(List<StoreAllProductInfo> mList) {
		this.mList = mList;
	}

	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
	}

	@Override
	public Collection<StoreAllProductInfo> getList() {
		return this.getmList();
	}

	@Override
	public PageInfo getPageInfo() {
		return this.getmPageInfo();
	}

	/**
	 * Writes the same field as setmPageInfo, so either setter replaces what getPageInfo returns.
	 */
	public void setPageInfo(PageInfo info) {
		this.mPageInfo = info;
	}

}
