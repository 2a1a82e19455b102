/*
 * Tests the store page, opened with a store number in the STROE_NO extra. It covers the header
 * from store/getstore, the coupons, the follow, call and search buttons, and the home,
 * all-products, promotions and new-arrivals tabs. store builds a getstore reply around given
 * coupon and recommendation JSON, which tests widen with string replace. products builds a paged
 * product reply, and openStore queues both replies before starting the screen so its first loads
 * find them.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.cuxiao.KunBangFragment;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.search.SearchNewActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.widget.recycleview.XRecyclerView;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyNewStoreActivityTest extends ScreenTest {

	/**
	 * One store coupon of store 7: type D, 10 off from 99, with SysNo 31 that the taking test
	 * expects to be sent back.
	 */
	static final String COUPON = "{\"SysNo\":31,\"MerchantSysNo\":5,\"StoreSysNo\":7,\"CDRRulesType\":\"D\",\"Value\":10,\"Amount\":99,"
			+ "\"TotalGetCountLimit\":100,\"CustomerGetCountLimit\":1,\"BeginDate\":\"2026-12-01\",\"EndDate\":\"2026-12-31\"}";

	/**
	 * Empty arguments give no coupons and no recommendations. The flash list and top-10 members
	 * start empty and are written so that tests can replace those exact substrings.
	 */
	static String store(String coupons, String recommend) {
		return "{\"Success\":true,\"Data\":{\"SysNo\":7,\"StoreName\":\"曼谷优品店\",\"FavoriteCount\":12,"
				+ "\"StoreCouponList\":{\"ResultList\":[" + coupons + "]},\"FlashProductList\":{\"ResultList\":[]},"
				+ "\"StoreTop10Product\":[],\"StoreRecommendProductList\":[" + recommend + "]}}";
	}

	/**
	 * PageIndex and PageCount let the list decide whether to load more. ProductSysNo is the name's
	 * hash masked to 0..255, so a name always gets the same number, though two names may share
	 * one.
	 */
	static String products(int page, int pages, String... names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			sb.append(sb.length() > 0 ? "," : "").append("{\"ProductSysNo\":").append(name.hashCode() & 0xff)
					.append(",\"ProductName\":\"").append(name).append("\",\"ProductTitle\":\"").append(name)
					.append("\",\"PhoneShowPrice\":19.9,\"CurrentPrice\":19.9}");
		}
		return "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":" + page + ",\"PageCount\":" + pages
				+ "},\"ResultList\":[" + sb + "]}}";
	}

	/**
	 * The store number goes in a bundle under STROE_NO, spelled as the screen reads it.
	 */
	static Intent storeIntent(int storeSysNo) {
		Bundle bundle = new Bundle();
		bundle.putInt("STROE_NO", storeSysNo);
		return new Intent(RuntimeEnvironment.application, MyNewStoreActivity.class).putExtras(bundle);
	}

	/**
	 * Flash products are queued as one empty page because the screen also requests them while
	 * loading.
	 */
	private MyNewStoreActivity openStore(String storeJson) {
		server.reply("store/getstore", storeJson);
		server.reply("Store/StoreFlashProduct", products(1, 1));
		return start(MyNewStoreActivity.class, storeIntent(7));
	}

	/**
	 * Tab indexes used here: 0 home, 1 all products, 2 promotions, 3 new arrivals. Settling runs
	 * the request the selection starts.
	 */
	private static void selectTab(MyNewStoreActivity store, int tab) {
		((TabLayout) store.findViewById(R.id.store_tab_layout)).getTabAt(tab).select();
		settle();
	}

	/**
	 * Runs after each test so a customer cached by one test is not signed in during the next.
	 */
	@After
	public void signOut() {
		CustomerUtil.exitLogin();
	}

	@Test
	public void storePageShowsTheStoreItsCouponsAndTabs() {
		MyNewStoreActivity store = openStore(store(COUPON, ""));
		assertEquals("storeSysNo=7", server.lastRequest("store/getstore").query);
		String shown = texts(store);
		assertTrue(shown, shown.contains("曼谷优品店"));
		// FavoriteCount 12 shows as 12人; the coupon shows its Value as ¥10 and its Amount as
		// 满99元可用.
		assertTrue(shown, shown.contains("12人"));
		assertTrue(shown, shown.contains("¥10"));
		assertTrue(shown, shown.contains("满99元可用"));
		for (String tab : new String[] {"首页", "全部商品", "促销", "上新"}) {
			assertTrue(shown, shown.contains(tab));
		}
	}

	@Test
	public void storeHomeShowsTheFlashSaleTheFloorsTheTop10AndTheRecommendations() {
		StringBuilder floors = new StringBuilder();
		String four = "";
		for (int i = 1; i <= 4; i++) {
			four += (i > 1 ? "," : "") + "{\"ProductSysNo\":" + i + ",\"ProductTitle\":\"楼层商品" + i + "\",\"BannerResourceUrl\":\"b" + i + ".jpg\"}";
		}
		// Eight floors, one per template name ending 01 to 08, each holding the same four banners
		// and four products.
		for (int n = 1; n <= 8; n++) {
			floors.append(n > 1 ? "," : "").append("{\"FloorName\":\"楼层").append(n).append("\",\"IsShowTitle\":1,")
					.append("\"PartiralView\":\"_FloorMsiteStroreAdTemplate0").append(n).append("\",\"BannerList\":[").append(four)
					.append("],\"Products\":[").append(four).append("]}");
		}
		// The empty flash list is swapped for one flash product, with the floors appended after it
		// as AppPageTemplate. This works because the replaced text is a whole JSON member. The top
		// 10 gets one product.
		String json = store("", "{\"SysNo\":9,\"ProductTitle\":\"店长推荐燕窝\"}")
				.replace("\"FlashProductList\":{\"ResultList\":[]}", "\"FlashProductList\":{\"ResultList\":[{\"ProductSysNo\":8,"
						+ "\"ProductName\":\"闪购椰子\",\"LeftSeconds\":3600}]},\"AppPageTemplate\":{\"AppPageFloor\":[" + floors + "]}")
				.replace("\"StoreTop10Product\":[]", "\"StoreTop10Product\":[{\"SysNo\":6,\"ProductTitle\":\"热销榜燕窝\"}]");
		String shown = texts(openStore(json));
		for (String text : new String[] {"闪购椰子", "楼层1", "楼层5", "楼层6", "楼层7", "楼层8", "楼层商品4", "热销榜燕窝", "店长推荐燕窝"}) {
			assertTrue(text + " in " + shown, shown.contains(text));
		}
	}

	@Test
	public void storeHomeWithoutAFlashSaleListShowsTheStore() {
		// Removing the FlashProductList member entirely, trailing comma included, checks that a
		// missing list still lets the store and recommendations show.
		String shown = texts(openStore(store("", "{\"SysNo\":9,\"ProductTitle\":\"店长推荐燕窝\"}").replace("\"FlashProductList\":{\"ResultList\":[]},", "")));
		assertTrue(shown, shown.contains("曼谷优品店"));
		assertTrue(shown, shown.contains("店长推荐燕窝"));
	}

	@Test
	public void tappingAProductOfTheFlashSaleOrAFloorOpensItsPage() {
		String floors = "", products = "{\"ProductSysNo\":21,\"ProductTitle\":\"椰子\"},{\"ProductSysNo\":22,\"ProductTitle\":\"芒果\"},"
				+ "{\"ProductSysNo\":23,\"ProductTitle\":\"榴莲\"},{\"ProductSysNo\":24,\"ProductTitle\":\"山竹\"}";
		// Floors use templates 05, 06 and 08, each holding products 21 to 24.
		for (String n : new String[] {"05", "06", "08"}) {
			floors += (floors.isEmpty() ? "" : ",") + "{\"PartiralView\":\"_FloorMsiteStroreAdTemplate" + n + "\",\"Products\":[" + products + "]}";
		}
		MyNewStoreActivity store = openStore(store("", "").replace("\"FlashProductList\":{\"ResultList\":[]}", "\"FlashProductList\":{\"ResultList\":"
				+ "[{\"ProductSysNo\":8,\"ProductName\":\"闪购椰子\",\"LeftSeconds\":3600}]},\"AppPageTemplate\":{\"AppPageFloor\":[" + floors + "]}"));
		// The home tab's view is the first fragment of the activity.
		View home = store.getSupportFragmentManager().getFragments().get(0).getView();
		// The first id is the flash product's name, and the others are name views in the three
		// floor layouts. A tap opens product 8 for the flash sale and 22, the second of each
		// floor's products, for each floor.
		int[] names = {R.id.home_name_tv, R.id.handconfig3_name_tv2, R.id.handconfig1_name_tv2, R.id.handconfig2_name_tv2};
		for (int i = 0; i < names.length; i++) {
			tap(home.findViewById(names[i]));
			Intent next = nextStarted(store);
			assertEquals(NewProductActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(i == 0 ? 8 : 22, next.getIntExtra("PRODUCT_SYSNO", 0));
		}
	}

	@Test
	public void aFloorWhoseTitleIsNotShownHidesItsName() {
		// The floor is spliced in just before StoreTop10Product. With IsShowTitle 0 its products
		// show but its FloorName does not.
		String shown = texts(openStore(store("", "").replace("\"StoreTop10Product\"", "\"AppPageTemplate\":{\"AppPageFloor\":[{\"FloorName\":\"楼层六\","
				+ "\"IsShowTitle\":0,\"PartiralView\":\"_FloorMsiteStroreAdTemplate06\",\"Products\":[{\"ProductTitle\":\"椰子\"},"
				+ "{\"ProductTitle\":\"芒果\"},{\"ProductTitle\":\"榴莲\"}]}]},\"StoreTop10Product\"")));
		assertTrue(shown, shown.contains("榴莲"));
		assertFalse(shown, shown.contains("楼层六"));
	}

	@Test
	public void storeFailingShowsTheErrorView() {
		// A 500 status with an empty body makes the store load fail, and the home fragment then
		// shows its error view.
		server.reply("store/getstore", 500, "");
		server.reply("Store/StoreFlashProduct", products(1, 1));
		MyNewStoreActivity store = start(MyNewStoreActivity.class, storeIntent(7));
		View home = store.getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals(View.VISIBLE, home.findViewById(R.id.error).getVisibility());
	}

	@Test
	public void moreThanThreeCouponsOpenTheStoreCouponList() {
		// Four coupons, more than three, make the more layout visible, and it opens the coupon
		// list with the same store number.
		MyNewStoreActivity store = openStore(store(COUPON + "," + COUPON + "," + COUPON + "," + COUPON, ""));
		View more = store.findViewById(R.id.store_quan_more_layout);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Intent next = nextStarted(store);
		assertEquals(MyNewStoreMoreQuanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("STROE_NO", 0));
	}

	@Test
	public void headerSearchesAndCallsTheStoresMobileOrElseItsPhone() {
		// CALL_PHONE is granted so the call button starts ACTION_CALL directly.
		shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CALL_PHONE);
		MyNewStoreActivity store = openStore(store("", "").replace("\"SysNo\":7,", "\"SysNo\":7,\"Phone\":\"021-5555\",\"Mobile\":\"13800001111\","));
		store.findViewById(R.id.store_search_tv).performClick();
		assertEquals(SearchNewActivity.class.getName(), nextStarted(store).getComponent().getClassName());
		store.findViewById(R.id.store_call_tv).performClick();
		Intent call = nextStarted(store);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// With both numbers present the Mobile number is dialled. The second store has only Phone,
		// and that number is dialled.
		assertEquals("tel:13800001111", call.getDataString());

		store = openStore(store("", "").replace("\"SysNo\":7,", "\"SysNo\":7,\"Phone\":\"021-5555\","));
		store.findViewById(R.id.store_call_tv).performClick();
		assertEquals("tel:021-5555", nextStarted(store).getDataString());
	}

	@Test
	public void takingACouponOnTheStoreHomeSendsTheRequest() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Customer/GetCouponCodeByCustomer", "{\"Success\":true,\"Message\":\"领取成功\"}");
		// The log-count reply is queued because taking a coupon also asks for its counts by
		// couponSysNo.
		server.reply("Customer/GetCouponCustomerLogCount", "{\"Success\":true,\"Data\":{\"AllGetCount\":1,"
				+ "\"TotalGetCountLimit\":100,\"CustomerGetCount\":1,\"CustomerGetCountLimit\":1}}");
		MyNewStoreActivity store = openStore(store(COUPON, ""));
		// Tapping the first coupon image takes coupon 31 for store 7.
		store.findViewById(R.id.new_store_youhuiquan_img1).performClick();
		settle();
		String body = server.lastRequest("Customer/GetCouponCodeByCustomer").body;
		assertTrue(body, body.contains("\"CouponSysNo\":31") && body.contains("\"StoreSysNo\":7"));
		assertEquals("couponSysNo=31", server.lastRequest("Customer/GetCouponCustomerLogCount").query);
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followingTheStoreSendsTheRequestAndCountsIt() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Product/AddStoreFavorite", "{\"Success\":true}");
		server.reply("Product/CancelStoreFavorite", "{\"Success\":true}");
		MyNewStoreActivity store = openStore(store("", ""));
		store.findViewById(R.id.store_follow_iv).performClick();
		settle();
		// Following posts the store number under a ProductSysNo key and the count rises from 12 to
		// 13. The second tap cancels, and it falls back to 12.
		assertEquals("{\"ProductSysNo\":7}", server.lastRequest("Product/AddStoreFavorite").body);
		assertTrue(texts(store).contains("13人"));
		store.findViewById(R.id.store_follow_iv).performClick();
		settle();
		assertEquals("{\"ProductSysNo\":7}", server.lastRequest("Product/CancelStoreFavorite").body);
		assertTrue(texts(store).contains("12人"));
	}

	@Test
	public void followingSignedOutOpensTheLogin() {
		// No customer is cached here, so following opens login and sends no favorite request.
		MyNewStoreActivity store = openStore(store("", ""));
		store.findViewById(R.id.store_follow_iv).performClick();
		settle();
		assertEquals(LoginActivity.class.getName(), nextStarted(store).getComponent().getClassName());
		assertEquals(null, server.lastRequest("Product/AddStoreFavorite"));
	}

	@Test
	public void allProductsTabListsSortsAndLoadsTheNextPage() {
		MyNewStoreActivity store = openStore(store("", ""));
		// Ten products on page 1 of 2. Scrolling to the bottom asks for page 2, whose one product
		// brings the adapter to 11 items.
		server.reply("Store/StoreAllProduct", products(1, 2, "泰国椰子水", "a2", "a3", "a4", "a5", "a6", "a7", "a8", "a9", "a10"));
		selectTab(store, 1);
		String query = server.lastRequest("Store/StoreAllProduct").query;
		// The first load sorts by Default under the query key filed, spelled as the server takes
		// it.
		assertTrue(query, query.contains("storeSysNo=7") && query.contains("pageIndex=1") && query.contains("filed=Default"));
		assertTrue(texts(store).contains("泰国椰子水"));

		server.reply("Store/StoreAllProduct", products(2, 2, "泰国榴莲干"));
		XRecyclerView list = (XRecyclerView) store.findViewById(R.id.mRecyclerView);
		list.getRecyclerView().scrollBy(0, 100000);
		settle();
		assertTrue(server.lastRequest("Store/StoreAllProduct").query.contains("pageIndex=2"));
		assertEquals(11, list.getAdapter().getItemCount());

		// The sales control sorts by SaleCount. The price control sorts ascending on its first tap
		// and descending on its second.
		store.findViewById(R.id.tv_xiaolaing).performClick();
		settle();
		assertTrue(server.lastRequest("Store/StoreAllProduct").query.contains("filed=SaleCount"));
		store.findViewById(R.id.lin_privice).performClick();
		settle();
		assertTrue(server.lastRequest("Store/StoreAllProduct").query.contains("filed=Price&by=ASC"));
		store.findViewById(R.id.lin_privice).performClick();
		settle();
		assertTrue(server.lastRequest("Store/StoreAllProduct").query.contains("filed=Price&by=Desc"));
	}

	@Test
	public void lastPageLoadsNoMore() {
		MyNewStoreActivity store = openStore(store("", ""));
		// Page 1 of 1 is the last page, so forcing a load-more must add no request.
		server.reply("Store/StoreAllProduct", products(1, 1, "泰国椰子水"));
		selectTab(store, 1);
		// Counting every recorded request, rather than looking up one path, catches any request
		// the load-more might send.
		int sent = server.requests().size();
		((XRecyclerView) store.findViewById(R.id.mRecyclerView)).beginLoadingMore();
		settle();
		assertEquals(sent, server.requests().size());
	}

	@Test
	public void newArrivalsTabListsTheNewProductsOrSaysNone() {
		MyNewStoreActivity store = openStore(store("", ""));
		server.reply("Store/StoreNewTop10Product", "{\"Success\":true,\"Data\":[{\"ProductSysNo\":3,\"ProductTitle\":\"泰国芒果干\",\"PromotionTitle\":\"新品\"}]}");
		selectTab(store, 3);
		assertEquals("storeSysNo=7", server.lastRequest("Store/StoreNewTop10Product").query);
		assertTrue(texts(store).contains("泰国芒果干"));

		MyNewStoreActivity empty = openStore(store("", ""));
		// An empty Data array shows the no-data layout instead of a list.
		server.reply("Store/StoreNewTop10Product", "{\"Success\":true,\"Data\":[]}");
		selectTab(empty, 3);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_sxno_data).getVisibility());
	}

	@Test
	public void promotionTabListsTheFlashSaleTheCombosAndTheAddOns() {
		MyNewStoreActivity store = openStore(store("", ""));
		// Replies for all three promotion sub-tabs are queued, then the store is started again.
		// Its start-up flash request then gets the named product rather than openStore's empty
		// page.
		server.reply("Store/StoreFlashProduct", products(1, 1, "限时榴莲"));
		server.reply("Store/StoreComboPromotion", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1},"
				+ "\"ResultList\":[{\"SysNo\":1,\"Items\":[{\"ProductSysNo\":2,\"ProductName\":\"椰子套装\",\"IsMasterItem\":true,"
				+ "\"Quantity\":2,\"OnlineQty\":5,\"CurrentPrice\":30}]}]}}");
		server.reply("Store/StoreGiftPromotion", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1},"
				+ "\"ResultList\":[{\"SysNo\":1,\"GiftType\":\"A\",\"PromotionName\":\"满99加购\",\"MainItemList\":[{\"ProductSysNo\":3,"
				+ "\"ProductName\":\"加购芒果\",\"CurrentPrice\":9}],\"PlusItemList\":[{\"ProductSysNo\":4,\"ProductName\":\"加购小样\"}]}]}}");
		store = start(MyNewStoreActivity.class, storeIntent(7));
		assertTrue(server.lastRequest("Store/StoreFlashProduct").query.contains("storeSysNo=7"));
		selectTab(store, 2);
		assertTrue(texts(store).contains("限时榴莲"));

		// The promotions view is the third fragment; its inner tabs are 0 flash sale, 1 combos and
		// 2 gift add-ons.
		TabLayout promotions = (TabLayout) store.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.tab_layout);
		promotions.getTabAt(1).select();
		settle();
		assertTrue(server.lastRequest("Store/StoreComboPromotion").query.contains("storeSysNo=7"));
		assertTrue(texts(store).contains("椰子套装"));
		promotions.getTabAt(2).select();
		settle();
		assertTrue(server.lastRequest("Store/StoreGiftPromotion").query.contains("storeSysNo=7"));
		String shown = texts(store);
		// A gift promotion shows its name, its main items and its plus items.
		assertTrue(shown, shown.contains("满99加购") && shown.contains("加购芒果") && shown.contains("加购小样"));
	}

	/**
	 * One combo with a master item and one other item, both in stock with OnlineQty 5.
	 */
	static final String BUNDLE = "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1},\"ResultList\":[{\"SysNo\":1,"
			+ "\"Items\":[{\"ProductSysNo\":2,\"ProductName\":\"椰子套装\",\"IsMasterItem\":true,\"Quantity\":1,\"OnlineQty\":5,\"CurrentPrice\":30},"
			+ "{\"ProductSysNo\":3,\"ProductName\":\"搭配芒果\",\"Quantity\":1,\"OnlineQty\":5,\"CurrentPrice\":10}]}]}}";

	/** The store's promotion tab on its bundle (KunBang) tab, once loaded. */
	private View bundleTab(MyNewStoreActivity store) {
		selectTab(store, 2);
		Fragment promotions = store.getSupportFragmentManager().getFragments().get(2);
		((TabLayout) promotions.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
		settle();
		// The combo fragment lives in the promotions fragment's child manager, so it is found
		// there by type.
		for (Fragment f : promotions.getChildFragmentManager().getFragments()) {
			if (f instanceof KunBangFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no bundle tab");
	}

	@Test
	public void aBundlesItemListShowsTheItemsBesideTheMasterItem() {
		MyNewStoreActivity store = openStore(store("", ""));
		server.reply("Store/StoreComboPromotion", BUNDLE);
		RecyclerView items = (RecyclerView) bundleTab(store).findViewById(R.id.mRecyclerList);
		// Laying out the window makes the recycler create its rows so they can be counted.
		layOut(store.getWindow().getDecorView());
		// The master item is left out of the item list, so the two-item combo shows one row, the
		// other item, with its sold-out mark hidden.
		assertEquals(1, items.getChildCount());
		assertTrue(texts(items), texts(items).contains("搭配芒果"));
		assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.iv_sell_out).getVisibility());
	}

	@Test
	public void aBundleBackInStockCanBeBoughtWhenTheTabIsShownAgain() {
		MyNewStoreActivity store = openStore(store("", ""));
		// Setting the other item's OnlineQty to 0 leaves the combo not buyable, so its buy button
		// starts disabled.
		server.reply("Store/StoreComboPromotion", BUNDLE.replace("\"OnlineQty\":5,\"CurrentPrice\":10", "\"OnlineQty\":0,\"CurrentPrice\":10"));
		View bundles = bundleTab(store);
		assertFalse(bundles.findViewById(R.id.bt_buy).isEnabled());

		// With the in-stock reply queued, leaving and returning to the combo tab reloads it, and
		// buy is enabled again on the same view.
		server.reply("Store/StoreComboPromotion", BUNDLE);
		TabLayout tabs = (TabLayout) store.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.tab_layout);
		tabs.getTabAt(0).select();
		settle();
		tabs.getTabAt(1).select();
		settle();
		assertTrue(bundles.findViewById(R.id.bt_buy).isEnabled());
	}
}
