/*
 * Holds one attribute label and its value, the element type of MyOrderItem's group property list.
 * Both strings start null and are stored as given, with no checks.
 */
package com.pelmebex.app.entity.myaccount.order;

import java.io.Serializable;

public class ProductGroupProperty implements Serializable {

    private String PropertyDescription;

    private String ValueDescription;

    public String getPropertyDescription() {
        return PropertyDescription;
    }

    public void setPropertyDescription(String propertyDescription) {
        PropertyDescription = propertyDescription;
    }

    public String getValueDescription() {
        return ValueDescription;
    }

    public void setValueDescription(String valueDescription) {
        ValueDescription = valueDescription;
    }


}
