/*
 * Wraps one page of product-notification items. ResultList fills a ProductNotifyItemInfo list and
 * PageInfo holds the paging data, and both are exposed through HasCollection and HasPageInfo for
 * code that handles any paged result.
 */
package com.pelmebex.app.entity.myaccount.productnotify;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class ProductNotifyInfo implements HasCollection<ProductNotifyItemInfo>, HasPageInfo{

    @SerializedName("ResultList")
    private List<ProductNotifyItemInfo> ProductNotifyList ;

    @SerializedName("PageInfo")
    private PageInfo pageInfo;

    public List<ProductNotifyItemInfo> getNotifyInfoList() {
        return ProductNotifyList;
    }

    public void setNotifyInfoList(List<ProductNotifyItemInfo> productNotifyList) {
        ProductNotifyList = productNotifyList;
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Returns the same list object as getNotifyInfoList, not a copy, so edits through one are
     * visible through the other; it is null until set.
     */
    @Override
    public Collection<ProductNotifyItemInfo> getList() {
        return ProductNotifyList;
    }
}
