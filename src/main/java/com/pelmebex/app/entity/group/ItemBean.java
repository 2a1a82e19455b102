/*
 * Carries a group-buy id, a buy count, a group price and an original price, the same four fields
 * as GroupDetailsInfo.TemBean. Unlike that class, it does not implement Serializable, and it adds
 * a toString that prints every field.
 */
package com.pelmebex.app.entity.group;

public class ItemBean {
    // 拼团信息主键
    private int GroupbuyingSysNo;
    // 商品数量
    private int BuyCount;
    // 拼团价格
    private double GroupbuyingPrice;
    // 原价
    private double OriginPrice;

    public int getGroupbuyingSysNo() {
        return GroupbuyingSysNo;
    }

    public void setGroupbuyingSysNo(int groupbuyingSysNo) {
        GroupbuyingSysNo = groupbuyingSysNo;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public double getGroupbuyingPrice() {
        return GroupbuyingPrice;
    }

    public void setGroupbuyingPrice(double groupbuyingPrice) {
        GroupbuyingPrice = groupbuyingPrice;
    }

    public double getOriginPrice() {
        return OriginPrice;
    }

    public void setOriginPrice(double originPrice) {
        OriginPrice = originPrice;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so doubles print in Double.toString form. With
        // GroupbuyingSysNo 7, BuyCount 2, GroupbuyingPrice 9.9 and OriginPrice 20, the result is
        // ItemBean{GroupbuyingSysNo=7, BuyCount=2, GroupbuyingPrice=9.9, OriginPrice=20.0}.
        return "ItemBean{" +
                "GroupbuyingSysNo=" + GroupbuyingSysNo +
                ", BuyCount=" + BuyCount +
                ", GroupbuyingPrice=" + GroupbuyingPrice +
                ", OriginPrice=" + OriginPrice +
                '}';
    }
}
