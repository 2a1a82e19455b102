/*
 * Turns a banner's fields into navigation. bannerLink tests the fields in a fixed order and acts
 * on the first one that is set. A banner with both a promotion number and a product number opens
 * the promotion, not the product. Later branches handle search, store, fixed screens, coupon
 * claims and links. Links either go to special in-app handlers or open in a web view.
 * jumpFromBanner wraps bannerLink and can close the current screen afterwards.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelmebex.app.activity.coupon.CouponCenterActivity;
import com.pelmebex.app.activity.home.VersionActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.register.RegisterActivity;
import com.pelmebex.app.activity.product.GroupbuyingDetailsActivity;
import com.pelmebex.app.activity.product.GroupbuyingListActivity;
import com.pelmebex.app.activity.product.MobilePhoneActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.product.OutWebViewActivity;
import com.pelmebex.app.activity.product.ProductDescriptionActivity;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.activity.search.ProductListActivity;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.entity.home.BannerInfo;

public class BannerUtil {

	/**
	 * 广告跳转，closeCurrent为true时跳转后关闭当前页面
	 */
	public static void jumpFromBanner(Context context, BannerInfo info, boolean closeCurrent) {
		// The finish step runs after the next activity has been started. It applies only when the
		// context is an Activity; otherwise closeCurrent is ignored.
		bannerLink(context, info);
		if (closeCurrent && context instanceof Activity) {
			((Activity) context).finish();
		}
	}
	
	public static void bannerLink(final Context context, BannerInfo info){
		// A promotion banner opens the version screen instead when VersionUtil reports an update
		// is due, so the promotion page is never shown while an update is pending.
		if(info.getPromotionSysNo() > 0){
			if(VersionUtil.getInstance().IsUpdate()){
				IntentUtil.redirectToNextActivity(context, VersionActivity.class);
			}else{
				Bundle bundle = new Bundle();
				bundle.putInt("PROMOTION_SYSNO", info.getPromotionSysNo());
			    IntentUtil.redirectToNextActivity(context, PromotionNewActivity.class, bundle);
			}
		}else if(info.getProductSysNo()>0){
			Bundle bundle = new Bundle();
			bundle.putInt("PRODUCT_SYSNO", info.getProductSysNo());
			IntentUtil.redirectToNextActivity(context, NewProductActivity.class,bundle);
		}else if(info.getGroupBuySysNo()>0){
			Bundle bundle = new Bundle();
			bundle.putInt("GROUP_PRODUCT_SYSNO", info.getGroupBuySysNo());
		    IntentUtil.redirectToNextActivity(context, GroupbuyingDetailsActivity.class,bundle);
		}else if(!StringUtil.isEmpty(info.getKeywords()) || info.getCatSysNo() > 0){
			Bundle bundle =  new Bundle();
			if(info.getCatSysNo() > 0){
				CategoryLevelInfo categoryLevelInfo = new CategoryLevelInfo();
				categoryLevelInfo.setCatID(info.getCatSysNo());
				categoryLevelInfo.setCatName(info.getCatName());
				// The category is sent as a CategoryLevelInfo holding only the number and name
				// taken from the banner.
				bundle.putSerializable("PRODUCT_CATEGORY_LEVEL_INFO_KEY", categoryLevelInfo);
			}
			if(!StringUtil.isEmpty(info.getKeywords())){
				bundle.putString("PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY", info.getKeywords());
			}
			if(info.getSort() > 0){
				bundle.putInt("PRODUCT_SORT_FROM_SEARCH", info.getSort()); 
			}
			if(info.getEnid() > 0){
				bundle.putString("PRODUCT_ENID_FROM_SEARCH", String.valueOf(info.getEnid()));
			}
			IntentUtil.redirectToNextActivity(context, ProductListActivity.class, bundle);
		}else if(info.getStoreSysNo() > 0){
			Bundle bundle = new Bundle();
			bundle.putInt("STROE_NO", info.getStoreSysNo());
			IntentUtil.redirectToNextActivity(context, MyNewStoreActivity.class, bundle);
		}else if(info.getIsRegister()){
			IntentUtil.redirectToNextActivity(context, RegisterActivity.class);
		}else if(info.isIsGroupBuyList()){
			IntentUtil.redirectToNextActivity(context, GroupbuyingListActivity.class);
		}else if(info.IsCouponsCenter()){
			IntentUtil.redirectToNextActivity(context,CouponCenterActivity.class);
		}else if(info.IsPhonePriceList()){
			IntentUtil.redirectToNextActivity(context,MobilePhoneActivity.class);
		}else if(info.getProductDescSysNo() > 0){
			Bundle bundle = new Bundle();
			bundle.putInt("PRODUCT_SYSNO", info.getProductDescSysNo());
			IntentUtil.redirectToNextActivity(context,ProductDescriptionActivity.class, bundle);
		}else if(info.getReceiveCoupon() != null && (
					(info.getReceiveCoupon().getMerchantSysNo() > 1 &&
							info.getReceiveCoupon().getStoreSysNo() > 0 &&
							info.getReceiveCoupon().getCouponSysNo() > 0)
					||
					(info.getReceiveCoupon().getMerchantSysNo() == 1 &&
							info.getReceiveCoupon().getStoreSysNo() == 0 &&
							info.getReceiveCoupon().getCouponSysNo() > 0)
					)){
			// Reached only for a coupon with a merchant number above 1 and positive store and
			// coupon numbers, or with merchant 1, store 0 and a positive coupon number. For
			// example merchant 1 with store 5 matches neither and falls through to the link
			// checks.
			ReceiveCouponUtil.receiveCoupon(context, info.getReceiveCoupon());
		}else if(!StringUtil.isEmpty(info.getBannerLink()) && (
						info.getBannerLink().contains("addshoppingcart?") 
						|| info.getBannerLink().contains("doubleeleven")
						|| info.getBannerLink().contains("foundgood")
						|| info.getBannerLink().contains("countdown")
						|| info.getBannerLink().contains("queryphoneprice")
						|| info.getBannerLink().contains("searchlist?")
						|| info.getBannerLink().contains("leaveword")
						|| info.getBannerLink().contains("lottery/turntable")
						|| info.getBannerLink().contains("coupons")
						|| info.getBannerLink().contains("nocomment")
						|| info.getBannerLink().contains("mygroupbuy")
					)){
			// The fragment match above is case-sensitive on the link as given, but the link is
			// passed to promotionLink in lower case.
			UrlLoadUtil.promotionLink(context, info.getBannerLink().toLowerCase());
		}else if(!StringUtil.isEmpty(info.getBannerLink())){
			// The lower-case copy is used only for matching; both web-view branches pass the link
			// in its original case.
			String bannerLink = info.getBannerLink().toLowerCase();
			if(bannerLink.contains("activitycoupon")){//抢券跳转
				BaseUtil.goWebView(context, info.getBannerLink());
			}else if(bannerLink.contains("http://m.shop.example/")){//半第三方用webview的第三方
				Bundle bundle = new Bundle();
				bundle.putString("OUT_WEB_VIEW_URL",info.getBannerLink());
				IntentUtil.redirectToNextActivity(context, OutWebViewActivity.class,bundle);
			}else{
				BaseUtil.goWebView(context, info.getBannerLink());
			}
		}
	}

}
