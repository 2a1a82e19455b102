/*
 * Holds a followed store's summary: logo, name, store and vendor numbers, follow state, on-sale
 * and deal counters, and the follow time as two separate strings. It is a Serializable holder with
 * plain accessors only, with no @SerializedName keys and no declared serialVersionUID.
 */
package com.pelmebex.app.entity.myaccount.wishlist;

import java.io.Serializable;

public class StoreNewInfo implements Serializable {
    private String LogoUrl;// 图标路径
    private String StoreName;// 名字
    private int StoreSysNo;
    /**
     * ValidDate and ValidDateStr are independent strings with separate accessors; nothing here
     * derives one from the other.
     */
    private String ValidDate;// 关注时间
    private boolean IsWished;// 是否已经关注
    private int TotalProductCount;// 在售
    private int TotalSalesCount;// 成交

    private String ValidDateStr;// 关注时间

    /**
     * Kept apart from StoreSysNo; no code here relates the two numbers.
     */
    private int VendorSysNo;

    public String getValidDateStr() {
        return ValidDateStr;
    }

    public void setValidDateStr(String validDateStr) {
        ValidDateStr = validDateStr;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String validDate) {
        ValidDate = validDate;
    }

    /**
     * isWished and setWished drop the Is prefix of the IsWished field.
     */
    public boolean isWished() {
        return IsWished;
    }

    public void setWished(boolean wished) {
        IsWished = wished;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public int getStoreSysNo() {
        return StoreSysNo;
    }

    public void setStoreSysNo(int storeSysNo) {
        StoreSysNo = storeSysNo;
    }

    public int getTotalProductCount() {
        return TotalProductCount;
    }

    public void setTotalProductCount(int totalProductCount) {
        TotalProductCount = totalProductCount;
    }

    public int getTotalSalesCount() {
        return TotalSalesCount;
    }

    public void setTotalSalesCount(int totalSalesCount) {
        TotalSalesCount = totalSalesCount;
    }

    public int getVendorSysNo() {
        return VendorSysNo;
    }

    public void setVendorSysNo(int vendorSysNo) {
        VendorSysNo = vendorSysNo;
    }
}
