/*
 * Holds up to two attribute labels with their values for an order item, pairing
 * PropertyDescription1 with ValueDescription1 and PropertyDescription2 with ValueDescription2.
 * There is no slot for a third attribute, and unset slots stay null.
 */
package com.pelmebex.app.entity.myaccount.order;

import java.io.Serializable;

public class MyOrderItemGroupProperty implements Serializable {
    /**
     * Each property is tied to its value only by the shared number in the name, so the setters
     * must be called in matching pairs to keep each label with its value.
     */
    private String PropertyDescription1;
    private String ValueDescription1;
    private String PropertyDescription2;
    private String ValueDescription2;
    
    public String getPropertyDescription1() {
        return PropertyDescription1;
    }
    public void setPropertyDescription1(String propertyDescription1) {
        PropertyDescription1 = propertyDescription1;
    }
    public String getValueDescription1() {
        return ValueDescription1;
    }
    public void setValueDescription1(String valueDescription1) {
        ValueDescription1 = valueDescription1;
    }
    public String getPropertyDescription2() {
        return PropertyDescription2;
    }
    public void setPropertyDescription2(String propertyDescription2) {
        PropertyDescription2 = propertyDescription2;
    }
    public String getValueDescription2() {
        return ValueDescription2;
    }
    public void setValueDescription2(String valueDescription2) {
        ValueDescription2 = valueDescription2;
    }
    
}
