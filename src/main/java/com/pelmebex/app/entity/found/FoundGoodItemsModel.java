/*
 * Serializable JSON record for a set of banners, holding one promotion tip plus a shuffling banner
 * list and a two-banner list, all built from BannerInfo. It has only getters and setters, and each
 * list getter hands back the stored list itself.
 */
package com.pelmebex.app.entity.found;

import com.pelmebex.app.entity.home.BannerInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FoundGoodItemsModel implements Serializable {

	private static final long serialVersionUID = 8866215274868792182L;
	
	@SerializedName(value = "PromotionTip")
	private BannerInfo PromotionTip;
	
	@SerializedName(value = "ShufflingBannerList")
	private List<BannerInfo> ShufflingBannerList;
	
	/**
	 * Nothing here requires this list to hold two entries; it keeps whatever size it is given.
	 */
	@SerializedName(value = "TwoBannerList")
	private List<BannerInfo> TwoBannerList;

	public BannerInfo getPromotionTip() {
		return PromotionTip;
	}

	public void setPromotionTip(BannerInfo promotionTip) {
		PromotionTip = promotionTip;
	}

	public List<BannerInfo> getShufflingBannerList() {
		return ShufflingBannerList;
	}

	public void setShufflingBannerList(List<BannerInfo> shufflingBannerList) {
		ShufflingBannerList = shufflingBannerList;
	}

	public List<BannerInfo> getTwoBannerList() {
		return TwoBannerList;
	}

	public void setTwoBannerList(List<BannerInfo> twoBannerList) {
		TwoBannerList = twoBannerList;
	}
}
