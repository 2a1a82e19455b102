/*
 * Holds one group-buy detail view as a tree of plain data holders: one MainInfoBean, one TemBean,
 * and three lists of nested beans for products, current participants and recommended group buys.
 * Nothing here computes or checks values. Each field is written only through its setter and read
 * back unchanged through its getter, so any defaulting or validation has to happen where the
 * object is filled or read. The outer class and every nested class implement Serializable, so the
 * tree can be written as one object graph, provided each list object placed in it is serializable
 * too.
 */
package com.pelmebex.app.entity.group;

import java.io.Serializable;
import java.util.List;

/**
 * 团详情信息，包含MainInfo拼团主要信息,OtherGroupBuyInfo参团人列表,Item商品所需的数量和价格费用其他信息,ProductInfoList商品包含信息,RecommendGroupBuy推荐团购列表
 */
public class GroupDetailsInfo implements Serializable {
    /**
     * Reference fields start as null and stay null until their setter runs. A chained read such as
     * getMainInfo().getSysNo() on an unfilled object therefore throws NullPointerException.
     */
    private MainInfoBean MainInfo;//拼团主要信息
    private TemBean Item;//商品所需的数量和价格费用其他信息
    /**
     * The three list fields keep whatever list reference the setter receives, with no copy and no
     * empty-list default. A never-set list reads back as null rather than empty.
     */
    private List<ProductInfoListBean> ProductInfoList;//商品包含信息
    private List<OtherGroupBuyBean> OtherGroupBuyInfo;//参团人列表
    private List<RecommendGroupBuyBean> RecommendGroupBuy;//推荐团购列表

    /**
     * Returns the stored bean itself, not a copy, so changing its fields through the returned
     * reference changes this detail object as well.
     */
    public MainInfoBean getMainInfo() {
        return MainInfo;
    }

    /**
     * Replaces the reference outright. Passing null clears the main info, and nothing stops that.
     */
    public void setMainInfo(MainInfoBean MainInfo) {
        this.MainInfo = MainInfo;
    }

    public TemBean getItem() {
        return Item;
    }

    public void setItem(TemBean Item) {
        this.Item = Item;
    }

    /**
     * Returns the same list object that was set, so a caller that adds, removes or reorders
     * entries changes what every later caller of this getter sees.
     */
    public List<ProductInfoListBean> getProductInfoList() {
        return ProductInfoList;
    }

    /**
     * The caller's list is stored as is, so later changes the caller makes to that list show up
     * here. If the tree is serialized, the list's own class must also be serializable, or writing
     * fails with NotSerializableException.
     */
    public void setProductInfoList(List<ProductInfoListBean> ProductInfoList) {
        this.ProductInfoList = ProductInfoList;
    }

    /**
     * The participant entries come back in the order the list was given; nothing here sorts them,
     * for example by LeftSeconds.
     */
    public List<OtherGroupBuyBean> getOtherGroupBuyInfo() {
        return OtherGroupBuyInfo;
    }

    public void setOtherGroupBuyInfo(List<OtherGroupBuyBean> OtherGroupBuyInfo) {
        this.OtherGroupBuyInfo = OtherGroupBuyInfo;
    }

    public List<RecommendGroupBuyBean> getRecommendGroupBuy() {
        return RecommendGroupBuy;
    }

    public void setRecommendGroupBuy(List<RecommendGroupBuyBean> RecommendGroupBuy) {
        this.RecommendGroupBuy = RecommendGroupBuy;
    }

    /**
     * 拼团主要信息
     */
    public static class MainInfoBean implements Serializable {
        /**
         * No nested class declares serialVersionUID, so the JVM computes one from the class shape.
         * Adding, removing or retyping a field changes that value and makes previously serialized
         * copies unreadable.
         */
        private String ShareUrl;//分享链接
        /**
         * SysNo is an int, so an unset value reads as 0 and cannot be told apart from a real 0.
         */
        private int SysNo;//团主键
        private String GroupbuyingRules;//团规则
        private String GroupbuyingPicUrl;//大图
        private String GroupbuyingSmallPicUrl;//小图
        private String GroupbuyingSquarePicUrl;//方图
        private String GroupbuyingTitle;//团标题
        private String GroupbuyingDesc;//团活动信息
        /**
         * The count fields below are plain ints with a default of 0. Nothing relates
         * LimitJoinCount, MaxGroupCount and FictitiousCount to each other or to the participant
         * list, so any sum or limit built from them is left to the caller.
         */
        private int LimitJoinCount;//参团限制
        private int MaxGroupCount;
        private int FictitiousCount;//虚假参团人
        private String RuleUrl;//拼团规则信息
        /**
         * Stored as a fixed count of seconds. Nothing here counts it down, so it reflects the
         * moment it was set. Formatted as hours, minutes and seconds, 3725 becomes 1:02:05.
         */
        private long ActivityEndSeconds;//活动倒计时（秒）

        public String getShareUrl() {
            return ShareUrl;
        }

        /**
         * This works only because Java names are case-sensitive: shareUrl is the parameter and
         * ShareUrl is the field. Renaming the parameter to ShareUrl without adding "this." would
         * assign the parameter to itself and leave the field unchanged.
         */
        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        public String getGroupbuyingRules() {
            return GroupbuyingRules;
        }

        /**
         * Same case-only split between parameter and field as setShareUrl. The other setters in
         * this bean avoid the risk by writing through this.
         */
        public void setGroupbuyingRules(String groupbuyingRules) {
            GroupbuyingRules = groupbuyingRules;
        }

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public String getGroupbuyingPicUrl() {
            return GroupbuyingPicUrl;
        }

        public void setGroupbuyingPicUrl(String GroupbuyingPicUrl) {
            this.GroupbuyingPicUrl = GroupbuyingPicUrl;
        }

        public String getGroupbuyingSmallPicUrl() {
            return GroupbuyingSmallPicUrl;
        }

        public void setGroupbuyingSmallPicUrl(String GroupbuyingSmallPicUrl) {
            this.GroupbuyingSmallPicUrl = GroupbuyingSmallPicUrl;
        }

        public String getGroupbuyingSquarePicUrl() {
            return GroupbuyingSquarePicUrl;
        }

        public void setGroupbuyingSquarePicUrl(String GroupbuyingSquarePicUrl) {
            this.GroupbuyingSquarePicUrl = GroupbuyingSquarePicUrl;
        }

        public String getGroupbuyingTitle() {
            return GroupbuyingTitle;
        }

        public void setGroupbuyingTitle(String GroupbuyingTitle) {
            this.GroupbuyingTitle = GroupbuyingTitle;
        }

        public String getGroupbuyingDesc() {
            return GroupbuyingDesc;
        }

        public void setGroupbuyingDesc(String GroupbuyingDesc) {
            this.GroupbuyingDesc = GroupbuyingDesc;
        }

        public int getLimitJoinCount() {
            return LimitJoinCount;
        }

        public void setLimitJoinCount(int LimitJoinCount) {
            this.LimitJoinCount = LimitJoinCount;
        }

        public int getMaxGroupCount() {
            return MaxGroupCount;
        }

        public void setMaxGroupCount(int MaxGroupCount) {
            this.MaxGroupCount = MaxGroupCount;
        }

        public int getFictitiousCount() {
            return FictitiousCount;
        }

        public void setFictitiousCount(int FictitiousCount) {
            this.FictitiousCount = FictitiousCount;
        }

        public String getRuleUrl() {
            return RuleUrl;
        }

        public void setRuleUrl(String RuleUrl) {
            this.RuleUrl = RuleUrl;
        }

        public long getActivityEndSeconds() {
            return ActivityEndSeconds;
        }

        public void setActivityEndSeconds(long ActivityEndSeconds) {
            this.ActivityEndSeconds = ActivityEndSeconds;
        }
    }

    /**
     * 商品所需的数量和价格费用其他信息
     */
    public static class TemBean implements Serializable {
        /**
         * GroupbuyingSysNo here, like the field of the same name in ProductInfoListBean, is a
         * plain int. Nothing in this class checks that it matches MainInfoBean's SysNo.
         */
        private int GroupbuyingSysNo;
        private int BuyCount;
        /**
         * Prices are doubles, so arithmetic on them carries binary rounding. For example, 0.1 +
         * 0.2 evaluates to 0.30000000000000004, so totals need rounding before display or
         * comparison.
         */
        private double GroupbuyingPrice;
        private double OriginPrice;

        public int getGroupbuyingSysNo() {
            return GroupbuyingSysNo;
        }

        public void setGroupbuyingSysNo(int GroupbuyingSysNo) {
            this.GroupbuyingSysNo = GroupbuyingSysNo;
        }

        public int getBuyCount() {
            return BuyCount;
        }

        public void setBuyCount(int BuyCount) {
            this.BuyCount = BuyCount;
        }

        public double getGroupbuyingPrice() {
            return GroupbuyingPrice;
        }

        public void setGroupbuyingPrice(double GroupbuyingPrice) {
            this.GroupbuyingPrice = GroupbuyingPrice;
        }

        public double getOriginPrice() {
            return OriginPrice;
        }

        public void setOriginPrice(double OriginPrice) {
            this.OriginPrice = OriginPrice;
        }
    }

    /**
     * 商品包含信息
     */
    public static class ProductInfoListBean implements Serializable {
        /**
         * Each product entry carries its own StoreSysNo and store and country strings. Nothing
         * groups, sorts or de-duplicates entries, so one list can hold several stores and repeat a
         * product.
         */
        private int ProductSysNo;
        private double CurrentPrice;
        private String StoreName;
        private String StoreIconUrl;
        private String CountryIconPic;
        private String CountryName;
        private int StoreSysNo;
        private int GroupbuyingSysNo;
        /**
         * Qty is an int with a default of 0 and no lower bound, so a negative or zero quantity is
         * stored as given.
         */
        private int Qty;

        public String getCountryIconPic() {
            return CountryIconPic;
        }

        public void setCountryIconPic(String countryIconPic) {
            CountryIconPic = countryIconPic;
        }

        public int getGroupbuyingSysNo() {
            return GroupbuyingSysNo;
        }

        public void setGroupbuyingSysNo(int GroupbuyingSysNo) {
            this.GroupbuyingSysNo = GroupbuyingSysNo;
        }

        public int getProductSysNo() {
            return ProductSysNo;
        }

        public void setProductSysNo(int ProductSysNo) {
            this.ProductSysNo = ProductSysNo;
        }

        public double getCurrentPrice() {
            return CurrentPrice;
        }

        public void setCurrentPrice(double CurrentPrice) {
            this.CurrentPrice = CurrentPrice;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public int getStoreSysNo() {
            return StoreSysNo;
        }

        public void setStoreSysNo(int StoreSysNo) {
            this.StoreSysNo = StoreSysNo;
        }

        public String getStoreIconUrl() {
            return StoreIconUrl;
        }

        public void setStoreIconUrl(String StoreIconUrl) {
            this.StoreIconUrl = StoreIconUrl;
        }

        public String getCountryName() {
            return CountryName;
        }

        public void setCountryName(String CountryName) {
            this.CountryName = CountryName;
        }

        public int getQty() {
            return Qty;
        }

        public void setQty(int Qty) {
            this.Qty = Qty;
        }
    }

    /**
     * 其他团人信息
     */
    public static class OtherGroupBuyBean implements Serializable {
        /**
         * GroupBuyingID is a String here but an int in JoinBuyInfoBean. Moving a value between the
         * two needs an explicit conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        private String CustomerName;
        private String CustomerPic;
        /**
         * BuyCount and BuyCountNow are independent ints, and nothing keeps BuyCountNow at or below
         * BuyCount. A remaining-places figure of BuyCount - BuyCountNow, such as 5 - 3 = 2, can
         * come out negative.
         */
        private int BuyCount;
        private int BuyCountNow;
        private int CustomerSysNo;
        private String GroupBuyingID;
        private int GroupInfoSysNo;
        /**
         * Each participant entry keeps its own LeftSeconds, separate from MainInfoBean's
         * ActivityEndSeconds. The two values are not tied together.
         */
        private long LeftSeconds;

        public int getBuyCount() {
            return BuyCount;
        }

        public void setBuyCount(int buyCount) {
            BuyCount = buyCount;
        }

        public int getBuyCountNow() {
            return BuyCountNow;
        }

        public void setBuyCountNow(int buyCountNow) {
            BuyCountNow = buyCountNow;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getCustomerPic() {
            return CustomerPic;
        }

        public void setCustomerPic(String customerPic) {
            CustomerPic = customerPic;
        }

        public int getCustomerSysNo() {
            return CustomerSysNo;
        }

        public void setCustomerSysNo(int customerSysNo) {
            CustomerSysNo = customerSysNo;
        }

        public String getGroupBuyingID() {
            return GroupBuyingID;
        }

        public void setGroupBuyingID(String groupBuyingID) {
            GroupBuyingID = groupBuyingID;
        }

        public int getGroupInfoSysNo() {
            return GroupInfoSysNo;
        }

        public void setGroupInfoSysNo(int groupInfoSysNo) {
            GroupInfoSysNo = groupInfoSysNo;
        }

        public long getLeftSeconds() {
            return LeftSeconds;
        }

        public void setLeftSeconds(long leftSeconds) {
            LeftSeconds = leftSeconds;
        }
    }

    /**
     * 推荐团购列表
     */
    public static class RecommendGroupBuyBean implements Serializable {
        /**
         * This bean reuses field names from MainInfoBean and TemBean but shares no state with
         * them; setting one does not touch the others. A ratio such as GroupbuyingPrice /
         * OriginPrice, for example 59.0 / 99.0 ≈ 0.596, gives Infinity or NaN rather than an
         * exception when OriginPrice is 0.
         */
        private int SysNo;
        private String GroupbuyingTitle;
        private String GroupbuyingDesc;
        private String GroupbuyingSquarePicUrl;
        private double OriginPrice;
        private double GroupbuyingPrice;

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public String getGroupbuyingTitle() {
            return GroupbuyingTitle;
        }

        public void setGroupbuyingTitle(String GroupbuyingTitle) {
            this.GroupbuyingTitle = GroupbuyingTitle;
        }

        public String getGroupbuyingDesc() {
            return GroupbuyingDesc;
        }

        public void setGroupbuyingDesc(String GroupbuyingDesc) {
            this.GroupbuyingDesc = GroupbuyingDesc;
        }

        public String getGroupbuyingSquarePicUrl() {
            return GroupbuyingSquarePicUrl;
        }

        public void setGroupbuyingSquarePicUrl(String GroupbuyingSquarePicUrl) {
            this.GroupbuyingSquarePicUrl = GroupbuyingSquarePicUrl;
        }

        public double getOriginPrice() {
            return OriginPrice;
        }

        public void setOriginPrice(double OriginPrice) {
            this.OriginPrice = OriginPrice;
        }

        public double getGroupbuyingPrice() {
            return GroupbuyingPrice;
        }

        public void setGroupbuyingPrice(double GroupbuyingPrice) {
            this.GroupbuyingPrice = GroupbuyingPrice;
        }
    }
}
