/*
 * Holds the shipping method of an order as a numeric id and a name, exposed through plain getters
 * and setters.
 */
package com.pelmebex.app.entity.myaccount.order;

public class MyOrderShipTypeInfo {

    private int ShipTypeSysNo;

    private String  ShipTypeName;

    public int getShipTypeSysNo() {
        return ShipTypeSysNo;
    }

    public void setShipTypeSysNo(int shipTypeSysNo) {
        this.ShipTypeSysNo = shipTypeSysNo;
    }

    public String getShipTypeName() {
        return ShipTypeName;
    }

    public void setShipTypeName(String shipTypeName) {
        this.ShipTypeName = shipTypeName;
    }
    
}
