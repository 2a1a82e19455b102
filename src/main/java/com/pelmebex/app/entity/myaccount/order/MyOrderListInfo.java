/*
 * Wraps one page of order summaries with its paging data and exposes both through the
 * HasCollection and HasPageInfo interfaces, alongside a set of static int codes.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class MyOrderListInfo implements HasPageInfo, HasCollection<MyOrderBasicInfo> {

    @SerializedName("ResultList")
    private List<MyOrderBasicInfo> mOrderInfoList;
    
    @SerializedName("PageInfo")
    private PageInfo               mPageInfo;

    public static int OrderNormal_All = 14;  //返回全部订单
    public static int OrderNormal_In_ThreeMonth = 15; //返回3个月内订单
    public static int OrderNormal_WaitPay = 13;  //返回待支付订单
    public static int SoType_Normal = 0;
    public static int SoType_GroupBuy = 7;

    /**
     * Hands back the stored list typed as Collection; it is the same object setList received and
     * stays null until something sets it.
     */
    @Override
    public Collection<MyOrderBasicInfo> getList() {
        return mOrderInfoList;
    }

    public void setList(List<MyOrderBasicInfo> orderInfoList) {
        this.mOrderInfoList = orderInfoList;
    }

    @Override
    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.mPageInfo = pageInfo;
    }
    
}
