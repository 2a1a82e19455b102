/*
 * Store page data made of the store's info, its recommended products and its coupon list, all
 * read-only after JSON deserialization; any of them may be null when its key is missing.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.coupon.StoreCouponInfo;
import com.pelmebex.app.entity.myaccount.wishlist.StoreInfo;
import java.io.Serializable;
import java.util.List;

public class ProductCattleShop implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("StoreInfo")
	private StoreInfo mStoreInfo;
	/**
	 * The lists get no defaults, so callers must check for null before iterating.
	 */
	@SerializedName("RecommendProduct")
	private List<RecomendProduct> mRecommendProduct;
	@SerializedName("StoreCouponInfoList")
	private List<StoreCouponInfo> mStoreCouponInfoList;

	public StoreInfo getStoreInfo() {
		return mStoreInfo;
	}

	public List<RecomendProduct> getRecommendProduct() {
		return mRecommendProduct;
	}

	public List<StoreCouponInfo> getStoreCouponInfoList() {
		return mStoreCouponInfoList;
	}
}
