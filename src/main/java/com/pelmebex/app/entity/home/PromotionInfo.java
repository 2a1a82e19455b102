/*
 * Content of a promotion as two lists, banners and recommended products, each mapped from JSON and
 * replaceable through its setter. RecommendItemInfo comes from the same package, so it needs no
 * import.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 促销活动
 */
public class PromotionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("BannerList")
	private List<BannerInfo> BannerList;

	@SerializedName("ProductList")
	private List<RecommendItemInfo> ProductList;

	public List<BannerInfo> getBannerList() {
		return BannerList;
	}

	public void setBannerList(List<BannerInfo> bannerList) {
		BannerList = bannerList;
	}

	public List<RecommendItemInfo> getProductList() {
		return ProductList;
	}

	public void setProductList(List<RecommendItemInfo> productList) {
		ProductList = productList;
	}
}
