/*
 * Serializable JSON record that pairs two BannerInfo entries keyed BrandNavigation and
 * GoodItemsNavigation. FoundModel holds one of these.
 */
package com.pelmebex.app.entity.found;

import com.pelmebex.app.entity.home.BannerInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class Navigation implements Serializable {

	private static final long serialVersionUID = 7336925126417935666L;

	

	/**
	 * Either entry stays null when not filled, so readers must check before use.
	 */
	@SerializedName(value = "BrandNavigation")
	private BannerInfo BrandNavigation;
	
	@SerializedName(value = "GoodItemsNavigation")
	private BannerInfo GoodItemsNavigation;

	public BannerInfo getBrandNavigation() {
		return BrandNavigation;
	}

	public void setBrandNavigation(BannerInfo brandNavigation) {
		BrandNavigation = brandNavigation;
	}

	public BannerInfo getGoodItemsNavigation() {
		return GoodItemsNavigation;
	}

	public void setGoodItemsNavigation(BannerInfo goodItemsNavigation) {
		GoodItemsNavigation = goodItemsNavigation;
	}
	
}
