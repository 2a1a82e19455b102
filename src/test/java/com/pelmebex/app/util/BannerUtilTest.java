/*
 * Feeds banners parsed from JSON to BannerUtil and checks the screen started and its extras. The
 * fields are read in a priority order: a banner with both a promotion and a product opens the
 * promotion. Link banners either match a link rule or open the web view with the link unchanged,
 * and an empty banner opens nothing. Coupon banners request the coupon only for one MerchantSysNo
 * shown. jumpFromBanner finishes the calling screen only when asked.
 */
package com.pelmebex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bellelor.lib.json.Gson;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.coupon.CouponCenterActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.register.RegisterActivity;
import com.pelmebex.app.activity.product.CountDownListActivity;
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
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BannerUtilTest extends ScreenTest {

	/**
	 * The application is both the context banners start from and the source of the started-screen
	 * queue that open reads.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static BannerInfo banner(String json) {
		return new Gson().fromJson(json, BannerInfo.class);
	}

	/**
	 * Runs bannerLink, settles, then asserts the class of the next started screen, with the banner
	 * JSON as the failure message. It returns the intent so callers can check its extras.
	 */
	private Intent open(String json, Class<?> screen) {
		BannerUtil.bannerLink(app, banner(json));
		settle();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(json, screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void eachKindOfBannerOpensItsScreenWithItsExtras() {
		// PromotionSysNo wins when ProductSysNo is also set: 12 reaches the promotion screen and
		// 88 is ignored.
		assertEquals(12, open("{\"PromotionSysNo\":12,\"ProductSysNo\":88}", PromotionNewActivity.class).getIntExtra("PROMOTION_SYSNO", 0));
		assertEquals(88, open("{\"ProductSysNo\":88}", NewProductActivity.class).getIntExtra("PRODUCT_SYSNO", 0));
		assertEquals(3, open("{\"GroupBuySysNo\":3}", GroupbuyingDetailsActivity.class).getIntExtra("GROUP_PRODUCT_SYSNO", 0));
		assertEquals(7, open("{\"StoreSysNo\":7}", MyNewStoreActivity.class).getIntExtra("STROE_NO", 0));
		assertEquals(5, open("{\"ProductDescSysNo\":5}", ProductDescriptionActivity.class).getIntExtra("PRODUCT_SYSNO", 0));
		open("{\"IsRegister\":true}", RegisterActivity.class);
		open("{\"IsGroupBuyList\":true}", GroupbuyingListActivity.class);
		open("{\"IsCouponsCenter\":true}", CouponCenterActivity.class);
		open("{\"IsPhonePriceList\":true}", MobilePhoneActivity.class);

		// A search banner passes the keyword and the sort as an int, and Enid 4 arrives as the
		// string "4". The category name travels inside a CategoryLevelInfo.
		Intent search = open("{\"Keywords\":\"奶粉\",\"CatSysNo\":9,\"CatName\":\"母婴\",\"Sort\":2,\"Enid\":4}", ProductListActivity.class);
		assertEquals("奶粉", search.getStringExtra("PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY"));
		assertEquals(2, search.getIntExtra("PRODUCT_SORT_FROM_SEARCH", 0));
		assertEquals("4", search.getStringExtra("PRODUCT_ENID_FROM_SEARCH"));
		assertEquals("母婴", ((CategoryLevelInfo) search.getSerializableExtra("PRODUCT_CATEGORY_LEVEL_INFO_KEY")).getCatName());
	}

	@Test
	public void linkBannersGoThroughTheLinkRulesOrTheWebPage() {
		// The countdown link matches a rule and opens the countdown list. The News link on the
		// same host and the link on another host both fall through to the web view.
		open("{\"BannerLink\":\"http://m.shop.example/countdown\"}", CountDownListActivity.class);
		assertEquals("http://m.shop.example/News/1",
				open("{\"BannerLink\":\"http://m.shop.example/News/1\"}", OutWebViewActivity.class).getStringExtra("OUT_WEB_VIEW_URL"));
		assertEquals("https://other.example/A",
				open("{\"BannerLink\":\"https://other.example/A\"}", OutWebViewActivity.class).getStringExtra("OUT_WEB_VIEW_URL"));

		// A banner with no fields starts nothing, so the queue stays empty.
		BannerUtil.bannerLink(app, banner("{}"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void couponBannerReceivesTheCouponOnlyWhenComplete() {
		// A customer is cached before either coupon banner, so being signed out is not what
		// decides whether the request is sent.
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Customer/GetCouponCodeByCustomer", "{\"Success\":true}");
		// Only MerchantSysNo differs between the two banners. With 2, no request is sent; with 1,
		// the whole ReceiveCoupon object goes out as the JSON body.
		BannerUtil.bannerLink(app, banner("{\"ReceiveCoupon\":{\"MerchantSysNo\":2,\"StoreSysNo\":0,\"CouponSysNo\":4}}"));
		settle();
		assertNull(server.lastRequest("Customer/GetCouponCodeByCustomer"));

		BannerUtil.bannerLink(app, banner("{\"ReceiveCoupon\":{\"MerchantSysNo\":1,\"StoreSysNo\":0,\"CouponSysNo\":4}}"));
		settle();
		assertEquals("{\"MerchantSysNo\":1,\"StoreSysNo\":0,\"CouponSysNo\":4}", server.lastRequest("Customer/GetCouponCodeByCustomer").body);
	}

	@Test
	public void jumpFromBannerClosesTheScreenWhenAsked() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// Both calls start the product screen. Only the second, with true, must also finish the
		// calling screen, so the class checked is the same whichever intent comes off the queue
		// first.
		BannerUtil.jumpFromBanner(screen, banner("{\"ProductSysNo\":88}"), false);
		assertFalse(screen.isFinishing());
		BannerUtil.jumpFromBanner(screen, banner("{\"ProductSysNo\":88}"), true);
		assertTrue(screen.isFinishing());
		assertEquals(NewProductActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

}
