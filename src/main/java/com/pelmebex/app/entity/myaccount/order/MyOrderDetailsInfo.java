/*
 * Holds the detail view of one order, adding to MyOrderBasicInfo the recipient, seller and store,
 * money amounts, shipping and payment choices, item list, progress step and tracking number. Most
 * members are plain getter and setter pairs over private fields. The exceptions are the contact
 * and phone getters, which substitute a fallback when StringUtil.isEmpty reports the stored value
 * empty. StoreName and StoreSysNo are public, so they can be written without their setters. Nested
 * objects and the item list are handed out as stored, so changes made through them reach this
 * instance.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.pelmebex.app.entity.checkout.CustomerAuthenticationInfo;
import com.pelmebex.app.util.StringUtil;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.List;

public class MyOrderDetailsInfo extends MyOrderBasicInfo {

    private static final long serialVersionUID = -5065048825065231347L;

    private String SellerName;
    
    private String ReceiveAreaName;

    /**
     * Kept as received; getReceiveContact may return ReceiveName instead when this is empty.
     */
    @SerializedName("ReceiveContact")
    private String  ReceiveContact;
    private String  ReceivePhone;
    private String  ReceiveCellPhone;
    private String  ReceiveAddress;
    private String  ReceiveZip;

    private String  Memo;

    /**
     * The annotation names it Amount, not AmountInfo, so searching by the field name alone will
     * miss where it is mapped.
     */
    @SerializedName("Amount")
    private MyOrderAmountInfo AmountInfo;

    /**
     * RealPayAmt, TariffAmt, Tax and PromotionAmt are independent doubles; nothing in this class
     * derives one from another or from AmountInfo.
     */
    @SerializedName("RealPayAmt")
    private double          RealPayAmt;

    @SerializedName("TariffAmt")
    private double          TariffAmt;

    @SerializedName("Tax")
    private double          Tax;

    @SerializedName("PromotionAmt")
    private double          PromotionAmt;

    @SerializedName("ShipType")
    private MyOrderShipTypeInfo ShipTypeInfo;

    @SerializedName("Payment")
    private MyOrderPaymentInfo  PayTypeInfo;

    @SerializedName("SOItemList")
    private List<MyOrderItem>  ItemList;

    /**
     * As a primitive int it reads 0 until something sets it, so 0 cannot be told apart from an
     * unset value.
     */
    @SerializedName("OrderStatusProgressStep")
    private int                OrderStatusProgressStep;

    private int                EntryPortID;

    private String             EntryPortName;

    /**
     * The field shares the simple name of its type, so inside this class an expression like
     * CustomerAuthenticationInfo.x resolves to the field, not the class; static members of that
     * type need the full package name here.
     */
    private CustomerAuthenticationInfo CustomerAuthenticationInfo;

    /**
     * StoreName and StoreSysNo are public, so code may assign them directly and bypass
     * setStoreName and setStoreSysNo; both routes write the same field.
     */
    public String StoreName;

    public int    StoreSysNo;
    
    private String TrackingNumber;

    /**
     * Has no accessor of its own; it is read only as the fallback inside getReceiveContact.
     */
    @SerializedName("ReceiveName")
    private String ReceiveName;

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        this.SellerName = sellerName;
    }

    public String getReceiveAreaName() {
        return ReceiveAreaName;
    }

    public void setReceiveAreaName(String receiveAreaName) {
        ReceiveAreaName = receiveAreaName;
    }

    /**
     * Returns ReceiveContact unless StringUtil.isEmpty judges it empty, in which case ReceiveName
     * is returned unchecked; with ReceiveContact empty and ReceiveName set, the caller gets
     * ReceiveName, and with both empty it gets whatever ReceiveName holds.
     */
    public String getReceiveContact() {
        if (StringUtil.isEmpty(ReceiveContact)) {
            return ReceiveName;
        } else {
            return ReceiveContact;
        }
    }

    public void setReceiveContact(String receiveContact) {
        ReceiveContact = receiveContact;
    }

    /**
     * Replaces any value that StringUtil.isEmpty calls empty with the literal "", while
     * setReceivePhone still stores whatever it is given.
     */
    public String getReceivePhone() {
        return StringUtil.isEmpty(ReceivePhone) ? "" : ReceivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        ReceivePhone = receivePhone;
    }

    /**
     * Same substitution as getReceivePhone, applied to the cell number.
     */
    public String getReceiveCellPhone() {
        return StringUtil.isEmpty(ReceiveCellPhone) ? "" : ReceiveCellPhone;
    }

    public void setReceiveCellPhone(String receiveCellPhone) {
        ReceiveCellPhone = receiveCellPhone;
    }

    public String getReceiveAddress() {
        return ReceiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        ReceiveAddress = receiveAddress;
    }

    public String getReceiveZip() {
        return ReceiveZip;
    }

    public void setReceiveZip(String receiveZip) {
        ReceiveZip = receiveZip;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public MyOrderAmountInfo getAmountInfo() {
        return AmountInfo;
    }

    public void setAmountInfo(MyOrderAmountInfo amountInfo) {
        AmountInfo = amountInfo;
    }

    public double getRealPayAmt() {
        return RealPayAmt;
    }

    public void setRealPayAmt(double realPayAmt) {
        RealPayAmt = realPayAmt;
    }

    public double getTariffAmt() {
        return TariffAmt;
    }

    public void setTariffAmt(double tariffAmt) {
        TariffAmt = tariffAmt;
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
    }

    public double getPromotionAmt() {
        return PromotionAmt;
    }

    public void setPromotionAmt(double promotionAmt) {
        PromotionAmt = promotionAmt;
    }

    public MyOrderShipTypeInfo getShipTypeInfo() {
        return ShipTypeInfo;
    }

    public void setShipTypeInfo(MyOrderShipTypeInfo shipTypeInfo) {
        ShipTypeInfo = shipTypeInfo;
    }

    public MyOrderPaymentInfo getPayTypeInfo() {
        return PayTypeInfo;
    }

    public void setPayTypeInfo(MyOrderPaymentInfo payTypeInfo) {
        PayTypeInfo = payTypeInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this order.
     */
    public List<MyOrderItem> getItemList() {
        return ItemList;
    }

    public void setItemList(List<MyOrderItem> itemList) {
        ItemList = itemList;
    }

    public int getOrderStatusProgressStep() {
        return OrderStatusProgressStep;
    }

    public void setOrderStatusProgressStep(int orderStatusProgressStep) {
        OrderStatusProgressStep = orderStatusProgressStep;
    }

    public int getEntryPortID() {
        return EntryPortID;
    }

    public void setEntryPortID(int entryPortID) {
        this.EntryPortID = entryPortID;
    }

    public String getEntryPortName() {
        return EntryPortName;
    }

    public void setEntryPortName(String entryPortName) {
        this.EntryPortName = entryPortName;
    }

    public CustomerAuthenticationInfo getCustomerAuthenticationInfo() {
        return CustomerAuthenticationInfo;
    }

    public void setCustomerAuthenticationInfo(CustomerAuthenticationInfo customerAuthenticationInfo) {
        CustomerAuthenticationInfo = customerAuthenticationInfo;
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
    public String getTrackingNumber() {
        return TrackingNumber;
    }
    public void setTrackingNumber(String trackingNumber) {
        TrackingNumber = trackingNumber;
    }

}
