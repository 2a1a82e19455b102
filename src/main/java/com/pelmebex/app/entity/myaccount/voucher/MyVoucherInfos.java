/*
 * Wraps one page of vouchers: the ResultList key fills a list of VoucherInfo and the PageInfo key
 * fills the paging data. Both are exposed through the m-prefixed accessors and through the
 * HasCollection and HasPageInfo methods.
 */
package com.pelmebex.app.entity.myaccount.voucher;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class MyVoucherInfos implements HasPageInfo, HasCollection<VoucherInfo> {
	@SerializedName("ResultList")
	private List<VoucherInfo> mList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;
	public List<VoucherInfo> getmList() {
		return mList;
	}

	public void setmList(List<VoucherInfo> mList) {
		this.mList = mList;
	}
	
	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
	}

	/**
	 * Returns the same reference as getmList, and it is null while no list is set.
	 */
	@Override
	public Collection<VoucherInfo> getList() {
		return mList;
	}
	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}
	/**
	 * Writes the same field as setmPageInfo, so whichever runs last wins.
	 */
	public void setPageInfo(PageInfo pageInfo) {
		this.mPageInfo = pageInfo;
	}
	
}
