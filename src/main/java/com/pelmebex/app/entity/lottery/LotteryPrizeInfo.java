/*
 * Pairs a TotalCount int with a list of LotteryItemListBean entries. The two are set
 * independently, so TotalCount may differ from the list size.
 */
package com.pelmebex.app.entity.lottery;

import java.io.Serializable;
import java.util.List;

public class LotteryPrizeInfo implements Serializable {
    private int TotalCount;
    private List<LotteryItemListBean> ItemList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<LotteryItemListBean> getItemList() {
        return ItemList;
    }

    public void setItemList(List<LotteryItemListBean> ItemList) {
        this.ItemList = ItemList;
    }

    @Override
    public String toString() {
        // A standard List prints as [..] using each entry's own toString, so the output nests
        // LotteryItemListBean{...} blocks; a null list prints as null.
        return "LotteryPrizeInfo{" +
                "TotalCount=" + TotalCount +
                ", ItemList=" + ItemList +
                '}';
    }
}
