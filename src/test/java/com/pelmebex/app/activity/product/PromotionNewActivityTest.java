/*
 * Exercises PromotionNewActivity: the promotion request, product taps on three floor templates, a
 * template-03 floor without banners, the unknown-promotion redirect and the error view on a server
 * failure. The open helper stubs the two side requests the screen makes at start. Each test
 * therefore only stubs GetPromotion before calling open.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class PromotionNewActivityTest extends ScreenTest {

	/**
	 * Registers replies for the map config (null data) and the recent-order user, then starts with
	 * promotion 66. The caller must stub GetPromotion first.
	 */
	private PromotionNewActivity open() {
		server.reply("Lottery/GetThailandMapConfig", "{\"Success\":true,\"Data\":null}");
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":true,\"Data\":{\"Text\":\"张三刚刚下单\",\"UserImg\":\"\"}}");
		return start(PromotionNewActivity.class, new Intent().putExtra(PromotionNewActivity.PROMOTION_SYSNO_KEY, 66));
	}

	@Test
	public void showsThePromotionOfTheGivenNumber() {
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":66,\"Name\":\"奶粉节\",\"FloorList\":[]}}");
		PromotionNewActivity page = open();
		assertEquals("id=66", server.lastRequest("Promotion/GetPromotion").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("奶粉节"));
	}

	@Test
	public void tappingAProductOnAThaiShopFloorOpensItsPage() {
		String products = "\"Products\":[{\"FloorSectionSysNo\":21,\"ProductSysNo\":31,\"ProductTitle\":\"泰式奶茶\"},"
				+ "{\"FloorSectionSysNo\":21,\"ProductSysNo\":32,\"ProductTitle\":\"椰汁\"}]";
		String banner = "\"Banners\":[{\"BannerResourceUrl\":\"a.jpg\",\"BannerTitle\":\"泰式奶茶\",\"ProductSysNo\":31}]";
		// Each entry is the tail of one floor object after the PartialView prefix. It ends the
		// template name with 04, 06 or 08 and appends that floor's products, banner or sections.
		// For example, the 06 entry yields
		// {"PartialView":"_FloorMSiteTGGTemplete06","Banners":[...]}.
		String[] floors = {"04\"," + products + "," + banner, "06\"," + banner, "08\",\"FloorSections\":[{\"SysNo\":21,\"SectionName\":\"饮料\"}]," + products};
		// These view ids pair index by index with floors and give the title view to tap on each
		// template.
		int[] names = {R.id.home_name_tv, R.id.tv_goods_title, R.id.home_line_two_product_item_title};
		for (int i = 0; i < floors.length; i++) {
			server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":66,\"Name\":\"泰国周\",\"FloorList\":["
					+ "{\"PartialView\":\"_FloorMSiteTGGTemplete" + floors[i] + "}]}}");
			PromotionNewActivity page = open();
			// Product 31 is both the first product and the banner's ProductSysNo. The expected
			// number is the same whichever of them the found view belongs to.
			tap(page.findViewById(names[i]));
			Intent next = nextStarted(page);
			assertEquals(NewProductActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(31, next.getIntExtra("PRODUCT_SYSNO", 0));
		}
	}

	@Test
	public void aTemplate03FloorWithoutBannersShowsItsProducts() {
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":66,\"Name\":\"泰国周\",\"FloorList\":["
				+ "{\"PartialView\":\"_FloorMSiteTemplate03\",\"FloorSections\":[{\"SysNo\":21,\"SectionName\":\"饮料\"}],"
				+ "\"Products\":[{\"FloorSectionSysNo\":21,\"ProductSysNo\":31,\"ProductTitle\":\"泰式奶茶\"}]}]}}");
		String shown = texts(open());
		assertTrue(shown, shown.contains("饮料"));
		assertTrue(shown, shown.contains("泰式奶茶"));
	}

	@Test
	public void unknownPromotionGoesToTheErrorPage() {
		// As in PromotionActivity, SysNo 0 leads to the error screen and finishes this one.
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":0}}");
		PromotionNewActivity page = open();
		assertEquals(PromotionErrorActivity.class.getName(), nextStarted(page).getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		// An HTTP 500 with an empty body must show the view with id error instead of redirecting.
		server.reply("Promotion/GetPromotion", 500, "");
		PromotionNewActivity page = open();
		assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
	}
}
