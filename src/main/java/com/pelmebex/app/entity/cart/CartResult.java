/*
 * Carries the cart service's reply: a success flag with error messages, the order data in
 * ReturnData, recommended products, a banner, coupon groups and free-shipping entries. Four fields
 * carry SerializedName keys equal to their own names. Each field is plain state, set through its
 * setter and read back unchanged, and nothing is derived.
 */
package com.pelmebex.app.entity.cart;

import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 返回购物车对象
 * 
 * @Const CartResult
 * 
 */
public class CartResult implements Serializable {

	/**
	 * Fixed version for Java serialization, and changing it makes earlier serialized CartResult
	 * data fail to read back.
	 */
	private static final long serialVersionUID = -7355701126942303234L;

	/**
	 * 错误信息
	 */
	@SerializedName("ErrorMessages")
	private List<String> ErrorMessages;

	/**
	 * 返回的相关信息
	 */

	@SerializedName("ReturnData")
	private OrderInfo ReturnData;
	
	
	/**
	 * 购物车推荐的数据
	 */
	@SerializedName("GuessYouLikeProducts")
	private List<RecommendItemInfo> GuessYouLikeProducts;

	public List<RecommendItemInfo> getGuessYouLikeProducts() {
		return GuessYouLikeProducts;
	}

	public void setGuessYouLikeProducts(List<RecommendItemInfo> guessYouLikeProducts) {
		GuessYouLikeProducts = guessYouLikeProducts;
	}

	/**
	 * Defaults to false, so isHasSucceed returns false for a reply that never sets it.
	 */
	@SerializedName("HasSucceed")
	private boolean HasSucceed;
	private BannerInfo Ads;

	private List<CartCouponInfo> CartCouponInfoList;
	private List<FreeShippingInfo> FreeShippingList;

	public BannerInfo getAds() {
		return Ads;
	}

	public void setAds(BannerInfo ads) {
		Ads = ads;
	}

	public List<CartCouponInfo> getCartCouponInfoList() {
		return CartCouponInfoList;
	}

	public void setCartCouponInfoList(List<CartCouponInfo> cartCouponInfoList) {
		CartCouponInfoList = cartCouponInfoList;
	}

	public List<FreeShippingInfo> getFreeShippingList() {
		return FreeShippingList;
	}

	public void setFreeShippingList(List<FreeShippingInfo> freeShippingList) {
		FreeShippingList = freeShippingList;
	}

	public boolean isHasSucceed() {
		return HasSucceed;
	}

	public void setHasSucceed(boolean hasSucceed) {
		HasSucceed = hasSucceed;
	}

	public List<String> getErrorMessages() {
		return ErrorMessages;
	}

	public void setErrorMessages(List<String> errorMessages) {
		ErrorMessages = errorMessages;
	}

	public OrderInfo getReturnData() {
		return ReturnData;
	}

	public void setReturnData(OrderInfo returnData) {
		ReturnData = returnData;
	}

	/**
	 * Static accessor for the serialization constant that reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
