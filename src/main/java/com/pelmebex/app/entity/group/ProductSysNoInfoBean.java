/*
 * Carries one group-buy product number, mapped by annotation to the JSON key ProductSysNo, with a
 * plain getter and setter.
 */
package com.pelmebex.app.entity.group;

import com.bellelor.lib.json.annotations.SerializedName;

/**
 * 拼团商品
 */
public class ProductSysNoInfoBean {
    // 商品编号
    @SerializedName("ProductSysNo")
    private int ProductSysNo;

    public int getProductSysNo() {
        return ProductSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        ProductSysNo = productSysNo;
    }
}
