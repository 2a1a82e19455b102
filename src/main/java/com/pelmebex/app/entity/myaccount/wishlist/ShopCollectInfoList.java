/*
 * Wraps one page of saved stores: the ResultList key fills a list of ShopCollectInfo and the
 * PageInfo key fills the paging data. Both are read back through HasCollection.getList and
 * HasPageInfo.getPageInfo.
 */
package com.pelmebex.app.entity.myaccount.wishlist;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

/**
 * 收藏店铺
 */
public class ShopCollectInfoList implements HasPageInfo,
		HasCollection<ShopCollectInfo> {
	@SerializedName("ResultList")
	private List<ShopCollectInfo> shopCollectInfosList;
	@SerializedName("PageInfo")
	private PageInfo pageInfo;
	public List<ShopCollectInfo> getShopCollectInfosList() {
		return shopCollectInfosList;
	}

	/**
	 * This setter writes shopCollectInfosList, the same list that getShopCollectInfosList and
	 * getList both return.
	 */
	public void setWishListInfoList(List<ShopCollectInfo> shopCollectInfosList) {
		this.shopCollectInfosList = shopCollectInfosList;
	}

	@Override
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	@Override
	public Collection<ShopCollectInfo> getList() {
		return shopCollectInfosList;
	}

}
