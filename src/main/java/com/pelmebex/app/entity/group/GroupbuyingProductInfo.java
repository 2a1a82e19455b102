/*
 * Describes one product inside a group buy. It holds the ids of the group buy, the product and the
 * allocation row, along with two quantities, an original price and a status code. It only stores
 * and returns values. For every int, 0 is both the default and a possible real value, and nothing
 * checks Qty against OnlineQty. The fixed serialVersionUID keeps earlier serialized instances
 * readable while it stays unchanged.
 */
package com.pelmebex.app.entity.group;

import java.io.Serializable;

/**
 * 团购相关商品
 */
public class GroupbuyingProductInfo implements Serializable {
    private static final long serialVersionUID = -8054858070714542136L;
    private int SysNo;//（团一个商品的信息）相关商品的主键
    private int GroupbuyingSysNo;//拼团主键（参团主要参数）
    private int ProductSysNo;//商品主键（参团主要参数）
    private int ProductGroupSysNo;//配货表主键（参团主要参数）
    /**
     * Qty and OnlineQty are independent ints with no bounds, so either can be stored as zero or
     * negative.
     */
    private int Qty;
    private int OnlineQty;
    private double OriginPrice;//商品原价格
    /**
     * ProductStatus is a raw int code whose meanings are not defined in this class.
     */
    private int ProductStatus;//商品状态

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

    public int getProductSysNo() {
        return ProductSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        ProductSysNo = productSysNo;
    }

    public int getProductGroupSysNo() {
        return ProductGroupSysNo;
    }

    public void setProductGroupSysNo(int productGroupSysNo) {
        ProductGroupSysNo = productGroupSysNo;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getOnlineQty() {
        return OnlineQty;
    }

    public void setOnlineQty(int onlineQty) {
        OnlineQty = onlineQty;
    }

    public double getOriginPrice() {
        return OriginPrice;
    }

    public void setOriginPrice(double originPrice) {
        OriginPrice = originPrice;
    }

    public int getProductStatus() {
        return ProductStatus;
    }

    public void setProductStatus(int productStatus) {
        ProductStatus = productStatus;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
