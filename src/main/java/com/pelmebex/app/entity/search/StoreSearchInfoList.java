/*
 * One page of store search results, made of the store list and its PageInfo, exposed through
 * HasPageInfo and HasCollection so generic paged list code can append the stores and stop at the
 * last page.
 */
package com.pelmebex.app.entity.search;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.pelmebex.app.entity.myaccount.wishlist.StoreNewInfo;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class StoreSearchInfoList implements Serializable, HasPageInfo, HasCollection<StoreNewInfo> {
	private static final long serialVersionUID = 1L;
	@SerializedName("StoreInfoList")
	private List<StoreNewInfo> mStoreInfoList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;

	public List<StoreNewInfo> getStoreInfoList() {
		return mStoreInfoList;
	}

	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	@Override
	public Collection<StoreNewInfo> getList() {
		return mStoreInfoList;
	}
}
