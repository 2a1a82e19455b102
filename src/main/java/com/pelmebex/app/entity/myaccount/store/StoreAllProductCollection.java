/*
 * Holds store product result entries read from the JSON field ResultList, and hands the same list
 * out both through its getter and setter and through the generic collection accessor.
 */
package com.pelmebex.app.entity.myaccount.store;

import com.pelmebex.app.entity.HasCollection;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class StoreAllProductCollection implements HasCollection<StoreAllProductEntity.ResultListBean> {
    /**
     * getOrderItemInfo and getList both return this same list reference, so changes made through
     * either one are seen through the other.
     */
    @SerializedName("ResultList")
    private List<StoreAllProductEntity.ResultListBean> orderItemInfo;

    public List<StoreAllProductEntity.ResultListBean> getOrderItemInfo() {
        return orderItemInfo;
    }

    public void setOrderItemInfo(List<StoreAllProductEntity.ResultListBean> orderItemInfo) {
        this.orderItemInfo = orderItemInfo;
    }

    @Override
    public Collection<StoreAllProductEntity.ResultListBean> getList() {
        return orderItemInfo;
    }
}
