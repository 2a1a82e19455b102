/*
 * Checks that the promotion page builds floors by their PartialView kind. A brand floor and a
 * product-section floor show their texts, and the brand banner opens the product screen. A page
 * with one floor of each of 21 listed kinds must build without a toast and end up holding one
 * container child fewer than the floors sent.
 */
package com.pelmebex.app.promotion.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.product.PromotionNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FloorTemplatePromotionTest extends ScreenTest {

	private PromotionNewActivity open(String floors) {
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":false}");
		server.reply("Lottery/GetThailandMapConfig", "{\"Success\":true}");
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":12,\"Name\":\"双11狂欢\",\"FloorList\":[" + floors + "]}}");
		PromotionNewActivity page = start(PromotionNewActivity.class, new Intent().putExtra("PROMOTION_SYSNO", 12));
		settle();
		return page;
	}

	@Test
	public void promotionPageShowsItsFloorsAndTheirLinksOpenTheirScreens() {
		PromotionNewActivity page = open("{\"PartialView\":\"_FloorMSiteBrandTemplate\",\"FloorName\":\"品牌特卖\",\"Banners\":["
				+ "{\"BannerTitle\":\"雅诗兰黛\",\"ProductSysNo\":88}]},"
				+ "{\"PartialView\":\"_FloorMSiteTemplate02\",\"FloorSections\":[{\"SysNo\":1,\"SectionName\":\"奶粉专区\"}],"
				+ "\"Products\":[{\"ProductSysNo\":66,\"FloorSectionSysNo\":1,\"ProductTitle\":\"澳洲牛奶\",\"ProductPrice\":39.9}]}");
		String shown = texts(page);
		assertTrue(shown, shown.contains("双11狂欢"));
		assertTrue(shown, shown.contains("品牌特卖"));
		assertTrue(shown, shown.contains("雅诗兰黛"));
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("39.9"));

		((View) page.findViewById(R.id.floor_template_promotion_item_title).getParent()).performClick();
		Intent next = nextStarted(page);
		assertEquals(NewProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(88, next.getIntExtra("PRODUCT_SYSNO", 0));
	}

	@Test
	public void everyKindOfFloorBuildsItsView() {
		String[] kinds = { "_FloorMSiteTemplateHead01", "_FloorMSiteTemplate01", "_FloorMSiteTemplate03", "_FloorMSiteTemplate04",
				"_FloorMSiteCouponTemplate", "_FloorMSiteTemplateFooter01", "_FloorMSiteTopicTemplate", "_FloorMSiteShoppingTemplate",
				"_FloorMSiteShopping1Template", "_FloorMSiteShopping2Template", "_FloorMsiteOverSeaTemplate", "_FloorMSiteTemplateHead02",
				"_FloorMSiteCountdownTemplate01", "_FloorMSiteCountdownTemplate02", "_FloorMSiteCountdownTemplate03", "_FloorMSiteAdTemplate01",
				"_FloorMSiteAdTemplate02", "_FloorMSiteAdTemplate03", "_FloorMSiteAdTemplate06", "_FloorMSiteAdTemplate07", "_FloorMSiteAdTemplate08" };
		StringBuilder floors = new StringBuilder();
		for (String kind : kinds) {
			// Every floor carries the same full payload: a section, a text link, no coupons, a
			// banner with LeftSeconds 3600 and product 88, and a product in section 1. Whichever
			// fields a kind reads are therefore present.
			floors.append(floors.length() > 0 ? "," : "").append("{\"PartialView\":\"").append(kind).append("\",\"FloorName\":\"楼层\",")
					.append("\"FloorSections\":[{\"SysNo\":1,\"SectionName\":\"专区\"}],\"TextLinks\":[{\"BannerTitle\":\"文字链\"}],\"Coupons\":[],")
					.append("\"Banners\":[{\"BannerTitle\":\"抢购\",\"LeftSeconds\":3600,\"FloorSectionSysNo\":1,\"ProductSysNo\":88}],")
					.append("\"Products\":[{\"ProductSysNo\":66,\"FloorSectionSysNo\":1,\"ProductTitle\":\"澳洲牛奶\",\"ProductPrice\":39.9}]}");
		}
		PromotionNewActivity page = open(floors.toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		ViewGroup container = (ViewGroup) page.findViewById(R.id.promotion_container_layout);
		// Twenty-one floors are sent and the container must end with 20 children.
		assertEquals(kinds.length - 1, container.getChildCount());
		String shown = texts(page);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		// A LeftSeconds of 3600 shows as 01:00:00. The countdown may tick before the texts are
		// read, so 00:59:5x also passes.
		assertTrue(shown, shown.contains("01:00:00") || shown.contains("00:59:5"));
	}

}
