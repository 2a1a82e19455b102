/*
 * Holds one product entry in a notification list: ids, title, image, four float price figures and
 * an on-line quantity, each read from the key in its @SerializedName annotation. No value here is
 * computed from another: RealPrice, CashRebate and TariffRate are stored exactly as received.
 */
package com.pelmebex.app.entity.myaccount.productnotify;

import com.bellelor.lib.json.annotations.SerializedName;

public class ProductNotifyItemInfo {

    @SerializedName("SysNo")
    private int SysNo;

    @SerializedName("ProductSysNo")
    private int ProductSysNo;

    @SerializedName("ProductTitle")
    private String ProductTitle;

    @SerializedName("DefaultImage")
    private String DefaultImage;

    /**
     * Prices are floats, which keep about seven significant digits. For example, 12345.67f is
     * stored as 12345.669921875, so exact money sums or equality checks need care.
     */
    @SerializedName("CurrentPrice")
    private float CurrentPrice;

    @SerializedName("CashRebate")
    private float CashRebate ;

    @SerializedName("TariffRate")
    private float TariffRate;

    @SerializedName("RealPrice")
    private float RealPrice;

    @SerializedName("OnlineQty")
    private int OnlineQty;

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int wishSysNo) {
        SysNo = wishSysNo;
    }

    public int getProductSysNo() {
        return ProductSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        ProductSysNo = productSysNo;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String productTitle) {
        ProductTitle = productTitle;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public float getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(float currentPrice) {
        CurrentPrice = currentPrice;
    }

    public float getCashRebate() {
        return CashRebate;
    }

    public void setCashRebate(float cashRebate) {
        CashRebate = cashRebate;
    }

    public float getTariffRate() {
        return TariffRate;
    }

    public void setTariffRate(float tariffRate) {
        TariffRate = tariffRate;
    }

    public float getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(float realPrice) {
        RealPrice = realPrice;
    }

    /**
     * Reads OnlineQty, which has no setter, so outside this class the value comes only from
     * whatever fills the annotated field; if unset it reads 0.
     */
    public int getQuantityForSale() {
        return OnlineQty;
    }
}
