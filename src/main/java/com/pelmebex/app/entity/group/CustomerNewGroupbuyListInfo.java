/*
 * Holds one response for a group-buy screen: a top banner list, three further banner lists, a
 * nested page of group buys, and a top-level ResultList with its own PageInfo. Only the top-level
 * list and PageInfo feed the HasCollection and HasPageInfo methods; the nested GroupBuyings object
 * keeps its own separate list and paging.
 */
package com.pelmebex.app.entity.group;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.pelmebex.app.entity.home.BannerInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class CustomerNewGroupbuyListInfo implements Serializable, HasCollection<CustomerGroupbuyItemInfo>, HasPageInfo {


    private List<BannerInfo> TopBanners;  //轮播 banner
    private List<BannerInfo> Icons2; // 广告位1
    /**
     * GroupBuyings is a full CustomerGroupbuyListInfo, so its entries and paging are reached
     * through getGroupBuyings, not through getList or getPageInfo of this object.
     */
    private CustomerGroupbuyListInfo GroupBuyings; // 活动列表
    private List<BannerInfo> Icons3; //广告位2
    private List<BannerInfo> Icons4;  //广告位3

    public List<BannerInfo> getTopBanners() {
        return TopBanners;
    }

    public void setTopBanners(List<BannerInfo> topBanners) {
        TopBanners = topBanners;
    }

    @SerializedName("ResultList")
    private List<CustomerGroupbuyItemInfo> gourpByListInfo;

    public List<CustomerGroupbuyItemInfo> getGourpByListInfo() {
        return gourpByListInfo;
    }

    public void setGourpByListInfo(List<CustomerGroupbuyItemInfo> gourpByListInfo) {
        this.gourpByListInfo = gourpByListInfo;
    }

    @SerializedName("PageInfo")
    private PageInfo pageInfo;

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public CustomerGroupbuyListInfo getGroupBuyings() {
        return GroupBuyings;
    }

    public void setGroupBuyings(CustomerGroupbuyListInfo groupBuyings) {
        GroupBuyings = groupBuyings;
    }

    public List<BannerInfo> getIcons2() {
        return Icons2;
    }

    public void setIcons2(List<BannerInfo> icons2) {
        Icons2 = icons2;
    }

    public List<BannerInfo> getIcons3() {
        return Icons3;
    }

    public void setIcons3(List<BannerInfo> icons3) {
        Icons3 = icons3;
    }

    public List<BannerInfo> getIcons4() {
        return Icons4;
    }

    public void setIcons4(List<BannerInfo> icons4) {
        Icons4 = icons4;
    }

    /**
     * Returns the top-level ResultList reference, which is independent of the list held inside
     * GroupBuyings.
     */
    @Override
    public Collection<CustomerGroupbuyItemInfo> getList() {
        return gourpByListInfo;
    }
}
