/*
 * Holds one wish-list entry as a plain object: wish record number, product number, title, image,
 * prices, rebate, tariff, stock and per-order minimum. Some keys are bound to fields with
 * different names, and one extra getter gives the stock count a second name. Nothing is computed
 * or checked.
 */
package com.pelmebex.app.entity.myaccount.wishlist;

import com.bellelor.lib.json.annotations.SerializedName;

/**
 * Does not implement Serializable, unlike StoreInfo and StoreNewInfo, so ObjectOutputStream
 * rejects it with NotSerializableException.
 */
public class WishListItemInfo {

    @SerializedName("MinCountPerOrder")
    private int MinCountPerOrder;
    @SerializedName("OnlineQty")
    private int OnlineQty;
    /**
     * The MarketPrice key is stored in markPrice and exposed as getMarkPrice and setMarkPrice;
     * getMarketPrice exists only on StoreInfo.NewProductList.
     */
    @SerializedName("MarketPrice")
    private float markPrice;
    @SerializedName("ProductTradeType")
    private int productTradeType;
    @SerializedName("WishSysNo")
    private int WishSysNo;


    /**
     * The SysNo key holds the product number here, stored as ProductSysNo, while WishSysNo holds
     * the wish record's own number; the two are distinct values.
     */
    @SerializedName("SysNo")
    private int ProductSysNo;

    @SerializedName("ProductTitle")
    private String ProductTitle;

    @SerializedName("DefaultImage")
    private String DefaultImage;

    @SerializedName("CurrentPrice")
    private float CurrentPrice;

    /**
     * CashRebate and TariffRate are floats here, whereas StoreInfo.NewProductList holds CashRebate
     * as a double and TariffRate as an int.
     */
    @SerializedName("CashRebate")
    private float CashRebate;

    @SerializedName("TariffRate")
    private float TariffRate;//关税

    @SerializedName("RealPrice")
    private float RealPrice;


    public int getMinCountPerOrder() {
        return MinCountPerOrder;
    }

    public void setMinCountPerOrder(int minCountPerOrder) {
        this.MinCountPerOrder = minCountPerOrder;
    }

    public int getOnlineQty() {
        return OnlineQty;
    }

    public void setOnlineQty(int onlineQty) {
        this.OnlineQty = onlineQty;
    }

    public float getMarkPrice() {
        return markPrice;
    }

    public void setMarkPrice(float markPrice) {
        this.markPrice = markPrice;
    }

    public int getProductTradeType() {
        return productTradeType;
    }

    public void setProductTradeType(int productTradeType) {
        this.productTradeType = productTradeType;
    }

    public int getWishSysNo() {
        return WishSysNo;
    }

    public void setWishSysNo(int wishSysNo) {
        WishSysNo = wishSysNo;
    }

    public int getProductSysNo() {
        return ProductSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        ProductSysNo = productSysNo;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String productTitle) {
        ProductTitle = productTitle;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public float getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(float currentPrice) {
        CurrentPrice = currentPrice;
    }

    public float getCashRebate() {
        return CashRebate;
    }

    public void setCashRebate(float cashRebate) {
        CashRebate = cashRebate;
    }

    public float getTariffRate() {
        return TariffRate;
    }

    public void setTariffRate(float tariffRate) {
        TariffRate = tariffRate;
    }

    public float getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(float realPrice) {
        RealPrice = realPrice;
    }

    /**
     * Second name for OnlineQty: it returns the same value as getOnlineQty and has no setter of
     * its own, so setOnlineQty changes what both return.
     */
    public int getQuantityForSale() {
        return OnlineQty;
    }

    private double PhoneValue;

    public double getPhoneValue() {
        return PhoneValue;
    }

    public void setPhoneValue(double phoneValue) {
        PhoneValue = phoneValue;
    }

}
