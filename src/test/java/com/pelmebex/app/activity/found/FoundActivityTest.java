/*
 * Tests the three pages of the discovery screen, chosen by the CURRENT_PAGER extra. Without the
 * extra, today's sale is built from Found/GetFoundInfo. Page 1 shows the good-items floors and
 * page 2 the brand floors, each from a Promotion/GetPromotion reply. A 500 reply shows the error
 * view, and a null brand promotion opens the promotion-error screen and finishes this one.
 */
package com.pelmebex.app.activity.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.product.PromotionErrorActivity;

import org.junit.Test;

public class FoundActivityTest extends ScreenTest {

	@Test
	public void todaySaleShowsTheMobilePricesAndOpensTheProduct() {
		// The navigation supplies brand promotion 5 and a good-items banner link. The single
		// phone-price product, SysNo 9, fills the mobile-sale row.
		server.reply("Found/GetFoundInfo", "{\"Success\":true,\"Data\":{"
				+ "\"Navigation\":{\"BrandNavigation\":{\"PromotionSysNo\":5},\"GoodItemsNavigation\":{\"BannerLink\":\"promotion/6\"}},"
				+ "\"FoundPromiseList\":[],\"PhonePriceList\":[{\"ProductSysNo\":9,\"ProductName\":\"日本面膜\","
				+ "\"CountryName\":\"日本\",\"PromotionTitle\":\"手机专享\",\"CurrentPrice\":99,\"BasicPrice\":120}]}}");
		FoundActivity found = start(FoundActivity.class, new Intent());
		String shown = texts(found);
		assertTrue(shown, shown.contains("今日特卖") && shown.contains("好物节") && shown.contains("品牌街"));
		assertTrue(shown, shown.contains("日本面膜") && shown.contains("日本") && shown.contains("手机专享"));

		((ViewGroup) found.findViewById(R.id.found_todaysale_moblie_layout)).getChildAt(0).performClick();
		Intent product = nextStarted(found);
		assertEquals(NewProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(9, product.getIntExtra("PRODUCT_SYSNO", 0));
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Found/GetFoundInfo", 500, "");
		FoundActivity found = start(FoundActivity.class, new Intent());
		assertEquals(View.VISIBLE, found.findViewById(R.id.error).getVisibility());
	}

	/**
	 * Builds a start intent that selects a page by its index.
	 */
	private static Intent page(int pager) {
		return new Intent().putExtra("CURRENT_PAGER", pager);
	}

	@Test
	public void goodThingsPageShowsTheGoodItems() {
		server.reply("Found/GetGoodItems", "{\"Success\":true,\"Data\":{}}");
		// The banner and the product both name section 1 through FloorSectionSysNo, matching the
		// floor's only section, so both show up on the page.
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":6,\"FloorList\":[{\"FloorSysNo\":1,"
				+ "\"PartialView\":\"_FloorMSiteGoodItemTemplate\",\"FloorSections\":[{\"SysNo\":1}],"
				+ "\"Banners\":[{\"BannerTitle\":\"香水小店\",\"FloorSectionSysNo\":1}],"
				+ "\"Products\":[{\"ProductSysNo\":71,\"ProductTitle\":\"法国香水\",\"RealPrice\":300,\"FloorSectionSysNo\":1}]}]}}");
		FoundActivity found = start(FoundActivity.class, page(1));
		String shown = texts(found);
		assertTrue(shown, shown.contains("法国香水") && shown.contains("香水小店"));
	}

	@Test
	public void brandsPageShowsTheBrandProductsAndAMissingPromotionLeaves() {
		server.reply("Found/GetPromotionTip", "{\"Success\":true,\"Data\":{}}");
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":5,\"FloorList\":[{\"FloorSysNo\":1,"
				+ "\"FloorName\":\"品牌\",\"PartialView\":\"_Floor\",\"FloorSections\":[{\"SysNo\":1,\"SectionName\":\"美妆\"}],"
				+ "\"Banners\":[{\"BannerResourceUrl\":\"http://127.0.0.1:1/b.jpg\",\"FloorSectionSysNo\":1}],\"TextLinks\":[],"
				+ "\"Products\":[{\"ProductSysNo\":81,\"ProductTitle\":\"韩国口红\",\"RealPrice\":99,\"FloorSectionSysNo\":1}]}]}}");
		FoundActivity found = start(FoundActivity.class, page(2));
		String shown = texts(found);
		// The trailing newline keeps the floor name 品牌 from matching inside the page title 品牌街.
		assertTrue(shown, shown.contains("品牌\n") && shown.contains("韩国口红"));

		// A null Data for the same page sends the user to PromotionErrorActivity and finishes the
		// discovery screen.
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":null}");
		found = start(FoundActivity.class, page(2));
		assertEquals(PromotionErrorActivity.class.getName(), nextStarted(found).getComponent().getClassName());
		assertTrue(found.isFinishing());
	}
}
