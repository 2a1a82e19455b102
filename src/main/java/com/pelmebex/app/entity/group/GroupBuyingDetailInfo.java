/*
 * Holds a group-buy detail response shaped like the sample below: the main group-buy info, one
 * item row, a join record with its own customer info, the joined customers, the products and
 * recommended group buys. No field has @SerializedName; each field name matches its sample key
 * exactly. MainInfoBean and RecommendGroupBuyBean are nested types of GroupDetailsInfo, while
 * ItemBean, JoinBuyInfoBean and ProductSysNoInfoBean come from this package.
 */
package com.pelmebex.app.entity.group;

import com.pelmebex.app.entity.group.GroupDetailsInfo.MainInfoBean;
import com.pelmebex.app.entity.group.GroupDetailsInfo.RecommendGroupBuyBean;

import java.util.List;

public class GroupBuyingDetailInfo {


    /**
     * MainInfo : {"SysNo":28,"GroupbuyingSysNo":1002495,"GroupbuyingTitle":"【花生大豆油】【5升】福临门 丝滑 简装","GroupbuyingPrice":0.01,"GroupbuyingLimitCount":20,"GroupbuyingLimitJoinCount":2,"JoinCount":0}
     * Item : {"SysNo":27,"GroupbuyingSysNo":1002495,"GroupbuyingPrice":0.01}
     * JoinBuyInfo : {"SysNo":28,"GroupbuyingSysNo":1002495,"GroupbuyingTitle":"【花生大豆油】【5升】福临门 丝滑 简装","GroupbuyingPrice":0.01,"JoinCount":0,"CustomerInfo":{"CustomerSysNo":6,"CustomerName":"user6","CustomerIconPic":"","IsOwner":true}}
     * CustomerInfo : [{"CustomerSysNo":2,"CustomerName":"user2","CustomerIconPic":"","IsOwner":true},{"CustomerSysNo":4,"CustomerName":"user4","CustomerIconPic":"","IsOwner":false},{"CustomerSysNo":5,"CustomerName":"user5","CustomerIconPic":"","IsOwner":false}]
     * RecommendGroupBuy : []
     * Product : [{"SysNo":1702467,"ProductSysNo":1201580,"ProductName":"【花生大豆油】【5升】福临门 丝滑 简装","OriginPrice":103.9,"PromotionPrice":0.01,"Qty":0,"OnlineQty":1000,"ProductStatus":0,"IsSoldyProduct":false}]
     */

    private MainInfoBean MainInfo;
    private ItemBean Item;
    private JoinBuyInfoBean JoinBuyInfo;
    /**
     * Each CustomerInfoBean here carries a boolean owner flag; in the sample exactly one of the
     * three entries has it set.
     */
    private List<CustomerInfoBean> CustomerInfo;
    private List<ProductSysNoInfoBean> Product;
    /**
     * Can arrive as an empty array, as in the sample, so code iterating it should expect zero
     * entries.
     */
    private List<RecommendGroupBuyBean> RecommendGroupBuy;

    public MainInfoBean getMainInfo() {
        return MainInfo;
    }

    public void setMainInfo(MainInfoBean MainInfo) {
        this.MainInfo = MainInfo;
    }

    public ItemBean getItem() {
        return Item;
    }

    public void setItem(ItemBean Item) {
        this.Item = Item;
    }

    public JoinBuyInfoBean getJoinBuyInfo() {
        return JoinBuyInfo;
    }

    public void setJoinBuyInfo(JoinBuyInfoBean JoinBuyInfo) {
        this.JoinBuyInfo = JoinBuyInfo;
    }

    public List<CustomerInfoBean> getCustomerInfo() {
        return CustomerInfo;
    }

    public void setCustomerInfo(List<CustomerInfoBean> CustomerInfo) {
        this.CustomerInfo = CustomerInfo;
    }

    public List<RecommendGroupBuyBean> getRecommendGroupBuy() {
        return RecommendGroupBuy;
    }

    public void setRecommendGroupBuy(List<RecommendGroupBuyBean> RecommendGroupBuy) {
        this.RecommendGroupBuy = RecommendGroupBuy;
    }

    /**
     * Product rows use ProductSysNoInfoBean, not the ProductList inner class of
     * CustomerGroupbuyItemInfo.
     */
    public List<ProductSysNoInfoBean> getProduct() {
        return Product;
    }

    public void setProduct(List<ProductSysNoInfoBean> Product) {
        this.Product = Product;
    }

}
