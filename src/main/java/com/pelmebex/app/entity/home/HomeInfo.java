/*
 * Holds the home page payload: a default search keyword plus lists of countdown items, five banner
 * groups, five RecommendItemInfo product lists, group-buying entries and news items. Each field
 * has a SerializedName that names the key it is bound to, and plain getter/setter pairs read and
 * replace whole lists. Getters return the stored list reference itself, so a caller that changes a
 * returned list changes this object too. Nothing here creates empty lists, so an unset field reads
 * as null.
 */
package com.pelmebex.app.entity.home;

import com.pelmebex.app.entity.product.CustomerGroupbuyingInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeInfo implements Serializable {

	/**
	 * Keeps Java serialization accepting older streams after fields change. Java matches fields by
	 * name, so renaming a field drops its value when old data is read, even though the JSON key in
	 * the annotation stays the same.
	 */
	private static final long serialVersionUID = 5115999705461037241L;

	@SerializedName("DefaultSearchKeyword")
	private String DefaultSearchKeyword;

	/**
	 * Countdown items and the group-buying list use their own element types, CountDownItem and
	 * CustomerGroupbuyingInfo from the product package, not the RecommendItemInfo used by the
	 * product lists.
	 */
	@SerializedName("CountDownList")
	private List<CountDownItem> CountDownList;

	/**
	 * The five banner lists share the BannerInfo type and differ only by their bound key, so
	 * swapping two annotation strings would swap their contents without any type error.
	 */
	@SerializedName("Banners")
	private List<BannerInfo> Banners;

	@SerializedName("TwoBanners")
	private List<BannerInfo> TwoBanners;

	@SerializedName("ThreeBanners")
	private List<BannerInfo> ThreeBanners;

	@SerializedName("FourBanners")
	private List<BannerInfo> FourBanners;

	@SerializedName("BelowBanners")
	private List<BannerInfo> BelowBanners;

	/**
	 * HotSaleProducts, RankingProducts, TodayHotSaleProducts, RecommendProducts and
	 * GuessYouLikeProducts all hold RecommendItemInfo, so one item type serves every product list
	 * in this class.
	 */
	@SerializedName("HotSaleProducts")
	private List<RecommendItemInfo> HotSaleProducts;

	@SerializedName("RankingProducts")
	private List<RecommendItemInfo> RankingProducts;

	@SerializedName("TodayHotSaleProducts")
	private List<RecommendItemInfo> TodayHotSaleProducts;

	@SerializedName("RecommendProducts")
	private List<RecommendItemInfo> RecommendProducts;

	@SerializedName("GuessYouLikeProducts")
	private List<RecommendItemInfo> GuessYouLikeProducts;

	@SerializedName("CustomerGroupbuyingInfoList")
	private List<CustomerGroupbuyingInfo> CustomerGroupbuyingInfoList;

	/**
	 * The key is NewsInfoList, while the field and its accessors are named NewsInfo; renaming the
	 * field or the accessors leaves the bound key unchanged.
	 */
	@SerializedName("NewsInfoList")
	private List<NewsItemInfo> NewsInfo;

	public String getDefaultSearchKeyword() {
		return DefaultSearchKeyword;
	}

	public void setDefaultSearchKeyword(String defaultSearchKeyword) {
		DefaultSearchKeyword = defaultSearchKeyword;
	}


	public List<NewsItemInfo> getNewsInfo() {
		return NewsInfo;
	}

	public void setNewsInfo(List<NewsItemInfo> newsInfo) {
		NewsInfo = newsInfo;
	}

	public List<BannerInfo> getBanners() {
		return Banners;
	}

	public void setBanners(List<BannerInfo> banners) {
		Banners = banners;
	}

	public List<BannerInfo> getTwoBanners() {
		return TwoBanners;
	}

	public void setTwoBanners(List<BannerInfo> twoBanners) {
		TwoBanners = twoBanners;
	}

	public List<BannerInfo> getThreeBanners() {
		return ThreeBanners;
	}

	public void setThreeBanners(List<BannerInfo> threeBanners) {
		ThreeBanners = threeBanners;
	}

	public List<BannerInfo> getFourBanners() {
		return FourBanners;
	}

	public void setFourBanners(List<BannerInfo> fourBanners) {
		FourBanners = fourBanners;
	}

	public List<BannerInfo> getBelowBanners() {
		return BelowBanners;
	}

	public void setBelowBanners(List<BannerInfo> belowBanners) {
		BelowBanners = belowBanners;
	}

	public List<RecommendItemInfo> getHotSaleProducts() {
		return HotSaleProducts;
	}

	public void setHotSaleProducts(List<RecommendItemInfo> hotSaleProducts) {
		HotSaleProducts = hotSaleProducts;
	}

	public List<RecommendItemInfo> getGuessYouLikeProducts() {
		return GuessYouLikeProducts;
	}

	public void setGuessYouLikeProducts(
			List<RecommendItemInfo> guessYouLikeProducts) {
		GuessYouLikeProducts = guessYouLikeProducts;
	}

	public List<RecommendItemInfo> getRankingProducts() {
		return RankingProducts;
	}

	public void setRankingProducts(List<RecommendItemInfo> rankingProducts) {
		RankingProducts = rankingProducts;
	}

	public List<RecommendItemInfo> getTodayHotSaleProducts() {
		return TodayHotSaleProducts;
	}

	public void setTodayHotSaleProducts(List<RecommendItemInfo> todayHotSaleProducts) {
		TodayHotSaleProducts = todayHotSaleProducts;
	}

	public List<RecommendItemInfo> getRecommendProducts() {
		return RecommendProducts;
	}

	public void setRecommendProducts(List<RecommendItemInfo> recommendProducts) {
		RecommendProducts = recommendProducts;
	}

	public List<CountDownItem> getCountDownList() {
		return CountDownList;
	}

	public void setCountDownList(List<CountDownItem> countDownList) {
		CountDownList = countDownList;
	}

	public List<CustomerGroupbuyingInfo> getCustomerGroupbuyingInfoList() {
		return CustomerGroupbuyingInfoList;
	}

	public void setCustomerGroupbuyingInfoList(
			List<CustomerGroupbuyingInfo> customerGroupbuyingInfoList) {
		CustomerGroupbuyingInfoList = customerGroupbuyingInfoList;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
