/*
 * Wraps one page of cart promotion products with its PageInfo, serving them through the
 * HasCollection and HasPageInfo interfaces as well as through its own accessors.
 */
package com.pelmebex.app.entity.cart;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

/**
 * 购物车计算促销
 */
public class CartResultInfo implements HasPageInfo, HasCollection<CartFreeProduct> {
    @SerializedName("ResultList")
    private List<CartFreeProduct> mNoResultItems;

    /**
     * Returns the same list object that getmNoResultItems does, typed as a Collection, and null
     * until the list is set.
     */
    @Override
    public Collection<CartFreeProduct> getList() {
        return mNoResultItems;
    }

    @SerializedName("PageInfo")
    private PageInfo mPageInfo;

    @Override
    public PageInfo getPageInfo() {
        return mPageInfo;
    }

	public List<CartFreeProduct> getmNoResultItems() {
		return mNoResultItems;
	}

	public void setmNoResultItems(List<CartFreeProduct> mNoResultItems) {
		this.mNoResultItems = mNoResultItems;
	}

	/**
	 * Reads the same field as getPageInfo, so either accessor sees a replacement.
	 */
	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
	}
}
