/*
 * Represents one price tier of a group buy: a BuyCount paired with a GroupbuyingPrice, linked to
 * its parent by GroupbuyingSysNo. Values are stored as given, with 0 as the default for every
 * field. The explicit serialVersionUID keeps the serialized form readable while the constant stays
 * unchanged.
 */
package com.pelmebex.app.entity.group;

import java.io.Serializable;

/**
 * 团购价格梯度
 */
public class GroupbuyingItemInfo implements Serializable {
    private static final long serialVersionUID=-7274985337145756525L;
    private int SysNo;
    private int GroupbuyingSysNo;
    private int BuyCount;
    /**
     * GroupbuyingPrice is a double, so comparing tiers for equal prices is subject to binary
     * rounding.
     */
    private double GroupbuyingPrice;

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }

    public int getGroupbuyingSysNo() {
        return GroupbuyingSysNo;
    }

    public void setGroupbuyingSysNo(int groupbuyingSysNo) {
        GroupbuyingSysNo = groupbuyingSysNo;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public double getGroupbuyingPrice() {
        return GroupbuyingPrice;
    }

    public void setGroupbuyingPrice(double groupbuyingPrice) {
        GroupbuyingPrice = groupbuyingPrice;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
