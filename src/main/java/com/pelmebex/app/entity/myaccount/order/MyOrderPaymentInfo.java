/*
 * Holds the payment method of an order as an id, a display name and two int flags, read and
 * written only through plain accessors.
 */
package com.pelmebex.app.entity.myaccount.order;

public class MyOrderPaymentInfo {

    private int PayTypeID;

    private String  PayTypeName;

    /**
     * IsPayWhenRecv and IsNet are ints, not booleans, so callers compare numbers; this class gives
     * no meaning to any value.
     */
    private int IsPayWhenRecv;

    private int IsNet;

    public int getPayTypeID() {
        return PayTypeID;
    }

    public void setPayTypeID(int payTypeID) {
        this.PayTypeID = payTypeID;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.PayTypeName = payTypeName;
    }

    public int getIsPayWhenRecv() {
        return IsPayWhenRecv;
    }

    public void setIsPayWhenRecv(int isPayWhenRecv) {
        this.IsPayWhenRecv = isPayWhenRecv;
    }

    public int getIsNet() {
        return IsNet;
    }

    public void setIsNet(int isNet) {
        this.IsNet = isNet;
    }
    
}
