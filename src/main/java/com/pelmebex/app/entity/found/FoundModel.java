/*
 * Serializable JSON record that groups the content blocks of one screen: a promotion tip, several
 * BannerInfo lists, a PhonePriceInfo list and a Navigation object. Each field is set and read
 * straight through its accessor with no checks or copying. Nested objects and lists are therefore
 * shared with whoever passed them in.
 */
package com.pelmebex.app.entity.found;

import com.pelmebex.app.entity.home.BannerInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FoundModel implements Serializable {

	private static final long serialVersionUID = 7827014342906558827L;

	@SerializedName(value = "PromotionTip")
	private BannerInfo PromotionTip;

	@SerializedName(value = "ShufflingBannerList")
	private List<BannerInfo> ShufflingBannerList;

	@SerializedName(value = "FoundPromiseList")
	private List<BannerInfo> FoundPromiseList;

	/**
	 * The three numbered group lists share the BannerInfo type and differ only by JSON key.
	 */
	@SerializedName(value = "GroupOneList")
	private List<BannerInfo> GroupOneList;

	@SerializedName(value = "GroupTwoList")
	private List<BannerInfo> GroupTwoList;

	@SerializedName(value = "GroupThreeList")
	private List<BannerInfo> GroupThreeList;

	/**
	 * Unlike the other lists, this one holds PhonePriceInfo entries rather than BannerInfo.
	 */
	@SerializedName(value = "PhonePriceList")
	private List<PhonePriceInfo> PhonePriceList;

	/**
	 * A single nested object, not a list, and it stays null if never filled.
	 */
	@SerializedName(value = "Navigation")
	private Navigation Navigation;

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

	public List<BannerInfo> getFoundPromiseList() {
		return FoundPromiseList;
	}

	public void setFoundPromiseList(List<BannerInfo> foundPromiseList) {
		FoundPromiseList = foundPromiseList;
	}

	public List<BannerInfo> getGroupOneList() {
		return GroupOneList;
	}

	public void setGroupOneList(List<BannerInfo> groupOneList) {
		GroupOneList = groupOneList;
	}

	public List<BannerInfo> getGroupTwoList() {
		return GroupTwoList;
	}

	public void setGroupTwoList(List<BannerInfo> groupTwoList) {
		GroupTwoList = groupTwoList;
	}

	public List<BannerInfo> getGroupThreeList() {
		return GroupThreeList;
	}

	public void setGroupThreeList(List<BannerInfo> groupThreeList) {
		GroupThreeList = groupThreeList;
	}

	public List<PhonePriceInfo> getPhonePriceList() {
		return PhonePriceList;
	}

	public void setPhonePriceList(List<PhonePriceInfo> phonePriceList) {
		PhonePriceList = phonePriceList;
	}

	public Navigation getNavigation() {
		return Navigation;
	}

	public void setNavigation(Navigation navigation) {
		Navigation = navigation;
	}

	/**
	 * Static accessor that returns the serialization version constant, so callers can read it
	 * without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
