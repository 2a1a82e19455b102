/*
 * Checks how UrlLoadUtil.promotionLink routes shop web links: which links it claims, the screen
 * each one opens and the extras it parses from the path and query. The helper open claims a link,
 * settles, then pops the next activity started on the application, so each call uses up exactly
 * one started Intent, in order. Account links go to login until a customer is cached. Links that
 * need server data first (turntable, coupon, add to cart) are checked through the replies queued
 * and the requests the server records.
 */
package com.pelmebex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.doubleeleven.CheckInSevenDaysActivity;
import com.pelmebex.app.activity.found.FoundActivity;
import com.pelmebex.app.activity.myaccount.MyCouponListActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.activity.product.CountDownListActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.product.OutWebViewActivity;
import com.pelmebex.app.activity.product.PatchGroupDetailActivity;
import com.pelmebex.app.activity.product.ProductDescriptionActivity;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.activity.search.ProductListActivity;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.lottery.widget.TurntableView;
import com.pelmebex.stub.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UrlLoadUtilTest extends ScreenTest {

	/**
	 * Links are opened with the application as context, so started activities are read from the
	 * application's shadow rather than from an Activity.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The link doubles as the assertion message, so a broken route names itself in the failure.
	 */
	private Intent open(String link, Class<?> screen) {
		assertTrue(link, UrlLoadUtil.promotionLink(app, "http://m.shop.example/" + link));
		settle();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(link, screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void eachLinkOpensItsScreenWithItsExtras() {
		// A numeric path segment becomes an int extra, for example Product/Detail/88 gives
		// PRODUCT_SYSNO 88.
		assertEquals(88, open("Product/Detail/88", NewProductActivity.class).getIntExtra("PRODUCT_SYSNO", 0));
		assertEquals(5, open("product/desc/5", ProductDescriptionActivity.class).getIntExtra("PRODUCT_SYSNO", 0));
		assertEquals(7, open("storeindex/7", MyNewStoreActivity.class).getIntExtra("STROE_NO", 0));
		assertEquals(12, open("promotion/12", PromotionNewActivity.class).getIntExtra("PROMOTION_SYSNO", 0));
		assertEquals(15, open("order/15", OrderDetailActivity.class).getIntExtra("myaccount orderdetail id", 0));
		open("countdown", CountDownListActivity.class);
		// The page index 1 is not in the link, so the route itself supplies it.
		assertEquals(1, open("foundgood", FoundActivity.class).getIntExtra("CURRENT_PAGER", 0));

		// The id comes from the path and groupbuyingid from the query: 3 becomes
		// GROUP_PRODUCT_SYSNO and ab becomes GROUP_BUYING_ID.
		Intent group = open("customergroupbuying/3?groupbuyingid=ab", PatchGroupDetailActivity.class);
		assertEquals(3, group.getIntExtra("GROUP_PRODUCT_SYSNO", 0));
		assertEquals("ab", group.getStringExtra("GROUP_BUYING_ID"));

		// Each query field maps to its own extra: keyword stays a string, sort is parsed to the
		// int 2, enid stays the string "4", and category and categoryname, percent-decoded, are
		// packed into one CategoryLevelInfo.
		Intent search = open("searchlist?keyword=milk&sort=2&category=9&categoryname=%E5%A5%B6&enid=4", ProductListActivity.class);
		assertEquals("milk", search.getStringExtra("PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY"));
		assertEquals(2, search.getIntExtra("PRODUCT_SORT_FROM_SEARCH", 0));
		assertEquals("4", search.getStringExtra("PRODUCT_ENID_FROM_SEARCH"));
		CategoryLevelInfo category = (CategoryLevelInfo) search.getSerializableExtra("PRODUCT_CATEGORY_LEVEL_INFO_KEY");
		assertEquals(9, category.getCatID());
		assertEquals("奶", category.getCatName());

		// The extra holds the full URL, host prefix included, not just the path.
		assertEquals("http://m.shop.example/News/1", open("News/1", OutWebViewActivity.class).getStringExtra("OUT_WEB_VIEW_URL"));
	}

	@Test
	public void linksWithoutANumberOrAddressAreLeftAlone() {
		// Each link here lacks what its route needs: a non-numeric id, an empty id, a search link
		// without keyword, a javascript scheme, or nothing at all. All return false and none may
		// start a screen.
		assertFalse(UrlLoadUtil.promotionLink(app, "http://m.shop.example/product/abc"));
		assertFalse(UrlLoadUtil.promotionLink(app, "http://m.shop.example/promotion/"));
		assertFalse(UrlLoadUtil.promotionLink(app, "http://m.shop.example/searchlist?x=1"));
		assertFalse(UrlLoadUtil.promotionLink(app, "javascript:void(0)"));
		assertFalse(UrlLoadUtil.promotionLink(app, ""));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void accountLinksAskToSignInFirst() {
		open("coupons", LoginActivity.class);
		open("doubleeleven/signin", LoginActivity.class);

		// The cached customer stays for the rest of this test, so the same two links now reach
		// their own screens.
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		open("coupons", MyCouponListActivity.class);
		open("doubleeleven/signin", CheckInSevenDaysActivity.class);
	}

	@Test
	public void turntableLinkLoadsTheConfigAndOpensTheTurntable() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Lottery/GetZhuanPanConfig", "{\"Success\":true,\"Data\":{\"ActivityId\":\"A1\",\"ActivityType\":1}}");
		// The link is claimed at once, but the screen is looked for only after settle, once the
		// config request has been answered.
		assertTrue(UrlLoadUtil.promotionLink(app, "http://m.shop.example/lottery/turntable"));
		settle();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(TurntableView.class.getName(), next.getComponent().getClassName());
		// The config from the reply arrives whole as a serializable extra under
		// TurntableView.CONFIG.
		assertEquals("A1", ((TurntableConfig) next.getSerializableExtra(TurntableView.CONFIG)).getActivityId());

		// An empty ActivityId still claims the link but starts nothing.
		server.reply("Lottery/GetZhuanPanConfig", "{\"Success\":true,\"Data\":{\"ActivityId\":\"\"}}");
		assertTrue(UrlLoadUtil.promotionLink(app, "http://m.shop.example/lottery/turntable"));
		settle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void couponLinkReceivesTheCoupon() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Customer/GetCouponCodeByCustomer", "{\"Success\":true}");
		assertTrue(UrlLoadUtil.promotionLink(app, "http://m.shop.example/receivecoupon?m=2&s=3&c=4"));
		settle();
		// m, s and c from the query become MerchantSysNo 2, StoreSysNo 3 and CouponSysNo 4 in the
		// JSON body.
		assertEquals("{\"MerchantSysNo\":2,\"StoreSysNo\":3,\"CouponSysNo\":4}", server.lastRequest("Customer/GetCouponCodeByCustomer").body);
	}

	@Test
	public void addToCartLinkAddsTheProduct() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":2}");
		// category=product with sysno 5 and qty 2 produces the same AddCart request as a direct
		// add, with isPackage false.
		assertTrue(UrlLoadUtil.promotionLink(app, "http://m.shop.example/ShoppingCart/AddShoppingCartNum?category=product&sysno=5&qty=2"));
		ShopServer.Request added = lastSent("ShoppingCart/AddCart");
		assertNotNull(added);
		assertEquals("sysNo=5&qty=2&isPackage=false", added.query);
	}

	@Test
	public void searchLinkDecodesTheKeyword() {
		Intent search = open("searchlist?keyword=%E5%A5%B6%E7%B2%89", ProductListActivity.class);
		// The keyword's percent-encoded UTF-8 is decoded before it becomes the extra.
		assertEquals("奶粉", search.getStringExtra("PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY"));
	}

}
