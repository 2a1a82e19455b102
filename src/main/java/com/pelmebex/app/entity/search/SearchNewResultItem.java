/*
 * Serializable record for one product in the SearchNewResultInfo list, carrying names, origin,
 * tags, image, flags, a trade type and several price values. Only MinCountPerOrder, BasicPrice,
 * CurrentPrice and CashRebate have explicit JSON names, and the three price fields use an m prefix
 * in code while their JSON keys do not. Every method is a plain getter or setter with nothing
 * derived, so any price comparison or formatting has to happen in callers.
 */
package com.pelmebex.app.entity.search;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>Description: 搜索页面返回对象中的列表集合实体类</p>
 */
public class SearchNewResultItem implements Serializable {
    /**
     * Stays 0 if never set. Nothing here enforces a minimum such as 1.
     */
    @SerializedName("MinCountPerOrder")
    private int MinCountPerOrder;
    /**
     * The unannotated fields from here on have no explicit JSON name, so any name-based mapping
     * ties their exact spelling to the payload, and renaming one is not a local change.
     */
    private int VerygoodRate;
    private String AutoTag;
    private String OriginCode;
    private double PhoneDiscountValue;
    private String ProductName;
    private String OriginName;
    /**
     * The boolean getters drop the Is prefix (isHavePhoneValue, isHotSale, isNewArrival) while the
     * fields keep it.
     */
    private boolean IsHavePhoneValue;
    private boolean IsHotSale;
    private boolean IsNewArrival;
    /**
     * SysNo is this record's only int identifier. Unlike SearchResultItem, it has no ID or Code
     * field.
     */
    private int SysNo;
    private String DefaultImage;
    /**
     * Trade type is a raw int. Its setter sits apart from its getter, below the PhoneShowPrice
     * accessors.
     */
    private int ProductTradeType;
    private double PhoneShowPrice;
    private double PhoneValue;
    private String ProductTitle;
    private String PromotionTitle;
    /**
     * The three prices are doubles, so values such as 0.1 are not held exactly, and == comparisons
     * between computed prices can fail.
     */
    @SerializedName("BasicPrice")
    private double mBasicPrice;
    @SerializedName("CurrentPrice")
    private double mCurrentPrice;
    @SerializedName("CashRebate")
    private double mCashRebate;
    /**
     * Holds the URL as a plain string with no parsing or validation.
     */
    private String ManualTagResourceUrl;


    public int getVerygoodRate() {
        return VerygoodRate;
    }

    public void setVerygoodRate(int verygoodRate) {
        VerygoodRate = verygoodRate;
    }

    public String getAutoTag() {
        return AutoTag;
    }

    public void setAutoTag(String autoTag) {
        AutoTag = autoTag;
    }

    public String getOriginCode() {
        return OriginCode;
    }

    public void setOriginCode(String originCode) {
        OriginCode = originCode;
    }

    public double getPhoneDiscountValue() {
        return PhoneDiscountValue;
    }

    public void setPhoneDiscountValue(double phoneDiscountValue) {
        PhoneDiscountValue = phoneDiscountValue;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getOriginName() {
        return OriginName;
    }

    public void setOriginName(String originName) {
        OriginName = originName;
    }

    public boolean isHavePhoneValue() {
        return IsHavePhoneValue;
    }

    public void setHavePhoneValue(boolean havePhoneValue) {
        IsHavePhoneValue = havePhoneValue;
    }

    public boolean isHotSale() {
        return IsHotSale;
    }

    public void setHotSale(boolean hotSale) {
        IsHotSale = hotSale;
    }

    public boolean isNewArrival() {
        return IsNewArrival;
    }

    public void setNewArrival(boolean newArrival) {
        IsNewArrival = newArrival;
    }

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public int getProductTradeType() {
        return ProductTradeType;
    }

    public double getPhoneShowPrice() {
        return PhoneShowPrice;
    }

    public void setPhoneShowPrice(double phoneShowPrice) {
        PhoneShowPrice = phoneShowPrice;
    }

    public void setProductTradeType(int productTradeType) {
        ProductTradeType = productTradeType;
    }

    public double getPhoneValue() {
        return PhoneValue;
    }

    public void setPhoneValue(double phoneValue) {
        PhoneValue = phoneValue;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String productTitle) {
        ProductTitle = productTitle;
    }

    public String getPromotionTitle() {
        return PromotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        PromotionTitle = promotionTitle;
    }

    /**
     * The m prefix carries over into the price accessor names, unlike the other accessors in this
     * class.
     */
    public double getmBasicPrice() {
        return mBasicPrice;
    }

    public void setmBasicPrice(double mBasicPrice) {
        this.mBasicPrice = mBasicPrice;
    }

    public double getmCurrentPrice() {
        return mCurrentPrice;
    }

    public void setmCurrentPrice(double mCurrentPrice) {
        this.mCurrentPrice = mCurrentPrice;
    }

    public double getmCashRebate() {
        return mCashRebate;
    }

    public void setmCashRebate(double mCashRebate) {
        this.mCashRebate = mCashRebate;
    }

    public int getMinCountPerOrder() {
        return MinCountPerOrder;
    }

    public void setMinCountPerOrder(int minCountPerOrder) {
        MinCountPerOrder = minCountPerOrder;
    }

    public String getManualTagResourceUrl() {
        return ManualTagResourceUrl;
    }

    public void setManualTagResourceUrl(String manualTagResourceUrl) {
        ManualTagResourceUrl = manualTagResourceUrl;
    }


}
