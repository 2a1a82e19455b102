/*
 * Carries one product's data: identifiers, titles, image, origin, trade type, several price
 * figures, order quantity rules and the owning store. It is a plain holder with a getter and
 * setter per field, and unlike most of the store entities here it is neither Serializable nor
 * given a toString. Its fields are declared in three groups between the accessors, so the full
 * field set is spread across the class.
 */
package com.pelmebex.app.entity.myaccount.store;

public class Top10Info {
    /**
     * Two fields are declared here, above the PhoneDiscountValue accessors, while
     * PhoneDiscountValue itself is declared further down; Java allows methods to use a field
     * declared later in the class.
     */
    private String ProductID;
    private int SysNo;

    public double getPhoneDiscountValue() {
        return PhoneDiscountValue;
    }

    public void setPhoneDiscountValue(double phoneDiscountValue) {
        PhoneDiscountValue = phoneDiscountValue;
    }

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }

    /**
     * This is the second field group. IncrementQty, MinCountPerOrder, SalePrice,
     * PhoneDiscountType, PhoneShowPrice and the store fields come after the accessors below.
     */
    private String ProductTitle;
    private String ProductName;
    private String PromotionTitle;
    private int ProductStatus;
    private String DefaultImage;
    private int OriginSysNo;
    private String OriginCode;
    private String OriginName;
    private int ProductTradeType;
    private String ProductTradeTypeName;
    /**
     * BasicPrice, CurrentPrice, CashRebate and the other prices are independent doubles, and no
     * method here derives one from another, so each must be set from its own source.
     */
    private double BasicPrice;
    private double CurrentPrice;
    private double CashRebate;
    private double PhoneDiscountValue;

    public String getProductID() {
        return ProductID;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the
     * assignment would only overwrite the parameter and the field would stay unchanged.
     */
    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String ProductTitle) {
        this.ProductTitle = ProductTitle;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getPromotionTitle() {
        return PromotionTitle;
    }

    public void setPromotionTitle(String PromotionTitle) {
        this.PromotionTitle = PromotionTitle;
    }

    public int getProductStatus() {
        return ProductStatus;
    }

    public void setProductStatus(int ProductStatus) {
        this.ProductStatus = ProductStatus;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String DefaultImage) {
        this.DefaultImage = DefaultImage;
    }

    public int getOriginSysNo() {
        return OriginSysNo;
    }

    public void setOriginSysNo(int OriginSysNo) {
        this.OriginSysNo = OriginSysNo;
    }

    public String getOriginCode() {
        return OriginCode;
    }

    public void setOriginCode(String OriginCode) {
        this.OriginCode = OriginCode;
    }

    public String getOriginName() {
        return OriginName;
    }

    public void setOriginName(String OriginName) {
        this.OriginName = OriginName;
    }

    public int getProductTradeType() {
        return ProductTradeType;
    }

    public void setProductTradeType(int ProductTradeType) {
        this.ProductTradeType = ProductTradeType;
    }

    public String getProductTradeTypeName() {
        return ProductTradeTypeName;
    }

    public void setProductTradeTypeName(String ProductTradeTypeName) {
        this.ProductTradeTypeName = ProductTradeTypeName;
    }

    public double getBasicPrice() {
        return BasicPrice;
    }

    public void setBasicPrice(double BasicPrice) {
        this.BasicPrice = BasicPrice;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(double CurrentPrice) {
        this.CurrentPrice = CurrentPrice;
    }

    public double getCashRebate() {
        return CashRebate;
    }

    public void setCashRebate(double CashRebate) {
        this.CashRebate = CashRebate;
    }

    /**
     * IncrementQty and MinCountPerOrder are plain ints that default to 0, and nothing here
     * enforces a minimum or a step size.
     */
    public int getIncrementQty() {
        return IncrementQty;
    }

    public void setIncrementQty(int IncrementQty) {
        this.IncrementQty = IncrementQty;
    }

    public int getMinCountPerOrder() {
        return MinCountPerOrder;
    }

    public void setMinCountPerOrder(int MinCountPerOrder) {
        this.MinCountPerOrder = MinCountPerOrder;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double SalePrice) {
        this.SalePrice = SalePrice;
    }

    /**
     * PhoneDiscountType is typed as Object, so callers must check its runtime type before casting
     * it.
     */
    public Object getPhoneDiscountType() {
        return PhoneDiscountType;
    }

    public void setPhoneDiscountType(Object PhoneDiscountType) {
        this.PhoneDiscountType = PhoneDiscountType;
    }

    public double getPhoneShowPrice() {
        return PhoneShowPrice;
    }

    public void setPhoneShowPrice(double PhoneShowPrice) {
        this.PhoneShowPrice = PhoneShowPrice;
    }

    private int IncrementQty;
    private int MinCountPerOrder;
    private double SalePrice;
    private Object PhoneDiscountType;
    private double PhoneShowPrice;
    private int StoreSysNo;
    private String StoreName;

    public int getStoreSysNo() {
        return StoreSysNo;
    }

    /**
     * Unlike the setters above, this one names its parameter storeSysNo, so the unqualified name
     * StoreSysNo already refers to the field.
     */
    public void setStoreSysNo(int storeSysNo) {
        StoreSysNo = storeSysNo;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }
}
