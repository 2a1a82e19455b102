/*
 * Wraps one page of group-buy entries: the ResultList array of CustomerGroupbuyItemInfo and its
 * PageInfo, exposed through HasCollection and HasPageInfo so generic paging code can read both.
 */
package com.pelmebex.app.entity.group;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class CustomerGroupbuyListInfo implements HasCollection<CustomerGroupbuyItemInfo>, HasPageInfo {

    @SerializedName("ResultList")
    private List<CustomerGroupbuyItemInfo> gourpByListInfo;

    public List<CustomerGroupbuyItemInfo> getGourpByListInfo() {
        return gourpByListInfo;
    }

    public void setGourpByListInfo(List<CustomerGroupbuyItemInfo> gourpByListInfo) {
        this.gourpByListInfo = gourpByListInfo;
    }

    @SerializedName("PageInfo")
    private PageInfo pageInfo;

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    @Override
    public Collection<CustomerGroupbuyItemInfo> getList() {
        return gourpByListInfo;
    }
}
