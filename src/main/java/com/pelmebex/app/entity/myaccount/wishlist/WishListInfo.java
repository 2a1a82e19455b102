/*
 * Wraps one page of wish-list results: the paging block bound to the PageInfo key and the item
 * list bound to ResultList, exposed through the shared HasPageInfo and HasCollection interfaces.
 */
package com.pelmebex.app.entity.myaccount.wishlist;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class WishListInfo implements HasCollection<WishListItemInfo>, HasPageInfo {

    @SerializedName("PageInfo")
    private PageInfo pageInfo;

    @SerializedName("ResultList")
    private List<WishListItemInfo> wishListInfoList;

    public List<WishListItemInfo> getWishListInfoList() {
        return wishListInfoList;
    }

    public void setWishListInfoList(List<WishListItemInfo> wishListInfoList) {
        this.wishListInfoList = wishListInfoList;
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Returns the same list reference as getWishListInfoList, so the interface view and the direct
     * getter share one list; both return null until a list is set.
     */
    @Override
    public Collection<WishListItemInfo> getList() {
        return wishListInfoList;
    }
}
