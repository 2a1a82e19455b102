/*
 * Holds one banner as mapped from JSON: title and text, an image address, a link, ordering values,
 * a countdown, and many target ids and flags for a product, promotion, group buy, store, category
 * or keywords. It is Serializable, so a banner can be written whole through Java serialization,
 * which then also requires a non-null ReceiveCouponModel to be Serializable.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.product.ReceiveCouponModel;

import java.io.Serializable;

/**
 * 广告信息，点击时按所带参数跳转（见 BannerUtil）
 */
public class BannerInfo implements Serializable {

	/**
	 * Kept at 1; change it when a field change makes older serialized banners incompatible.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("BannerId")
	private String BannerId;

	@SerializedName("BannerTitle")
	private String BannerTitle;

	@SerializedName("BannerText")
	private String BannerText;

	// 图片地址
	@SerializedName("BannerResourceUrl")
	private String BannerResourceUrl;

	// 链接
	@SerializedName("BannerLink")
	private String BannerLink;

	/**
	 * Priority and Sort have setters while ItemPosition is read-only; the class itself sorts
	 * nothing by any of them.
	 */
	@SerializedName("Priority")
	private int Priority;

	@SerializedName("ItemPosition")
	private int ItemPosition;

	// 所属楼层区块
	@SerializedName("FloorSectionSysNo")
	private int FloorSectionSysNo;

	// 倒计时（秒）
	@SerializedName("LeftSeconds")
	private long LeftSeconds;

	@SerializedName("PromotionSysNo")
	private int PromotionSysNo;

	@SerializedName("ProductSysNo")
	private int ProductSysNo;

	@SerializedName("ProductDescSysNo")
	private int ProductDescSysNo;

	@SerializedName("GroupBuySysNo")
	private int GroupBuySysNo;

	@SerializedName("StoreSysNo")
	private int StoreSysNo;

	@SerializedName("Keywords")
	private String Keywords;

	@SerializedName("CatSysNo")
	private int CatSysNo;

	@SerializedName("CatName")
	private String CatName;

	@SerializedName("Sort")
	private int Sort;

	/**
	 * Mapped and read as a plain int; the class gives it no meaning.
	 */
	@SerializedName("Enid")
	private int Enid;

	@SerializedName("IsRegister")
	private boolean IsRegister;

	@SerializedName("IsGroupBuyList")
	private boolean IsGroupBuyList;

	@SerializedName("IsCouponsCenter")
	private boolean IsCouponsCenter;

	@SerializedName("IsPhonePriceList")
	private boolean IsPhonePriceList;

	// 领券
	@SerializedName("ReceiveCoupon")
	private ReceiveCouponModel ReceiveCoupon;

	/**
	 * IsSelfPage and Islike are ints, not booleans, so callers compare them as numbers.
	 */
	@SerializedName("IsSelfPage")
	private int IsSelfPage;

	@SerializedName("Islike")
	private int Islike;

	@SerializedName("LikesCount")
	private int LikesCount;

	/**
	 * A long with a setter, so a caller can stamp the banner after mapping; no unit is fixed here.
	 */
	@SerializedName("SaveTime")
	private long SaveTime;

	/**
	 * BannerId is a String, unlike the numeric ids further down.
	 */
	public String getBannerId() {
		return BannerId;
	}

	public String getBannerTitle() {
		return BannerTitle;
	}

	public String getBannerText() {
		return BannerText;
	}

	public String getBannerResourceUrl() {
		return BannerResourceUrl;
	}

	public void setBannerResourceUrl(String bannerResourceUrl) {
		BannerResourceUrl = bannerResourceUrl;
	}

	public String getBannerLink() {
		return BannerLink;
	}

	public void setBannerLink(String bannerLink) {
		BannerLink = bannerLink;
	}

	public int getPriority() {
		return Priority;
	}

	public void setPriority(int priority) {
		Priority = priority;
	}

	public int getItemPosition() {
		return ItemPosition;
	}

	public int getFloorSectionSysNo() {
		return FloorSectionSysNo;
	}

	public void setFloorSectionSysNo(int floorSectionSysNo) {
		FloorSectionSysNo = floorSectionSysNo;
	}

	/**
	 * Returns the stored value unchanged; nothing in this class counts down, so a live countdown
	 * must write back through setLeftSeconds.
	 */
	public long getLeftSeconds() {
		return LeftSeconds;
	}

	public void setLeftSeconds(long leftSeconds) {
		LeftSeconds = leftSeconds;
	}

	public int getPromotionSysNo() {
		return PromotionSysNo;
	}

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	public int getProductDescSysNo() {
		return ProductDescSysNo;
	}

	public int getGroupBuySysNo() {
		return GroupBuySysNo;
	}

	public int getStoreSysNo() {
		return StoreSysNo;
	}

	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}

	public String getKeywords() {
		return Keywords;
	}

	public int getCatSysNo() {
		return CatSysNo;
	}

	public void setCatSysNo(int catSysNo) {
		CatSysNo = catSysNo;
	}

	public String getCatName() {
		return CatName;
	}

	public void setCatName(String catName) {
		CatName = catName;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getEnid() {
		return Enid;
	}

	/**
	 * The four boolean getters are named getIsRegister, isIsGroupBuyList, IsCouponsCenter and
	 * IsPhonePriceList; JavaBeans-style tools that look for getX or isX will not find the last
	 * two.
	 */
	public boolean getIsRegister() {
		return IsRegister;
	}

	public boolean isIsGroupBuyList() {
		return IsGroupBuyList;
	}

	public boolean IsCouponsCenter() {
		return IsCouponsCenter;
	}

	public boolean IsPhonePriceList() {
		return IsPhonePriceList;
	}

	/**
	 * Returns the nested coupon model as mapped; it has no setter.
	 */
	public ReceiveCouponModel getReceiveCoupon() {
		return ReceiveCoupon;
	}

	public int getIsSelfPage() {
		return IsSelfPage;
	}

	public int getIslike() {
		return Islike;
	}

	public int getLikesCount() {
		return LikesCount;
	}

	public long getSaveTime() {
		return SaveTime;
	}

	public void setSaveTime(long saveTime) {
		SaveTime = saveTime;
	}
}
