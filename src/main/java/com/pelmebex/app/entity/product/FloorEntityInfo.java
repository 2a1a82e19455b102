/*
 * One page floor as mapped from JSON, holding its number, name, a PartialView string and parallel
 * lists of sections, banners, text links, products, coupons, stores and countdown products. Text
 * links reuse BannerInfo, so a text link carries the same fields as an image banner. Banners,
 * products and coupons each carry their own FloorSectionSysNo field, and this class does no
 * grouping by section.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.HomeTemplateCountdownModel;
import com.pelmebex.app.entity.myaccount.wishlist.StoreInfo;
import java.io.Serializable;
import java.util.List;

public class FloorEntityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("FloorSysNo")
	private int mFloorSysNo;
	@SerializedName("FloorName")
	private String mFloorName;
	/**
	 * Kept as a raw string; this class gives it no meaning.
	 */
	@SerializedName("PartialView")
	private String mPartialView;
	@SerializedName("FloorSections")
	private List<FloorSectionEntity> mFloorSections;
	@SerializedName("Banners")
	private List<BannerInfo> mBanners;
	@SerializedName("TextLinks")
	private List<BannerInfo> mTextLinks;
	@SerializedName("Products")
	private List<FloorItemProduct> mProducts;
	@SerializedName("Coupons")
	private List<FloorItemCoupon> mCoupons;
	@SerializedName("Stores")
	private List<StoreInfo> mStores;
	@SerializedName("CountDownProducts")
	private List<HomeTemplateCountdownModel> mCountDownProducts;

	public int getFloorSysNo() {
		return mFloorSysNo;
	}

	public void setFloorSysNo(int floorSysNo) {
		mFloorSysNo = floorSysNo;
	}

	public String getFloorName() {
		return mFloorName;
	}

	public void setFloorName(String floorName) {
		mFloorName = floorName;
	}

	public String getPartialView() {
		return mPartialView;
	}

	public List<FloorSectionEntity> getFloorSections() {
		return mFloorSections;
	}

	public List<BannerInfo> getBanners() {
		return mBanners;
	}

	/**
	 * Setters exist for the banner, text-link and product lists, so those can be replaced after
	 * mapping; sections, coupons, stores and countdown products have getters only.
	 */
	public void setBanners(List<BannerInfo> banners) {
		mBanners = banners;
	}

	public List<BannerInfo> getTextLinks() {
		return mTextLinks;
	}

	public void setTextLinks(List<BannerInfo> textLinks) {
		mTextLinks = textLinks;
	}

	public List<FloorItemProduct> getProducts() {
		return mProducts;
	}

	public void setProducts(List<FloorItemProduct> products) {
		mProducts = products;
	}

	public List<FloorItemCoupon> getCoupons() {
		return mCoupons;
	}

	public List<StoreInfo> getStores() {
		return mStores;
	}

	public List<HomeTemplateCountdownModel> getCountDownProducts() {
		return mCountDownProducts;
	}
}
