/*
 * Holds one group-buy entry as parsed from JSON: its prices, join limits, countdown, status,
 * title, creation and date strings, plus two nested lists of item rows and product rows. Each
 * annotated field is bound to a JSON key by @SerializedName, and in two places the key differs
 * from the Java name, so a key and its accessor name do not always line up. The class has no logic
 * or derived state: every getter returns the stored value and every setter overwrites it. It is
 * Serializable with a fixed serialVersionUID, and so are both inner row classes.
 */
package com.pelmebex.app.entity.group;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The ItemList and ProductList fields are typed by the inner classes declared at the end, and
 * those rows repeat fields named GroupbuyingSysNo and GroupbuyingPrice, so one entry can carry
 * such values at both levels.
 */
public class CustomerGroupbuyItemInfo implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -838290153567904806L;

    /**
     * 团购SysNo
     */
    @SerializedName("SysNo")
    private int SysNo;
    /**
     * 团购ID
     */
    private int GroupbuyingSysNo;
    /**
     * 团购价格
     */
    @SerializedName("GroupbuyingPrice")
    private float GroupbuyingPrice;
    /**
     * 原价
     */
    @SerializedName("OriginalPrice")
    private float OriginPrice;
    /**
     * 是否可以参与
     */
    @SerializedName("IsCanJoin")
    private boolean IsCanJoin;
    /**
     * 限购数
     */
    @SerializedName("LimitJoinCount")
    private int LimitJoinCount;
    /**
     * 购买数量
     */
    @SerializedName("GroupbuyingLimitJoinCount")
    private int BuyCount;
    /**
     * 团购图片
     */
    @SerializedName("GroupbuyingPicUrl")
    private String GroupbuyingPicUrl;
    /**
     * 剩余秒数
     */
    @SerializedName("LeftSeconds")
    private long LeftSeconds;
    /**
     * 状态
     */
    @SerializedName("Status")
    private int Status;
    /**
     * 团购标题
     */
    @SerializedName("GroupbuyingTitle")
    private String GroupbuyingTitle;
    /**
     * 团购类型
     */
    @SerializedName("GroupbuyingType")
    private String GroupbuyingType;
    /**
     * 优先级
     */
    @SerializedName("Priority")
    private int Priority;
    /**
     * 创建时间
     */
    @SerializedName("InDateStr")
    private String InDateStr;
    /**
     * InUserName through ProductList each use a key equal to the field name, so renaming one of
     * these fields does not change which key it reads as long as its annotation value is left
     * alone.
     */
    @SerializedName("InUserName")
    private String InUserName;
    @SerializedName("InUserSysNo")
    private int InUserSysNo;
    @SerializedName("BeginDateStr")
    private String BeginDateStr;
    @SerializedName("EndDateStr")
    private String EndDateStr;
    @SerializedName("StoreCompanyCode")
    private int StoreCompanyCode;
    /**
     * The field ItemList shares its name with the inner class ItemList; Java tells them apart by
     * position, so ItemList in a type names the class and ItemList in an expression names this
     * field.
     */
    @SerializedName("ItemList")
    private List<ItemList> ItemList;
    /**
     * ProductList follows the same pattern: the field and the inner class share one name.
     */
    @SerializedName("ProductList")
    private List<ProductList> ProductList;

    public int getGroupbuyingSysNo() {
        return GroupbuyingSysNo;
    }

    public void setGroupbuyingSysNo(int GroupbuyingSysNo) {
        this.GroupbuyingSysNo = GroupbuyingSysNo;
    }

    /**
     * BuyCount is filled from the GroupbuyingLimitJoinCount key, not from a BuyCount key; the
     * inner ItemList row, by contrast, binds its own BuyCount to the key BuyCount.
     */
    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int BuyCount) {
        this.BuyCount = BuyCount;
    }

    public float getGroupbuyingPrice() {
        return GroupbuyingPrice;
    }

    public void setGroupbuyingPrice(float GroupbuyingPrice) {
        this.GroupbuyingPrice = GroupbuyingPrice;
    }

    public String getBeginDateStr() {
        return BeginDateStr;
    }

    public void setBeginDateStr(String BeginDateStr) {
        this.BeginDateStr = BeginDateStr;
    }

    public String getEndDateStr() {
        return EndDateStr;
    }

    public void setEndDateStr(String EndDateStr) {
        this.EndDateStr = EndDateStr;
    }

    public String getGroupbuyingPicUrl() {
        return GroupbuyingPicUrl;
    }

    public void setGroupbuyingPicUrl(String GroupbuyingPicUrl) {
        this.GroupbuyingPicUrl = GroupbuyingPicUrl;
    }

    public String getGroupbuyingTitle() {
        return GroupbuyingTitle;
    }

    public void setGroupbuyingTitle(String GroupbuyingTitle) {
        this.GroupbuyingTitle = GroupbuyingTitle;
    }

    public String getGroupbuyingType() {
        return GroupbuyingType;
    }

    public void setGroupbuyingType(String GroupbuyingType) {
        this.GroupbuyingType = GroupbuyingType;
    }

    public String getInDateStr() {
        return InDateStr;
    }

    public void setInDateStr(String InDateStr) {
        this.InDateStr = InDateStr;
    }

    public String getInUserName() {
        return InUserName;
    }

    public void setInUserName(String InUserName) {
        this.InUserName = InUserName;
    }

    public int getInUserSysNo() {
        return InUserSysNo;
    }

    public void setInUserSysNo(int InUserSysNo) {
        this.InUserSysNo = InUserSysNo;
    }

    /**
     * The accessor has a doubled Is because it is formed from the field name IsCanJoin plus the
     * usual is prefix for booleans.
     */
    public boolean isIsCanJoin() {
        return IsCanJoin;
    }

    public void setIsCanJoin(boolean IsCanJoin) {
        this.IsCanJoin = IsCanJoin;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this object's list; the setter keeps the caller's list reference in the same way.
     */
    public List<ItemList> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ItemList> ItemList) {
        this.ItemList = ItemList;
    }

    /**
     * LeftSeconds is kept exactly as received; nothing in this class counts it down, so it
     * reflects only the moment it was parsed or last set.
     */
    public long getLeftSeconds() {
        return LeftSeconds;
    }

    public void setLeftSeconds(long LeftSeconds) {
        this.LeftSeconds = LeftSeconds;
    }

    public int getLimitJoinCount() {
        return LimitJoinCount;
    }

    public void setLimitJoinCount(int LimitJoinCount) {
        this.LimitJoinCount = LimitJoinCount;
    }

    /**
     * getOriginPrice reads the value bound to the OriginalPrice key; the inner ProductList has its
     * own OriginPrice, under the key OriginPrice and typed int.
     */
    public float getOriginPrice() {
        return OriginPrice;
    }

    public void setOriginPrice(float OriginPrice) {
        this.OriginPrice = OriginPrice;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int Priority) {
        this.Priority = Priority;
    }

    public List<ProductList> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductList> ProductList) {
        this.ProductList = ProductList;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStoreCompanyCode() {
        return StoreCompanyCode;
    }

    public void setStoreCompanyCode(int StoreCompanyCode) {
        this.StoreCompanyCode = StoreCompanyCode;
    }

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    /**
     * Row type for the ItemList field. As a non-static inner class, each instance is tied to an
     * enclosing CustomerGroupbuyItemInfo, and Java serialization of a row also writes that
     * enclosing object.
     */
    public class ItemList implements Serializable {

        /**
         * 序列化ID
         */
        private static final long serialVersionUID = 8477850575076630419L;
        @SerializedName("SysNo")
        private int SysNo;
        @SerializedName("GroupbuyingPrice")
        private float GroupbuyingPrice;
        @SerializedName("GroupbuyingSysNo")
        private int GroupbuyingSysNo;
        /**
         * Here the key really is BuyCount, unlike the outer field of the same name.
         */
        @SerializedName("BuyCount")
        private int BuyCount;

        public int getBuyCount() {
            return BuyCount;
        }

        public void setBuyCount(int BuyCount) {
            this.BuyCount = BuyCount;
        }

        public float getGroupbuyingPrice() {
            return GroupbuyingPrice;
        }

        public void setGroupbuyingPrice(float GroupbuyingPrice) {
            this.GroupbuyingPrice = GroupbuyingPrice;
        }

        public int getGroupbuyingSysNo() {
            return GroupbuyingSysNo;
        }

        public void setGroupbuyingSysNo(int GroupbuyingSysNo) {
            this.GroupbuyingSysNo = GroupbuyingSysNo;
        }

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }
    }

    /**
     * Row type for the ProductList field; like ItemList it is an inner class tied to an enclosing
     * CustomerGroupbuyItemInfo, and all of its numbers, quantities and price included, are held as
     * int.
     */
    public class ProductList implements Serializable {
        /**
         * 序列化ID
         */
        private static final long serialVersionUID = 9041621037773804363L;
        @SerializedName("SysNo")
        private int SysNo;
        @SerializedName("ProductSysNo")
        private int ProductSysNo;
        /**
         * OriginPrice here is an int, while the outer class keeps its original price as a float
         * under the different key OriginalPrice.
         */
        @SerializedName("OriginPrice")
        private int OriginPrice;
        @SerializedName("ProductStatus")
        private int ProductStatus;
        @SerializedName("OnlineQty")
        private int OnlineQty;
        @SerializedName("GroupbuyingSysNo")
        private int GroupbuyingSysNo;
        @SerializedName("Qty")
        private int Qty;
        @SerializedName("ProductGroupSysNo")
        private int ProductGroupSysNo;

        public int getGroupbuyingSysNo() {
            return GroupbuyingSysNo;
        }

        public void setGroupbuyingSysNo(int GroupbuyingSysNo) {
            this.GroupbuyingSysNo = GroupbuyingSysNo;
        }

        public int getOnlineQty() {
            return OnlineQty;
        }

        public void setOnlineQty(int OnlineQty) {
            this.OnlineQty = OnlineQty;
        }

        public int getOriginPrice() {
            return OriginPrice;
        }

        public void setOriginPrice(int OriginPrice) {
            this.OriginPrice = OriginPrice;
        }

        public int getProductGroupSysNo() {
            return ProductGroupSysNo;
        }

        public void setProductGroupSysNo(int ProductGroupSysNo) {
            this.ProductGroupSysNo = ProductGroupSysNo;
        }

        public int getProductStatus() {
            return ProductStatus;
        }

        public void setProductStatus(int ProductStatus) {
            this.ProductStatus = ProductStatus;
        }

        public int getProductSysNo() {
            return ProductSysNo;
        }

        public void setProductSysNo(int ProductSysNo) {
            this.ProductSysNo = ProductSysNo;
        }

        public int getQty() {
            return Qty;
        }

        public void setQty(int Qty) {
            this.Qty = Qty;
        }

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }
    }
}
