/*
 * Holds per-customer tallies such as unpaid orders, wishes, coupons and reviews, plus a
 * share-friends description and a flag for whether that activity exists. Each field is a plain
 * value with a getter and setter pair. Nothing derives or validates them, so negative counts pass
 * through unchanged.
 */
package com.pelmebex.app.entity.myaccount.address;

import java.io.Serializable;

/**
 * 获取个人信息的相关信息。例如：未支付订单数...系列
 */

public class CustomerRelatedCount implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field set stays compatible;
     * changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -6938187291016479715L;

    /**
     * Unset int counts read as 0, not as missing.
     */
    private int NoPayCount;

    private int OutStockCount;

    private int CustomsPassCount;

    private int WishCount;

    private int CouponCount;

    private int ReviewCount;

    private String ShareFriendDesc;

    private boolean IsHaveShareFriendsActivity;

    /**
     * The accessor names drop the field's Is prefix: isHaveShareFriendsActivity reads the field
     * and setHaveShareFriendsActivity writes it.
     */
    public boolean isHaveShareFriendsActivity() {
        return IsHaveShareFriendsActivity;
    }

    public void setHaveShareFriendsActivity(boolean isHaveShareFriendsActivity) {
        this.IsHaveShareFriendsActivity = isHaveShareFriendsActivity;
    }

    public String getShareFriendDesc() {
        return ShareFriendDesc;
    }

    public void setShareFriendDesc(String shareFriendDesc) {
        this.ShareFriendDesc = shareFriendDesc;
    }

    public int getNoPayCount() {
        return NoPayCount;
    }

    public void setNoPayCount(int noPayCount) {
        NoPayCount = noPayCount;
    }

    public int getOutStockCount() {
        return OutStockCount;
    }

    public void setOutStockCount(int outStockCount) {
        OutStockCount = outStockCount;
    }

    public int getCustomsPassCount() {
        return CustomsPassCount;
    }

    public void setCustomsPassCount(int customsPassCount) {
        CustomsPassCount = customsPassCount;
    }

    public int getWishCount() {
        return WishCount;
    }

    public void setWishCount(int wishCount) {
        WishCount = wishCount;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(int couponCount) {
        CouponCount = couponCount;
    }

    public int getReviewCount() {
        return ReviewCount;
    }

    public void setReviewCount(int reviewCount) {
        ReviewCount = reviewCount;
    }

}
