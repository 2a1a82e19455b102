/*
 * Wraps a list of StoreAllProductEntity so it can be exposed through the HasCollection interface.
 * The annotation binds the list to the name ResultList, and getList returns the same list
 * reference as getOrderItemInfo, or null if none was set.
 */
package com.pelmebex.app.entity.myaccount.store;

import com.pelmebex.app.entity.HasCollection;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class StoreAllProductCollection implements HasCollection<StoreAllProductEntity> {
    @SerializedName("ResultList")
    private List<StoreAllProductEntity> orderItemInfo;

    public List<StoreAllProductEntity> getOrderItemInfo() {
        return orderItemInfo;
    }

    public void setOrderItemInfo(List<StoreAllProductEntity> orderItemInfo) {
        this.orderItemInfo = orderItemInfo;
    }

    @Override
    public Collection<StoreAllProductEntity> getList() {
        return orderItemInfo;
    }
}
