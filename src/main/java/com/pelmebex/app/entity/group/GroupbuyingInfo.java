/*
 * Holds one group-buy record: its id, titles, images, type and status codes, date strings, pricing
 * figures, and two lists, one of related products and one of price tiers. Entries in both lists
 * carry a GroupbuyingSysNo, but nothing here checks it against this record's SysNo. Setters store
 * values unchanged, so unset strings and lists read as null and numbers as 0. The explicit
 * serialVersionUID lets serialized copies stay readable after compatible field changes, as long as
 * the constant is kept.
 */
package com.pelmebex.app.entity.group;

import java.io.Serializable;
import java.util.List;

/**
 * 团购主要实体类
 */
public class GroupbuyingInfo implements Serializable {
    /**
     * Changing this constant makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -606716007470894271L;
    private int SysNo;//团主键
    private String GroupbuyingTitle;
    private String GroupbuyingDesc;//详细信息
    private String GroupbuyingPicUrl;//大图
    private String GroupbuyingSmallPicUrl;//小图
    private int GroupbuyingType;
    private int Status;
    /**
     * BeginDate and EndDate are raw strings. No parsing, format check or begin-before-end ordering
     * happens here, so comparing them needs the caller to parse them first.
     */
    private String BeginDate;
    private String EndDate;
    private int CostsType;
    private int LimitJoinCount;
    private int Priority;
    private double OriginPrice;
    private double KjtCostRate;
    /**
     * The getter for this field is named isIsCanJoin, formed from the is-prefix plus the field
     * name. Code or tools looking for isCanJoin or getIsCanJoin will not find it.
     */
    private boolean IsCanJoin;
    private List<GroupbuyingProductInfo> ProductList;//相关商品列表
    /**
     * Tiers keep the order the list arrived in. Nothing sorts them by BuyCount, so a caller
     * picking the tier for a given count must search the whole list.
     */
    private List<GroupbuyingItemInfo> ItemList;//价格梯度列表
    /**
     * LeftSeconds is a fixed snapshot in seconds and is not decremented by this class.
     */
    private long LeftSeconds;

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }

    public String getGroupbuyingTitle() {
        return GroupbuyingTitle;
    }

    public void setGroupbuyingTitle(String groupbuyingTitle) {
        GroupbuyingTitle = groupbuyingTitle;
    }

    public String getGroupbuyingDesc() {
        return GroupbuyingDesc;
    }

    public void setGroupbuyingDesc(String groupbuyingDesc) {
        GroupbuyingDesc = groupbuyingDesc;
    }

    public String getGroupbuyingPicUrl() {
        return GroupbuyingPicUrl;
    }

    public void setGroupbuyingPicUrl(String groupbuyingPicUrl) {
        GroupbuyingPicUrl = groupbuyingPicUrl;
    }

    public String getGroupbuyingSmallPicUrl() {
        return GroupbuyingSmallPicUrl;
    }

    public void setGroupbuyingSmallPicUrl(String groupbuyingSmallPicUrl) {
        GroupbuyingSmallPicUrl = groupbuyingSmallPicUrl;
    }

    public int getGroupbuyingType() {
        return GroupbuyingType;
    }

    public void setGroupbuyingType(int groupbuyingType) {
        GroupbuyingType = groupbuyingType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getCostsType() {
        return CostsType;
    }

    public void setCostsType(int costsType) {
        CostsType = costsType;
    }

    public int getLimitJoinCount() {
        return LimitJoinCount;
    }

    public void setLimitJoinCount(int limitJoinCount) {
        LimitJoinCount = limitJoinCount;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public double getOriginPrice() {
        return OriginPrice;
    }

    public void setOriginPrice(double originPrice) {
        OriginPrice = originPrice;
    }

    public double getKjtCostRate() {
        return KjtCostRate;
    }

    public void setKjtCostRate(double kjtCostRate) {
        KjtCostRate = kjtCostRate;
    }

    public boolean isIsCanJoin() {
        return IsCanJoin;
    }

    public void setIsCanJoin(boolean isCanJoin) {
        IsCanJoin = isCanJoin;
    }

    public List<GroupbuyingProductInfo> getProductList() {
        return ProductList;
    }

    public void setProductList(List<GroupbuyingProductInfo> productList) {
        ProductList = productList;
    }

    public List<GroupbuyingItemInfo> getItemList() {
        return ItemList;
    }

    public void setItemList(List<GroupbuyingItemInfo> itemList) {
        ItemList = itemList;
    }

    public long getLeftSeconds() {
        return LeftSeconds;
    }

    public void setLeftSeconds(long leftSeconds) {
        LeftSeconds = leftSeconds;
    }

    /**
     * Static accessor that returns the constant. It needs no instance and always gives the same
     * value.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
