/*
 * Maps a sign-in campaign setup: whether sharing is already done, plus a list of coupon items.
 * Each item holds only a coupon number.
 */
package com.pelmebex.app.entity.doubleeleven;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 签到活动配置
 */
public class ConfigData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否已分享
     */
    @SerializedName("IsShareSign")
    private boolean isShareSign;

    /**
     * 优惠券配置
     */
    @SerializedName("ItemList")
    private List<Item> itemList;

    /**
     * The getter and setter drop the "is" prefix: isShareSign reads the flag and setShareSign
     * writes it.
     */
    public boolean isShareSign() {
        return isShareSign;
    }

    public void setShareSign(boolean shareSign) {
        isShareSign = shareSign;
    }

    /**
     * Null when ItemList is missing from the JSON.
     */
    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    /**
     * Static, so items can be created and deserialized without an outer ConfigData instance.
     */
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * A primitive, so it reads 0 when CouponSysNo is absent.
         */
        @SerializedName("CouponSysNo")
        private int couponSysNo;

        public int getCouponSysNo() {
            return couponSysNo;
        }

        public void setCouponSysNo(int couponSysNo) {
            this.couponSysNo = couponSysNo;
        }
    }
}
