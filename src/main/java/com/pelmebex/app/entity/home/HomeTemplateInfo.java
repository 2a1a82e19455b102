/*
 * Holds the template-driven home page payload: a default search keyword, two separately keyed
 * guess-you-like product lists, carousel banners, a search box background URL and a list of page
 * floors. Fields are bound to keys by SerializedName and exposed through plain getter/setter pairs
 * that store and return references unchanged.
 */
package com.pelmebex.app.entity.home;

import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeTemplateInfo implements Serializable {

	/**
	 * This literal equals the one in HomeInfo, but Java checks it only against streams of the same
	 * class name, so the match ties the two classes together in no way.
	 */
	private static final long serialVersionUID = 5115999705461037241L;

	@SerializedName("DefaultSearchKeyword")
	private String DefaultSearchKeyword;

	/**
	 * 商品列表
	 */
	@SerializedName("GuessYouLikeProducts")
	private List<RecommendItemInfo> GuessYouLikeProducts;

	/**
	 * 猜你喜欢商品列表
	 */
	@SerializedName("GuessYouLikeProductsList")
	private List<RecommendItemInfo> GuessYouLikeProductsList;

	/**
	 * 轮播广告
	 */
	@SerializedName("Banners")
	private List<BannerInfo> banners;

	/**
	 * These accessors sit above the field they use; Java resolves fields anywhere in the class, so
	 * the order has no effect.
	 */
	public String getInputBackgroundUrl() {
		return inputBackgroundUrl;
	}

	public void setInputBackgroundUrl(String inputBackgroundUrl) {
		this.inputBackgroundUrl = inputBackgroundUrl;
	}

	/**
	 * 搜索框背景
	 */
	@SerializedName("InputBackgroundUrl")
	private String inputBackgroundUrl;


	public void setBanners(List<BannerInfo> banners) {
		this.banners = banners;
	}

	public List<BannerInfo> getBanners() {
		return banners;
	}

	/**
	 * @return the serialVersionUID
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * 页面楼层列表
	 */
	@SerializedName("FloorList")
	private List<FloorEntityInfo> floorList;

	/**
	 * Floors arrive as FloorEntityInfo objects from the product package; the list is returned as
	 * stored, not copied.
	 */
	public List<FloorEntityInfo> getFloorList() {
		return floorList;
	}

	public void setFloorList(List<FloorEntityInfo> floorList) {
		this.floorList = floorList;
	}


	
	public String getDefaultSearchKeyword() {
		return DefaultSearchKeyword;
	}

	public void setDefaultSearchKeyword(String defaultSearchKeyword) {
		DefaultSearchKeyword = defaultSearchKeyword;
	}

	public List<RecommendItemInfo> getGuessYouLikeProducts() {
		return GuessYouLikeProducts;
	}

	public void setGuessYouLikeProducts(
			List<RecommendItemInfo> guessYouLikeProducts) {
		GuessYouLikeProducts = guessYouLikeProducts;
	}

	/**
	 * Reads the list bound to the GuessYouLikeProductsList key, which is separate from
	 * getGuessYouLikeProducts; neither list is ever filled from the other.
	 */
	public List<RecommendItemInfo> getGuessYouLikeProductsList() {
		return GuessYouLikeProductsList;
	}

	public void setGuessYouLikeProductsList(List<RecommendItemInfo> guessYouLikeProductsList) {
		GuessYouLikeProductsList = guessYouLikeProductsList;
	}
}
