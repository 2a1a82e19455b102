/*
 * Holds one store's profile and storefront content as a serializable data object: contact details,
 * follow state, counters, and the product, coupon and template blocks of the store page. Most
 * fields carry a @SerializedName key equal to their own name. StoreSysNo, LogoUrl,
 * FloorSectionSysNo and MainProductCategory carry none. The class has no logic beyond plain
 * accessors and a toString, and its nested NewProductList type describes each entry of the
 * new-products block. Nothing is validated, so each field returns whatever was last set, or 0,
 * false or null before that.
 */
package com.pelmebex.app.entity.myaccount.wishlist;

import com.pelmebex.app.entity.myaccount.store.CommonProductInfo;
import com.pelmebex.app.entity.myaccount.store.FlashProductListEntity;
import com.pelmebex.app.entity.myaccount.store.StoreCouponListInfo;
import com.pelmebex.app.entity.myaccount.store.StoreTemplateInfo;
import com.pelmebex.app.entity.myaccount.store.Top10Info;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes every field, including the nested lists
 * and the coupon, template and flash objects. Each of those referenced objects that is non-null
 * must itself be serializable, or writeObject throws NotSerializableException.
 */
public class StoreInfo implements Serializable {

    /**
     * Fixed stream version that Java serialization checks on read. Changing it makes previously
     * written StoreInfo streams fail with InvalidClassException, while keeping it lets compatible
     * field changes still deserialize.
     */
    private static final long serialVersionUID = 8186667441789576074L;

    /**
     * Record number sent under the SysNo key; it is a separate field from StoreSysNo and
     * SellerSysNo, each with its own accessors.
     */
    @SerializedName(value = "SysNo")
    private int SysNo;

    /**
     * 这个值是调用接口时 传进去的
     */
    private int StoreSysNo;

    /**
     * Has no key mapping, unlike LogoURL further down. The two spellings are separate fields with
     * separate getters (getLogoUrl and getLogoURL), so setting one leaves the other unchanged, and
     * callers must read the one that was actually filled.
     */
    private String LogoUrl;

    /**
     * Nothing in this class links this number to StoreSysNo or SysNo.
     */
    @SerializedName(value = "SellerSysNo")
    private int SellerSysNo;

    /**
     * 这个值是调用接口时 传进去的
     */
    private int FloorSectionSysNo;// 店铺右上楼层ID

    /**
     * Name and StoreName are independent fields bound to different keys. Neither falls back to the
     * other when null, and toString prints both.
     */
    @SerializedName(value = "Name")
    private String Name;// 店铺名称

    @SerializedName(value = "Address")
    private String Address;// 地址

    @SerializedName(value = "Site")
    private String Site;// 商家网址

    @SerializedName(value = "ContactName")
    private String ContactName;// 联系人

    @SerializedName(value = "Mobile")
    private String Mobile;// 手机

    @SerializedName(value = "Phone")
    private String Phone;// 固话

    /**
     * Has no explicit key mapping, like StoreSysNo and FloorSectionSysNo; its getter returns null
     * until something sets it.
     */
    private String MainProductCategory;// 主营产品

    @SerializedName(value = "Email")
    private String Email;

    @SerializedName(value = "QQ")
    private String QQ;

    /**
     * Kept as a raw int; no constants or checks in this class give its values meaning, so any
     * interpretation happens in the code that reads it.
     */
    @SerializedName(value = "Status")
    private int Status;// 状态

    /**
     * InDate and ValidDate are kept as strings exactly as received; nothing here parses them, so
     * sorting or formatting by date needs parsing first.
     */
    @SerializedName(value = "InDate")
    private String InDate;// 时间

    @SerializedName(value = "StoreName")
    private String StoreName;// 店铺名称

    @SerializedName(value = "LogoURL")
    private String LogoURL;// 店标地址

    /**
     * setFavoriteCount stores whatever total it is given. Nothing here keeps it in step with
     * IsWished, and toString leaves it out.
     */
    @SerializedName(value = "FavoriteCount")
    private int FavoriteCount;// 关注数量

    @SerializedName(value = "ValidDate")
    private String ValidDate;

    /**
     * Read through isQRCodeForWished and written through setQRCodeForWished, whose names drop the
     * field's leading Is.
     */
    @SerializedName(value = "IsQRCodeForWished")
    private boolean IsQRCodeForWished;// 是否二维码可以关注

    /**
     * Shared by two accessor pairs, isWished/setWished and isIsWished/setIsWished. Both read and
     * write this one field, so a change made through either pair is seen through the other.
     */
    @SerializedName(value = "IsWished")
    private boolean IsWished;// 是否关注

    /**
     * An int that is 0 both when nothing is unread and before any value has been set; nothing here
     * tells the two cases apart.
     */
    @SerializedName(value = "NoReadNotice")
    private int NoReadNotice;// 未读消息

    /**
     * Plain string with a getter and setter, left out of toString.
     */
    @SerializedName(value = "AppHeader")
    private String AppHeader;

    /**
     * The list getters in this class return the stored list itself, and the setters keep the
     * caller's list without copying. Adding to or clearing a returned list therefore changes this
     * object, and each list is null until set.
     */
    @SerializedName(value = "StoreTop10Product")
    private List<Top10Info> StoreTop10Product;// top10商品

    /**
     * The coupon, template and flash blocks are single objects, not lists. None of them, nor the
     * top-ten and recommended lists, appears in toString.
     */
    @SerializedName(value = "StoreCouponList")
    private StoreCouponListInfo StoreCouponList;// 优惠券

    @SerializedName(value = "AppPageTemplate")
    private StoreTemplateInfo AppPageTemplate;// 店铺模板

    @SerializedName(value = "FlashProductList")
    private FlashProductListEntity FlashProductList;// 促销商品

    @SerializedName(value = "StoreRecommendProductList")
    private List<CommonProductInfo> StoreRecommendProductList;// 推荐商品

    /**
     * Field and element type share the name NewProductList. In type positions such as
     * List<NewProductList> it means the inner class, while in expressions it means this field, so
     * renaming one needs care with the other.
     */
    @SerializedName(value = "NewProductList")
    private List<NewProductList> NewProductList;// 上新商品

    /**
     * Explicit no-arg constructor that assigns nothing, so ints start at 0, booleans at false and
     * references at null.
     */
    public StoreInfo() {

    }

    public int getStoreSysNo() {
        return StoreSysNo;
    }

    public void setStoreSysNo(int StoreSysNo) {
        this.StoreSysNo = StoreSysNo;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String LogoUrl) {
        this.LogoUrl = LogoUrl;
    }

    public int getFloorSectionSysNo() {
        return FloorSectionSysNo;
    }

    public void setFloorSectionSysNo(int FloorSectionSysNo) {
        this.FloorSectionSysNo = FloorSectionSysNo;
    }

    public String getMainProductCategory() {
        return MainProductCategory;
    }

    public void setMainProductCategory(String MainProductCategory) {
        this.MainProductCategory = MainProductCategory;
    }

    public boolean isQRCodeForWished() {
        return IsQRCodeForWished;
    }

    public void setQRCodeForWished(boolean isQRCodeForWished) {
        IsQRCodeForWished = isQRCodeForWished;
    }

    public int getNoReadNotice() {
        return NoReadNotice;
    }

    public void setNoReadNotice(int NoReadNotice) {
        this.NoReadNotice = NoReadNotice;
    }

    public StoreCouponListInfo getStoreCouponList() {
        return StoreCouponList;
    }

    public void setStoreCouponList(StoreCouponListInfo StoreCouponList) {
        this.StoreCouponList = StoreCouponList;
    }

    public StoreTemplateInfo getAppPageTemplate() {
        return AppPageTemplate;
    }

    public void setAppPageTemplate(StoreTemplateInfo AppPageTemplate) {
        this.AppPageTemplate = AppPageTemplate;
    }

    public List<Top10Info> getStoreTop10Product() {
        return StoreTop10Product;
    }

    public void setStoreTop10Product(List<Top10Info> StoreTop10Product) {
        this.StoreTop10Product = StoreTop10Product;
    }

    public String getAppHeader() {
        return AppHeader;
    }

    public void setAppHeader(String appHeader) {
        AppHeader = appHeader;
    }

    public FlashProductListEntity getFlashProductList() {
        return FlashProductList;
    }

    public void setFlashProductList(FlashProductListEntity FlashProductList) {
        this.FlashProductList = FlashProductList;
    }

    public List<CommonProductInfo> getStoreRecommendProductList() {
        return StoreRecommendProductList;
    }

    public void setStoreRecommendProductList(
            List<CommonProductInfo> storeRecommendProductList) {
        StoreRecommendProductList = storeRecommendProductList;
    }

    public boolean isWished() {
        return IsWished;
    }

    public void setWished(boolean isWished) {
        this.IsWished = isWished;
    }

    public int getFavoriteCount() {
        return FavoriteCount;
    }

    public void setFavoriteCount(int FavoriteCount) {
        this.FavoriteCount = FavoriteCount;
    }

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        this.SysNo = sysNo;
    }

    public int getSellerSysNo() {
        return SellerSysNo;
    }

    public void setSellerSysNo(int sellerSysNo) {
        this.SellerSysNo = sellerSysNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        this.Site = site;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        this.ContactName = contactName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public String getInDate() {
        return InDate;
    }

    public void setInDate(String inDate) {
        this.InDate = inDate;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        this.StoreName = storeName;
    }

    /**
     * Returns the annotated LogoURL field; getLogoUrl near the top reads the separate, unannotated
     * LogoUrl.
     */
    public String getLogoURL() {
        return LogoURL;
    }

    public void setLogoURL(String logoURL) {
        this.LogoURL = logoURL;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String validDate) {
        this.ValidDate = validDate;
    }

    public boolean isIsWished() {
        return IsWished;
    }

    public void setIsWished(boolean IsWished) {
        this.IsWished = IsWished;
    }

    public List<NewProductList> getNewProductList() {
        return NewProductList;
    }

    public void setNewProductList(List<NewProductList> NewProductList) {
        this.NewProductList = NewProductList;
    }

    /**
     * Builds a one-line dump of most scalar fields plus NewProductList. Strings are wrapped in
     * single quotes, so a null Name prints as Name='null'. FavoriteCount, IsQRCodeForWished,
     * NoReadNotice, AppHeader and the top-ten, coupon, template, flash and recommended blocks are
     * left out. A null NewProductList prints as NewProductList=null. Otherwise each element prints
     * in Object's default form: the inner class name, StoreInfo$NewProductList with its package,
     * followed by @ and a hex hash, because the inner class has no toString of its own.
     */
    @Override
    public String toString() {
        return "StoreInfo{"
                + "SysNo=" + SysNo
                + ", LogoUrl='" + LogoUrl + '\''
                + ", StoreSysNo=" + StoreSysNo
                + ", SellerSysNo=" + SellerSysNo
                + ", FloorSectionSysNo=" + FloorSectionSysNo
                + ", Name='" + Name + '\''
                + ", Address='" + Address + '\''
                + ", Site='" + Site + '\''
                + ", ContactName='" + ContactName + '\''
                + ", Mobile='" + Mobile + '\''
                + ", Phone='" + Phone + '\''
                + ", MainProductCategory='" + MainProductCategory + '\''
                + ", Email='" + Email + '\''
                + ", QQ='" + QQ + '\''
                + ", Status=" + Status
                + ", InDate='" + InDate + '\''
                + ", StoreName='" + StoreName + '\''
                + ", LogoURL='" + LogoURL + '\''
                + ", ValidDate='" + ValidDate + '\''
                + ", IsWished=" + IsWished
                + ", NewProductList=" + NewProductList
                + '}';
    }

    /**
     * Non-static inner class for one entry of the new-products block. Creating one outside
     * StoreInfo needs an enclosing instance, written as storeInfo.new NewProductList(). Each entry
     * keeps a hidden reference to that StoreInfo, and serializing an entry writes the enclosing
     * StoreInfo too. With no declared serialVersionUID, its stream version is computed from the
     * class's members.
     */
    public class NewProductList implements Serializable {
        /**
         * ID is an int while CategoryID is a String; each is stored as received, with no
         * conversion between them.
         */
        @SerializedName(value = "ID")
        private int ID;
        @SerializedName(value = "Code")
        private String Code;
        @SerializedName(value = "CategoryID")
        private String CategoryID;
        @SerializedName(value = "CategoryCode")
        private String CategoryCode;
        @SerializedName(value = "CategoryName")
        private String CategoryName;
        /**
         * ProductStatus here and Status further down are separate int fields bound to separate
         * keys, each with its own accessors.
         */
        @SerializedName(value = "ProductStatus")
        private int ProductStatus;
        @SerializedName(value = "ProductType")
        private int ProductType;
        @SerializedName(value = "DefaultImage")
        private String DefaultImage;
        @SerializedName(value = "PromotionTitle")
        private String PromotionTitle;
        @SerializedName(value = "ProductTitle")
        private String ProductTitle;
        @SerializedName(value = "ProductName")
        private String ProductName;
        @SerializedName(value = "ProductMode")
        private String ProductMode;
        /**
         * Prices mix types: CurrentPrice, MarketPrice and RealPrice are float, while CashRebate is
         * double. A float keeps about seven significant digits, so 19.99 is held as roughly
         * 19.9899998 and needs rounding when displayed.
         */
        @SerializedName(value = "CurrentPrice")
        private float CurrentPrice;
        @SerializedName(value = "CashRebate")
        private double CashRebate;
        @SerializedName(value = "PointType")
        private int PointType;
        @SerializedName(value = "Point")
        private int Point;
        /**
         * An int here, whereas WishListItemInfo stores the TariffRate key as a float, so this
         * field cannot hold a fractional rate.
         */
        @SerializedName(value = "TariffRate")
        private int TariffRate;
        @SerializedName(value = "DisplayQuantity")
        private int DisplayQuantity;
        @SerializedName(value = "Status")
        private int Status;
        @SerializedName(value = "BrandSysNo")
        private int BrandSysNo;
        @SerializedName(value = "BrandName")
        private String BrandName;
        @SerializedName(value = "MarketPrice")
        private float MarketPrice;
        @SerializedName(value = "RealPrice")
        private float RealPrice;
        @SerializedName(value = "AvgScore")
        private int AvgScore;
        @SerializedName(value = "ReviewCount")
        private int ReviewCount;
        /**
         * Stored as an int rather than a boolean; getIsHaveValidGift returns the raw number, and
         * callers decide which values mean yes.
         */
        @SerializedName(value = "IsHaveValidGift")
        private int IsHaveValidGift;// 是否有赠品
        @SerializedName(value = "ShoppingGuideURL")
        private String ShoppingGuideURL;

        /**
         * The per-order limits and step are stored exactly as given. No setter checks that
         * MinCountPerOrder is at most MaxCountPerOrder or that IncrementQty is positive, so any
         * quantity logic built on them must guard those cases itself.
         */
        @SerializedName(value = "MinCountPerOrder")
        private int MinCountPerOrder;
        @SerializedName(value = "MaxCountPerOrder")
        private int MaxCountPerOrder;
        @SerializedName(value = "IncrementQty")
        private int IncrementQty;
        @SerializedName(value = "ProductTradeType")
        private int ProductTradeType;
        private double PhoneValue;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public String getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(String categoryID) {
            this.CategoryID = categoryID;
        }

        public String getCategoryCode() {
            return CategoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.CategoryCode = categoryCode;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            this.CategoryName = categoryName;
        }

        public int getProductStatus() {
            return ProductStatus;
        }

        public void setProductStatus(int productStatus) {
            this.ProductStatus = productStatus;
        }

        public int getProductType() {
            return ProductType;
        }

        public void setProductType(int productType) {
            this.ProductType = productType;
        }

        public String getDefaultImage() {
            return DefaultImage;
        }

        public void setDefaultImage(String DefaultImage) {
            this.DefaultImage = DefaultImage;
        }

        public String getPromotionTitle() {
            return PromotionTitle;
        }

        public void setPromotionTitle(String promotionTitle) {
            this.PromotionTitle = promotionTitle;
        }

        public String getProductTitle() {
            return ProductTitle;
        }

        public void setProductTitle(String productTitle) {
            this.ProductTitle = productTitle;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            this.ProductName = productName;
        }

        public String getProductMode() {
            return ProductMode;
        }

        public void setProductMode(String productMode) {
            this.ProductMode = productMode;
        }

        public float getCurrentPrice() {
            return CurrentPrice;
        }

        public void setCurrentPrice(float currentPrice) {
            this.CurrentPrice = currentPrice;
        }

        public double getCashRebate() {
            return CashRebate;
        }

        public void setCashRebate(double cashRebate) {
            this.CashRebate = cashRebate;
        }

        public int getPointType() {
            return PointType;
        }

        public void setPointType(int pointType) {
            this.PointType = pointType;
        }

        public int getPoint() {
            return Point;
        }

        public void setPoint(int point) {
            this.Point = point;
        }

        public int getTariffRate() {
            return TariffRate;
        }

        public void setTariffRate(int tariffRate) {
            this.TariffRate = tariffRate;
        }

        public int getDisplayQuantity() {
            return DisplayQuantity;
        }

        public void setDisplayQuantity(int displayQuantity) {
            this.DisplayQuantity = displayQuantity;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public int getBrandSysNo() {
            return BrandSysNo;
        }

        public void setBrandSysNo(int brandSysNo) {
            this.BrandSysNo = brandSysNo;
        }

        public float getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(float marketPrice) {
            this.MarketPrice = marketPrice;
        }

        public float getRealPrice() {
            return RealPrice;
        }

        public void setRealPrice(float realPrice) {
            this.RealPrice = realPrice;
        }

        public int getAvgScore() {
            return AvgScore;
        }

        public void setAvgScore(int avgScore) {
            this.AvgScore = avgScore;
        }

        public int getReviewCount() {
            return ReviewCount;
        }

        public void setReviewCount(int reviewCount) {
            this.ReviewCount = reviewCount;
        }

        public int getIsHaveValidGift() {
            return IsHaveValidGift;
        }

        public void setIsHaveValidGift(int isHaveValidGift) {
            this.IsHaveValidGift = isHaveValidGift;
        }

        public String getShoppingGuideURL() {
            return ShoppingGuideURL;
        }

        public void setShoppingGuideURL(String shoppingGuideURL) {
            this.ShoppingGuideURL = shoppingGuideURL;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            this.BrandName = brandName;
        }

        public int getMinCountPerOrder() {
            return MinCountPerOrder;
        }

        public void setMinCountPerOrder(int minCountPerOrder) {
            MinCountPerOrder = minCountPerOrder;
        }

        public int getMaxCountPerOrder() {
            return MaxCountPerOrder;
        }

        public void setMaxCountPerOrder(int maxCountPerOrder) {
            MaxCountPerOrder = maxCountPerOrder;
        }

        public int getIncrementQty() {
            return IncrementQty;
        }

        public void setIncrementQty(int incrementQty) {
            IncrementQty = incrementQty;
        }

        public int getProductTradeType() {
            return ProductTradeType;
        }

        public void setProductTradeType(int productTradeType) {
            ProductTradeType = productTradeType;
        }

        public double getPhoneValue() {
            return PhoneValue;
        }

        public void setPhoneValue(double phoneValue) {
            PhoneValue = phoneValue;
        }
    }

}
