/*
 * Holds everything a product detail view needs, as one serializable object: basic, sales and
 * description info, images, grouped properties, attachments, accessories, promotions, store info,
 * banners and a list of similar-category items. It is a plain data holder. Each getter returns the
 * stored reference and each setter replaces it, with no checks, copying or derived values. None of
 * the fields carries a SerializedName annotation, so their capitalised names are the only names a
 * field-name-based mapper would see.
 */
package com.pelmebex.app.entity.product;

import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.search.SearchResultItem;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable {
	/**
	 * Changing this constant makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6034123913909546563L;

	/**
	 * Several fields share the name of their type. Inside this class a bare name such as BasicInfo
	 * therefore resolves to the field in expressions and to the type in declarations.
	 */
	private BasicInfo BasicInfo;
	/**
	 * The setter stores any list as given, so nothing enforces the six items the name mentions.
	 */
	private List<SearchResultItem> Top6SimilarCategory;
	private SalesInfo SalesInfo;
	private ProductContent DescInfo;
	private BannerInfo PromotionTip;
	private List<ProductImage> ImageList;
	private GroupProperty GroupPropertyInfo;
	private List<AttachmentInfo> AttachmentInfo;
	private List<AttachmentInfo> AccessoryList;
	private PromoInfo PromoInfo;
	private StoreBasicInfo StoreBasicInfo;
	private BannerInfo StripesBanner;
	private String CountryImage;
	/**
	 * This primitive defaults to false until set, so "no coupon" and "never filled" look the same.
	 */
	private boolean IsStoreExistCoupon;
	
	/**
	 * 类目国界链接
	 * @return
	 */
	public String getCountryImage() {
		return CountryImage;
	}

	public void setCountryImage(String countryImage) {
		CountryImage = countryImage;
	}

	public BannerInfo getStripesBanner() {
		return StripesBanner;
	}

	public void setStripesBanner(BannerInfo stripesBanner) {
		StripesBanner = stripesBanner;
	}

	public BannerInfo getPromotionTip() {
		return PromotionTip;
	}

	public void setPromotionTip(BannerInfo promotionTip) {
		PromotionTip = promotionTip;
	}

	/**
	 * 基础信息
	 * 
	 * @return
	 */
	public BasicInfo getBasicInfo() {
		return BasicInfo;
	}

	public void setBasicInfo(BasicInfo basicInfo) {
		this.BasicInfo = basicInfo;
	}

	/**
	 * 同级别商品
	 * 
	 * @return
	 */
	public List<SearchResultItem> getTop6SimilarCategory() {
		return Top6SimilarCategory;
	}

	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through this
	 * object.
	 */
	public void setTop6SimilarCategory(List<SearchResultItem> top6SimilarCategory) {
		this.Top6SimilarCategory = top6SimilarCategory;
	}

	/**
	 * 销售信息
	 * 
	 * @return
	 */
	public SalesInfo getSalesInfo() {
		return SalesInfo;
	}

	public void setSalesInfo(SalesInfo salesInfo) {
		this.SalesInfo = salesInfo;
	}

	/**
	 * 商品描述
	 * 
	 * @return
	 */
	public ProductContent getDescInfo() {
		return DescInfo;
	}

	public void setDescInfo(ProductContent descInfo) {
		this.DescInfo = descInfo;
	}

	/**
	 * 商品图片
	 * 
	 * @return
	 */
	public List<ProductImage> getImageList() {
		return ImageList;
	}

	public void setImageList(List<ProductImage> imageList) {
		this.ImageList = imageList;
	}

	/**
	 * 组合属性
	 * 
	 * @return
	 */
	public GroupProperty getGroupPropertyInfo() {
		return GroupPropertyInfo;
	}

	public void setGroupPropertyInfo(GroupProperty groupPropertyInfo) {
		this.GroupPropertyInfo = groupPropertyInfo;
	}

	/**
	 * 商品附件
	 * 
	 * @return
	 */
	public List<AttachmentInfo> getAttachmentInfo() {
		return AttachmentInfo;
	}

	public void setAttachmentInfo(List<AttachmentInfo> attachmentInfo) {
		this.AttachmentInfo = attachmentInfo;
	}

	/**
	 * 商品配件
	 * 
	 * @return
	 */
	public List<AttachmentInfo> getAccessoryList() {
		return AccessoryList;
	}

	public void setAccessoryList(List<AttachmentInfo> accessoryList) {
		this.AccessoryList = accessoryList;
	}

	/**
	 * 店铺促销信息
	 * 
	 * @return
	 */
	public PromoInfo getPromoInfo() {
		return PromoInfo;
	}

	public void setPromoInfo(PromoInfo promoInfo) {
		this.PromoInfo = promoInfo;
	}

	/**
	 * 店铺基本信息
	 * 
	 * @return
	 */
	public StoreBasicInfo getStoreBasicInfo() {
		return StoreBasicInfo;
	}

	public void setStoreBasicInfo(StoreBasicInfo storeBasicInfo) {
		this.StoreBasicInfo = storeBasicInfo;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * The doubled "Is" comes from prefixing the boolean field name with "is". Renaming it changes
	 * the accessor name any bean-style tooling derives.
	 */
	public boolean isIsStoreExistCoupon() {
		return IsStoreExistCoupon;
	}

	public void setIsStoreExistCoupon(boolean isStoreExistCoupon) {
		IsStoreExistCoupon = isStoreExistCoupon;
	}
}
