/*
 * Holds one floor section's products and banners together with that section's number;
 * LabelGoodsListTemplate builds one per section and reads both lists back when a tab is selected.
 */
package com.pelmebex.app.activity.shops.template;

import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;

import java.util.List;

public class TableMoreEntity {
    private List<FloorItemProduct> listProduct;
    private List<BannerInfo> listBan;
    private int SysNo;

    public List<FloorItemProduct> getListProduct() {
        return listProduct;
    }

    /**
     * Stores the given list itself, so later changes to that list show through the getter.
     */
    public void setListProduct(List<FloorItemProduct> listProduct) {
        this.listProduct = listProduct;
    }

    public List<BannerInfo> getListBan() {
        return listBan;
    }

    public void setListBan(List<BannerInfo> listBan) {
        this.listBan = listBan;
    }

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }
}
