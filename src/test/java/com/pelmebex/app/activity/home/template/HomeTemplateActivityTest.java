/*
 * Builds a home-page reply that holds one floor of every template kind. It checks that the home
 * screen adds each floor as one child of its content layout, and that chosen texts from banners,
 * products, flash sales and guess-you-like items are visible. Floors come from floor(), which
 * fills every list a template could read so that each kind finds its data. Further tests cover a
 * flash-sale floor without a more link and a server failure.
 */
package com.pelmebex.app.activity.home.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.search.HomeSearchActivity;

import org.junit.Test;

public class HomeTemplateActivityTest extends ScreenTest {

	/**
	 * Each entry is sent as one floor's PartialView; buildsEveryKindOfFloor uses the array index
	 * as the floor number, so a text such as 商品4-1 belongs to the floor built from KINDS[4].
	 */
	private static final String[] KINDS = { "_HomeMsiteNavigationIconEachRow4", "_HomeMsiteNavigationIconEachRow5",
			"_HomeMsiteNoticeBoard", "_HomeMsitePanicBuying", "_HomeMsiteSkuEachRow2", "_HomeMsiteSkuEachRow3",
			"_HomeMsiteSkuWaterfall", "_HomeMsiteBannerBigPic", "_HomeMsiteBannerPic1", "_HomeMsiteBannerSmallPics",
			"_HomeMsiteBannerAndSKU", "_HomeMsiteBannerHorizontalScrolling", "_HomeMsiteBannerPic2", "_HomeMsiteBannerPic3",
			"_HomeMsiteBigPromotionPic2", "_HomeMsiteBigPromotionPic3", "_HomeMsiteBannerFigure", "_HomeMsiteGuessYouLike" };

	/**
	 * Returns one floor as JSON with eight banners, three products and one countdown product, all
	 * tagged with n so that assertions can tell floors apart. Product numbers are n*10+i and the
	 * countdown product is n*100, so floor 3 gives products 30 to 32 and countdown product 300.
	 */
	private static String floor(int n, String kind) {
		StringBuilder sb = new StringBuilder("{\"FloorSysNo\":" + n + ",\"FloorName\":\"楼层" + n + "\",\"PartialView\":\"" + kind + "\"");
		sb.append(",\"FloorSections\":[{\"SysNo\":1,\"SectionName\":\"分区" + n + "\"}],\"Banners\":[");
		for (int i = 0; i < 8; i++) {
			sb.append(i > 0 ? "," : "").append("{\"BannerTitle\":\"广告" + n + "-" + i + "\",\"BannerText\":\"文字" + n + "-" + i
					+ "\",\"BannerResourceUrl\":\"http://127.0.0.1:1/b" + i + ".jpg\",\"BannerLink\":\"\",\"FloorSectionSysNo\":1}");
		}
		// The text link's BannerLink is matched literally by
		// aFlashSaleWithoutAMoreLinkShowsAllItsProducts, which blanks it by string replace, so the
		// two literals must stay identical.
		sb.append("],\"TextLinks\":[{\"BannerTitle\":\"快报" + n + "\",\"BannerText\":\"快报文字" + n + "\",\"BannerLink\":\"http://m.shop.com/countdown\"}],\"Products\":[");
		for (int i = 0; i < 3; i++) {
			sb.append(i > 0 ? "," : "").append("{\"ProductSysNo\":" + (n * 10 + i) + ",\"ProductTitle\":\"商品" + n + "-" + i
					+ "\",\"RealPrice\":10,\"BasicPrice\":20,\"FloorSectionSysNo\":1}");
		}
		sb.append("],\"CountDownProducts\":[{\"ProductSysNo\":" + (n * 100) + ",\"ProductName\":\"秒杀" + n
				+ "\",\"Status\":1,\"RealPrice\":5,\"MarketPrice\":9,\"LeftSeconds\":600}]}");
		return sb.toString();
	}

	@Test
	public void buildsEveryKindOfFloor() {
		StringBuilder floors = new StringBuilder();
		for (int i = 0; i < KINDS.length; i++) {
			floors.append(i > 0 ? "," : "").append(floor(i, KINDS[i]));
		}
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{\"DefaultSearchKeyword\":\"奶粉\","
				+ "\"GuessYouLikeProducts\":[{\"ID\":98,\"ProductTitle\":\"猜你喜欢的茶\",\"Price\":{}},{\"ID\":99,\"ProductTitle\":\"猜你喜欢的酒\",\"Price\":{}}],"
				+ "\"Banners\":[{\"BannerTitle\":\"首图\",\"BannerResourceUrl\":\"http://127.0.0.1:1/a.jpg\"}],\"FloorList\":[" + floors + "]}}");
		HomeTemplateActivity home = start(HomeTemplateActivity.class, new Intent());
		String shown = texts(home);
		// One sample text per floor kind is checked; for example, 广告0-7 is the eighth banner of
		// floor 0 and 秒杀3 is the countdown product of floor 3.
		for (String floor : new String[] { "广告0-7", "广告1-4", "秒杀3", "商品4-1", "商品5-2", "商品6-0", "商品10-2", "广告16-0", "猜你喜欢的酒" }) {
			assertTrue(floor + " in\n" + shown, shown.contains(floor));
		}
		// Floor 4 is the SkuEachRow2 kind, so its second product 商品4-1 must show while its third
		// product 商品4-2 must not.
		assertTrue(shown, !shown.contains("商品4-2"));

		ViewGroup content = (ViewGroup) home.findViewById(R.id.home_template_content_layout);
		// There is one child per floor, so 18 floors from the 18 kinds give 18 children.
		assertEquals(KINDS.length, content.getChildCount());
		// Tapping the search box starts the search screen rather than editing in place.
		home.findViewById(R.id.home_template_search_keyword_edittext).performClick();
		assertEquals(HomeSearchActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void aFlashSaleWithoutAMoreLinkShowsAllItsProducts() {
		// The first replace empties the more link. The second appends a countdown product with
		// LeftSeconds 900 and no prices. Both depend on exact substrings produced by floor().
		String floor = floor(1, "_HomeMsitePanicBuying").replace("http://m.shop.com/countdown", "")
				.replace("\"LeftSeconds\":600}", "\"LeftSeconds\":600},{\"ProductSysNo\":101,\"ProductName\":\"秒杀末位\",\"Status\":1,\"LeftSeconds\":900}");
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{\"FloorList\":[" + floor + "]}}");
		String shown = texts(start(HomeTemplateActivity.class, new Intent()));
		// Without a more link, the appended last countdown product must still appear next to the
		// first one.
		assertTrue(shown, shown.contains("秒杀1") && shown.contains("秒杀末位"));
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Home/GetHomeInfo", 500, "");
		HomeTemplateActivity home = start(HomeTemplateActivity.class, new Intent());
		assertEquals(View.VISIBLE, home.findViewById(R.id.error).getVisibility());
	}
}
