/*
 * Carries the display and pricing values for a single product as a serializable bean whose
 * accessors each read or write one field, with no validation, rounding or derived values.
 * StoreAllProductInfo holds a similar set of fields, but several values here are text rather than
 * numbers (IncrementQty, MinCountPerOrder, PhoneDiscountValue). This class also has a
 * StoreFlashProduct string and no IsSellOut flag, so moving data between the two types needs
 * explicit parsing.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization of an instance needs nothing
 * beyond the marker interface.
 */
public class ShangXinEntity implements Serializable{

    private int ProductSysNo;
    private String ProductName;
    private String ProductTradeType;
    private String PromotionTitle;
    /**
     * Prices are held as binary doubles, so arithmetic on them can show rounding error: for
     * example 0.3 - 0.1 gives 0.19999999999999998. Round or format the result before display.
     */
    private double BasicPrice;
    private double CurrentPrice;
    private String DefaultImage;
    /**
     * Quantity values are kept as text. Code doing arithmetic with them must parse them and handle
     * null or non-numeric values, on which Integer.parseInt throws NumberFormatException.
     */
    private String IncrementQty;
    private String MinCountPerOrder;
    private String PhoneDiscountType;
    /**
     * Text here but a double in StoreAllProductInfo and ResultListBean, so converting needs
     * Double.parseDouble and handling of a failed parse.
     */
    private String PhoneDiscountValue;
    private double PhoneValue;
    private String Origin;
    private String StoreFlashProduct;
    /**
     * A long with no unit fixed by this class; it reads 0 when never set.
     */
    private long LeftTime;
    private String CountryName;
    private String OriginCountry;
    private double CashRebate;
    private String ProductTitle;
    private double PhoneShowPrice;

    public double getPhoneShowPrice() {
        return PhoneShowPrice;
    }

    public void setPhoneShowPrice(double phoneShowPrice) {
        PhoneShowPrice = phoneShowPrice;
    }

    public int getProductSysNo() {
        return ProductSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        ProductSysNo = productSysNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductTradeType() {
        return ProductTradeType;
    }

    public void setProductTradeType(String productTradeType) {
        ProductTradeType = productTradeType;
    }

    public String getPromotionTitle() {
        return PromotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        PromotionTitle = promotionTitle;
    }

    public double getBasicPrice() {
        return BasicPrice;
    }

    public void setBasicPrice(double basicPrice) {
        BasicPrice = basicPrice;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        CurrentPrice = currentPrice;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public String getIncrementQty() {
        return IncrementQty;
    }

    public void setIncrementQty(String incrementQty) {
        IncrementQty = incrementQty;
    }

    public String getMinCountPerOrder() {
        return MinCountPerOrder;
    }

    public void setMinCountPerOrder(String minCountPerOrder) {
        MinCountPerOrder = minCountPerOrder;
    }

    public String getPhoneDiscountType() {
        return PhoneDiscountType;
    }

    public void setPhoneDiscountType(String phoneDiscountType) {
        PhoneDiscountType = phoneDiscountType;
    }

    public String getPhoneDiscountValue() {
        return PhoneDiscountValue;
    }

    public void setPhoneDiscountValue(String phoneDiscountValue) {
        PhoneDiscountValue = phoneDiscountValue;
    }

    public double getPhoneValue() {
        return PhoneValue;
    }

    public void setPhoneValue(double phoneValue) {
        PhoneValue = phoneValue;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getStoreFlashProduct() {
        return StoreFlashProduct;
    }

    public void setStoreFlashProduct(String storeFlashProduct) {
        StoreFlashProduct = storeFlashProduct;
    }

    public long getLeftTime() {
        return LeftTime;
    }

    public void setLeftTime(long leftTime) {
        LeftTime = leftTime;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getOriginCountry() {
        return OriginCountry;
    }

    public void setOriginCountry(String originCountry) {
        OriginCountry = originCountry;
    }

    public double getCashRebate() {
        return CashRebate;
    }

    public void setCashRebate(double cashRebate) {
        CashRebate = cashRebate;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String productTitle) {
        ProductTitle = productTitle;
    }
}
