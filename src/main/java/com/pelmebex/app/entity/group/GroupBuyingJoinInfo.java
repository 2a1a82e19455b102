/*
 * Serializable record of one customer's participation in a group buy, shaped like the sample
 * below: the group buy's number, title, pictures and ID, the customer, the group's creator, order
 * and payment flags, and nested item and product lists. Most yes/no values are kept as int flags;
 * IsNeedPay alone is a boolean. Only InDate has an @SerializedName, binding it to the InDateStr
 * key, and the other fields carry no annotation. Getters return stored values and setters
 * overwrite them with no checks.
 */
package com.pelmebex.app.entity.group;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 团购参与的用户信息
 */

public class GroupBuyingJoinInfo implements Serializable {
    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = 8408556758877786796L;


    /**
     * SysNo : 27
     * GroupbuyingSysNo : 1002495
     * GroupbuyingTitle : 【花生大豆油】【5升】福临门 丝滑 简装
     * GroupbuyingID : GT1002495000027
     * CustomerSysNo : 2
     * CustomerName : user2
     * IsOwner : 1
     * IsBuy : 0
     * GroupbuyingPrice : 0.01
     * IsCreateOrder : 1
     * InDate : 2017-09-14 14:50:04
     * CreateGroupbuyingDate : 2017-09-14 14:50:04
     * CreateGroupbuyingCustomerSysNo : 2
     * CreateGroupbuyingCustomerName : user2
     * SOSysNo : 0
     * SOStatus : 0
     * IsNetPayed : 0
     * IsNeedPay : true
     * IsPayWhenRecv : 0
     * IsNet : 0
     * PayTypeID : 70
     * ItemList : [{"SysNo":22,"GroupbuyingSysNo":1002495,"GroupbuyingPrice":0.01,"ProductList":[]}]
     * ProductList : [{"SysNo":1766765,"ProductSysNo":1201580,"OriginPrice":103.9,"Qty":0,"OnlineQty":1000,"ProductStatus":0,"GroupbuyingSysNo":1002495,"ProductGroupSysNo":27}]
     */

    private int SysNo;
    private int GroupbuyingSysNo;
    private String GroupbuyingTitle;
    /**
     * GroupbuyingPicUrl and GroupbuyingSmallPicUrl do not appear in the sample above; they start
     * as null until parsed or set.
     */
    private String GroupbuyingPicUrl;
    private String GroupbuyingSmallPicUrl;
    private String GroupbuyingID;
    private int CustomerSysNo;
    private String CustomerName;
    /**
     * CellPhone is likewise missing from the sample and starts as null.
     */
    private String CellPhone;
    /**
     * IsOwner is an int flag here (1 in the sample), whereas CustomerInfoBean models the same name
     * as a boolean; compare it against a number, not true or false.
     */
    private int IsOwner;
    private int IsBuy;
    /**
     * The sample lists InDate, but this field is bound to the InDateStr key, so getInDate returns
     * a value only when the payload carries InDateStr.
     */
    @SerializedName("InDateStr")
    private String InDate;
    /**
     * The price is a double here, while CustomerGroupbuyItemInfo stores its group-buy price as a
     * float.
     */
    private double GroupbuyingPrice;
    private int IsCreateOrder;
    /**
     * CreateGroupbuyingDate and InDate are plain strings, kept exactly as received with no date
     * parsing.
     */
    private String CreateGroupbuyingDate;
    private int CreateGroupbuyingCustomerSysNo;
    private String CreateGroupbuyingCustomerName;
    private int SOSysNo;
    private int SOStatus;
    private int IsNetPayed;
    /**
     * IsNeedPay is the only boolean among the Is flags, which is why its accessor is isIsNeedPay
     * rather than getIsNeedPay.
     */
    private boolean IsNeedPay;
    private int IsPayWhenRecv;
    private int IsNet;
    private int PayTypeID;
    /**
     * ItemList and ProductList use the package types GroupbuyingItemInfo and
     * GroupbuyingProductInfo, not the inner rows of CustomerGroupbuyItemInfo; in the sample each
     * item row carries its own ProductList.
     */
    private List<GroupbuyingItemInfo> ItemList;
    private List<GroupbuyingProductInfo> ProductList;

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public int getGroupbuyingSysNo() {
        return GroupbuyingSysNo;
    }

    public void setGroupbuyingSysNo(int GroupbuyingSysNo) {
        this.GroupbuyingSysNo = GroupbuyingSysNo;
    }

    public String getGroupbuyingTitle() {
        return GroupbuyingTitle;
    }

    public void setGroupbuyingTitle(String GroupbuyingTitle) {
        this.GroupbuyingTitle = GroupbuyingTitle;
    }

    public String getGroupbuyingPicUrl() {
        return GroupbuyingPicUrl;
    }

    public void setGroupbuyingPicUrl(String GroupbuyingPicUrl) {
        this.GroupbuyingPicUrl = GroupbuyingPicUrl;
    }

    public String getGroupbuyingSmallPicUrl() {
        return GroupbuyingSmallPicUrl;
    }

    public void setGroupbuyingSmallPicUrl(String GroupbuyingSmallPicUrl) {
        this.GroupbuyingSmallPicUrl = GroupbuyingSmallPicUrl;
    }

    public String getGroupbuyingID() {
        return GroupbuyingID;
    }

    public void setGroupbuyingID(String GroupbuyingID) {
        this.GroupbuyingID = GroupbuyingID;
    }

    public int getCustomerSysNo() {
        return CustomerSysNo;
    }

    public void setCustomerSysNo(int CustomerSysNo) {
        this.CustomerSysNo = CustomerSysNo;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    /**
     * Returns the raw int flag; no conversion to boolean is done here.
     */
    public int getIsOwner() {
        return IsOwner;
    }

    public void setIsOwner(int IsOwner) {
        this.IsOwner = IsOwner;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String CellPhone) {
        this.CellPhone = CellPhone;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int IsBuy) {
        this.IsBuy = IsBuy;
    }

    public double getGroupbuyingPrice() {
        return GroupbuyingPrice;
    }

    public void setGroupbuyingPrice(double GroupbuyingPrice) {
        this.GroupbuyingPrice = GroupbuyingPrice;
    }

    public int getIsCreateOrder() {
        return IsCreateOrder;
    }

    public void setIsCreateOrder(int IsCreateOrder) {
        this.IsCreateOrder = IsCreateOrder;
    }

    public String getInDate() {
        return InDate;
    }

    public void setInDate(String InDate) {
        this.InDate = InDate;
    }

    public String getCreateGroupbuyingDate() {
        return CreateGroupbuyingDate;
    }

    public void setCreateGroupbuyingDate(String CreateGroupbuyingDate) {
        this.CreateGroupbuyingDate = CreateGroupbuyingDate;
    }

    public int getCreateGroupbuyingCustomerSysNo() {
        return CreateGroupbuyingCustomerSysNo;
    }

    public void setCreateGroupbuyingCustomerSysNo(int CreateGroupbuyingCustomerSysNo) {
        this.CreateGroupbuyingCustomerSysNo = CreateGroupbuyingCustomerSysNo;
    }

    public String getCreateGroupbuyingCustomerName() {
        return CreateGroupbuyingCustomerName;
    }

    public void setCreateGroupbuyingCustomerName(String CreateGroupbuyingCustomerName) {
        this.CreateGroupbuyingCustomerName = CreateGroupbuyingCustomerName;
    }

    public int getSOSysNo() {
        return SOSysNo;
    }

    public void setSOSysNo(int SOSysNo) {
        this.SOSysNo = SOSysNo;
    }

    public int getSOStatus() {
        return SOStatus;
    }

    public void setSOStatus(int SOStatus) {
        this.SOStatus = SOStatus;
    }

    public int getIsNetPayed() {
        return IsNetPayed;
    }

    public void setIsNetPayed(int IsNetPayed) {
        this.IsNetPayed = IsNetPayed;
    }

    public int getIsPayWhenRecv() {
        return IsPayWhenRecv;
    }

    public void setIsPayWhenRecv(int IsPayWhenRecv) {
        this.IsPayWhenRecv = IsPayWhenRecv;
    }

    public int getIsNet() {
        return IsNet;
    }

    public void setIsNet(int IsNet) {
        this.IsNet = IsNet;
    }

    public int getPayTypeID() {
        return PayTypeID;
    }

    public void setPayTypeID(int PayTypeID) {
        this.PayTypeID = PayTypeID;
    }

    public List<GroupbuyingItemInfo> getItemList() {
        return ItemList;
    }

    public void setItemList(List<GroupbuyingItemInfo> ItemList) {
        this.ItemList = ItemList;
    }

    public List<GroupbuyingProductInfo> getProductList() {
        return ProductList;
    }

    public void setProductList(List<GroupbuyingProductInfo> ProductList) {
        this.ProductList = ProductList;
    }

    public boolean isIsNeedPay() {
        return IsNeedPay;
    }

    public void setIsNeedPay(boolean IsNeedPay) {
        this.IsNeedPay = IsNeedPay;
    }

    /**
     * Static accessor exposing the fixed serialVersionUID; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
