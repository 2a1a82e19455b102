/*
 * Holds one product's details as a Serializable set of fields with a getter and setter per field
 * and a toString that prints them all. Nothing is computed: RealPrice, TariffPrice, Discount and
 * the rest are stored only as given, so no code keeps them consistent with each other. Prices are
 * ints while Discount, TariffRate and the phone values are doubles, and nine fields are typed
 * Object.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.io.Serializable;

/**
 * Implementing Serializable means Java serialization writes every field; it only succeeds if
 * whatever sits in the Object-typed fields at that moment is itself serializable, which the
 * declared type can't ensure.
 */
public class CommonProductInfo implements Serializable {
    private int SysNo;
    private int BrandSysNo;
    private String ProductID;
    private int Priority;
    private String BriefName;
    private String DefaultImage;
    private String ProductName;
    private String ProductTitle;
    /**
     * Prices here are ints, unlike the double prices in AddBuyEntity's item beans, so a value such
     * as 19.9 loses its fraction when converted to fit.
     */
    private int CurrentPrice;
    private int BasicPrice;
    /**
     * Discount and TariffRate are stored as given; no code derives TariffPrice or RealPrice from
     * them, so after changing a rate the caller must also set those prices.
     */
    private double Discount;
    private double TariffRate;
    private int CashRebate;
    /**
     * Object-typed, like the phone-discount-type, user and code fields below; any value, including
     * null, is accepted and returned uncast.
     */
    private Object PromotionTitle;
    private int TariffPrice;
    private int RealPrice;
    private String ShoppingGuideURL;
    private String Origin;
    private String CountryName;
    /**
     * MinCountPerOrder and IncrementQty carry no checks, so zero or negative values are stored as
     * given.
     */
    private int MinCountPerOrder;
    private int IncrementQty;
    private Object PhoneDiscountType;
    /**
     * Unlike AddBuyEntity.MainItemListBean, where PhoneDiscountValue is Object, here it is a
     * double, so null cannot be stored and it reads 0.0 until set.
     */
    private double PhoneDiscountValue;
    private double PhoneValue;
    private int ProductTradeType;
    private Object InUserSysNo;
    private Object InUserName;
    /**
     * Dates are kept as Strings with no parsing or format check, so any text is accepted.
     */
    private String InDateStr;
    private Object EditUserSysNo;
    private Object EditUserName;
    private String EditDateStr;
    private Object CompanyCode;
    private Object LanguageCode;
    private Object StoreCompanyCode;

    public int getSysNo() {
        return SysNo;
    }

    /**
     * Setters take lower-case parameters distinct from the capitalized fields, so assigning
     * without this. still writes the field.
     */
    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }

    public int getBrandSysNo() {
        return BrandSysNo;
    }

    public void setBrandSysNo(int brandSysNo) {
        BrandSysNo = brandSysNo;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getBriefName() {
        return BriefName;
    }

    public void setBriefName(String briefName) {
        BriefName = briefName;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String productTitle) {
        ProductTitle = productTitle;
    }

    public int getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        CurrentPrice = currentPrice;
    }

    public int getBasicPrice() {
        return BasicPrice;
    }

    public void setBasicPrice(int basicPrice) {
        BasicPrice = basicPrice;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getTariffRate() {
        return TariffRate;
    }

    public void setTariffRate(double tariffRate) {
        TariffRate = tariffRate;
    }

    public int getCashRebate() {
        return CashRebate;
    }

    public void setCashRebate(int cashRebate) {
        CashRebate = cashRebate;
    }

    public Object getPromotionTitle() {
        return PromotionTitle;
    }

    public void setPromotionTitle(Object promotionTitle) {
        PromotionTitle = promotionTitle;
    }

    public int getTariffPrice() {
        return TariffPrice;
    }

    public void setTariffPrice(int tariffPrice) {
        TariffPrice = tariffPrice;
    }

    public int getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(int realPrice) {
        RealPrice = realPrice;
    }

    public String getShoppingGuideURL() {
        return ShoppingGuideURL;
    }

    public void setShoppingGuideURL(String shoppingGuideURL) {
        ShoppingGuideURL = shoppingGuideURL;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public int getMinCountPerOrder() {
        return MinCountPerOrder;
    }

    public void setMinCountPerOrder(int minCountPerOrder) {
        MinCountPerOrder = minCountPerOrder;
    }

    public int getIncrementQty() {
        return IncrementQty;
    }

    public void setIncrementQty(int incrementQty) {
        IncrementQty = incrementQty;
    }

    public Object getPhoneDiscountType() {
        return PhoneDiscountType;
    }

    public void setPhoneDiscountType(Object phoneDiscountType) {
        PhoneDiscountType = phoneDiscountType;
    }

    public double getPhoneDiscountValue() {
        return PhoneDiscountValue;
    }

    public void setPhoneDiscountValue(double phoneDiscountValue) {
        PhoneDiscountValue = phoneDiscountValue;
    }

    public double getPhoneValue() {
        return PhoneValue;
    }

    public void setPhoneValue(double phoneValue) {
        PhoneValue = phoneValue;
    }

    public int getProductTradeType() {
        return ProductTradeType;
    }

    public void setProductTradeType(int productTradeType) {
        ProductTradeType = productTradeType;
    }

    public Object getInUserSysNo() {
        return InUserSysNo;
    }

    public void setInUserSysNo(Object inUserSysNo) {
        InUserSysNo = inUserSysNo;
    }

    public Object getInUserName() {
        return InUserName;
    }

    public void setInUserName(Object inUserName) {
        InUserName = inUserName;
    }

    public String getInDateStr() {
        return InDateStr;
    }

    public void setInDateStr(String inDateStr) {
        InDateStr = inDateStr;
    }

    public Object getEditUserSysNo() {
        return EditUserSysNo;
    }

    public void setEditUserSysNo(Object editUserSysNo) {
        EditUserSysNo = editUserSysNo;
    }

    public Object getEditUserName() {
        return EditUserName;
    }

    public void setEditUserName(Object editUserName) {
        EditUserName = editUserName;
    }

    public String getEditDateStr() {
        return EditDateStr;
    }

    public void setEditDateStr(String editDateStr) {
        EditDateStr = editDateStr;
    }

    public Object getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(Object companyCode) {
        CompanyCode = companyCode;
    }

    public Object getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(Object languageCode) {
        LanguageCode = languageCode;
    }

    public Object getStoreCompanyCode() {
        return StoreCompanyCode;
    }

    public void setStoreCompanyCode(Object storeCompanyCode) {
        StoreCompanyCode = storeCompanyCode;
    }

    /**
     * Builds one line listing every field in declaration order. String fields are wrapped in
     * single quotes, so a ProductID of A1 prints as ProductID='A1' and an unset one as
     * ProductID='null'; numbers and Object fields print bare through their own string form, e.g.
     * PromotionTitle=null when unset.
     */
    @Override
    public String toString() {
        // Doubles print in Java's default form, so an unset Discount shows as 0.0; quotes inside
        // String values are not escaped, so the text is for reading rather than parsing back.
        return "CommonProductInfo{" +
                "SysNo=" + SysNo +
                ", BrandSysNo=" + BrandSysNo +
                ", ProductID='" + ProductID + '\'' +
                ", Priority=" + Priority +
                ", BriefName='" + BriefName + '\'' +
                ", DefaultImage='" + DefaultImage + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", ProductTitle='" + ProductTitle + '\'' +
                ", CurrentPrice=" + CurrentPrice +
                ", BasicPrice=" + BasicPrice +
                ", Discount=" + Discount +
                ", TariffRate=" + TariffRate +
                ", CashRebate=" + CashRebate +
                ", PromotionTitle=" + PromotionTitle +
                ", TariffPrice=" + TariffPrice +
                ", RealPrice=" + RealPrice +
                ", ShoppingGuideURL='" + ShoppingGuideURL + '\'' +
                ", Origin='" + Origin + '\'' +
                ", CountryName='" + CountryName + '\'' +
                ", MinCountPerOrder=" + MinCountPerOrder +
                ", IncrementQty=" + IncrementQty +
                ", PhoneDiscountType=" + PhoneDiscountType +
                ", PhoneDiscountValue=" + PhoneDiscountValue +
                ", PhoneValue=" + PhoneValue +
                ", ProductTradeType=" + ProductTradeType +
                ", InUserSysNo=" + InUserSysNo +
                ", InUserName=" + InUserName +
                ", InDateStr='" + InDateStr + '\'' +
                ", EditUserSysNo=" + EditUserSysNo +
                ", EditUserName=" + EditUserName +
                ", EditDateStr='" + EditDateStr + '\'' +
                ", CompanyCode=" + CompanyCode +
                ", LanguageCode=" + LanguageCode +
                ", StoreCompanyCode=" + StoreCompanyCode +
                '}';
    }
}
