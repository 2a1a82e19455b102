/*
 * Holds one line of an order as a plain bean: product identity, quantity, weight, money amounts,
 * points and type codes, each kept in a private field behind a getter and setter pair. Product
 * attributes come in two shapes: an open list of ProductGroupProperty pairs, and a
 * MyOrderItemGroupProperty with exactly two property/value slots. The only derived value is
 * getSellPrice, which adds two stored amounts. Nothing else is computed or validated, so callers
 * must fill the fields before reading them.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * There is no constructor, so numeric fields start at zero and the strings, list and group info
 * start null until their setters run. Java serialization of an item also writes the nested list
 * elements and group info, which implement Serializable too.
 */
public class MyOrderItem implements Serializable {

    private int ProductSysNo;

    private String  ProductID;

    private String  ProductTitle;

    private double  DiscountAmt;

    private int     Quantity;

    private int     Weight;

    @SerializedName("OriginalPrice")
    private double OriginalPrice;

    private String  DefaultImage;

    @SerializedName("ProductGroupPropertyList")
    private List<ProductGroupProperty>  ProductGroupPropertyList;

    @SerializedName("GroupPropertyInfo")
    private MyOrderItemGroupProperty GroupPropertyInfo;

    private double  TariffAmt;

    private int     Point;

    private int     ProductType;

    private double  PromotionDiscount;

    private int     ProductTradeType;
    
    /**
     * Price is a float while the other amounts are double, so arithmetic that mixes it with them
     * widens it to double first.
     */
    @SerializedName("Price")
    private float    Price;

    public int getProductTradeType() {
        return ProductTradeType;
    }

    public void setProductTradeType(int productTradeType) {
        ProductTradeType = productTradeType;
    }

    public List<ProductGroupProperty> getProductGroupPropertyList() {
        return ProductGroupPropertyList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * item.
     */
    public void setProductGroupPropertyList(List<ProductGroupProperty> productGroupPropertyList) {
        ProductGroupPropertyList = productGroupPropertyList;
    }

    public int getProductSysNo() {
        return ProductSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        ProductSysNo = productSysNo;
    }
    
    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String productTitle) {
        ProductTitle = productTitle;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

     public double getOriginalPrice() {
        return OriginalPrice;
    }
    public void setOriginalPrice(double originalPrice) {
        OriginalPrice = originalPrice;
    }

    public double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        DiscountAmt = discountAmt;
    }

    public double getPromotionDiscount() {
        return PromotionDiscount;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        PromotionDiscount = promotionDiscount;
    }

    public double getTariffAmt() {
        return TariffAmt;
    }

    public void setTariffAmt(double tariffAmt) {
        TariffAmt = tariffAmt;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public int getProductType() {
        return ProductType;
    }
    public void setProductType(int productType) {
        ProductType = productType;
    }

    public MyOrderItemGroupProperty getGroupPropertyInfo() {
        return GroupPropertyInfo;
    }
    public void setGroupPropertyInfo(MyOrderItemGroupProperty groupPropertyInfo) {
        GroupPropertyInfo = groupPropertyInfo;
    }

    /**
     * Adds only OriginalPrice and TariffAmt, so 100.0 + 8.5 gives 108.5. DiscountAmt,
     * PromotionDiscount and Price are not read, and if neither field was set the result is 0.0.
     */
    public double getSellPrice() {
        return OriginalPrice + TariffAmt;
    }
}
