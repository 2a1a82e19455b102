/*
 * Checks the banner promotion list. promotion builds the start intent, and each test stubs
 * Promotion/GetPromotionInfos. Rows are read only after populateItems has built them, and the
 * banner image is checked through the loading URI that ImageLoader records for its view. An empty
 * promotion either opens its link in a web screen and finishes or, when there is no link, shows
 * the empty view.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.OutWebViewActivity;
import com.pelmebex.app.activity.product.NewProductActivity;

import org.junit.Test;

public class BannerProductListActivityTest extends ScreenTest {

	private static Intent promotion(String link) {
		// The title is padded with spaces, and the checks look only for the inner text. Promotion
		// SysNo 8 and an optional banner link go along with it.
		return new Intent().putExtra(BannerProductListActivity.BANNER_PROMOTION_TITLE, " 夏日特惠 ")
				.putExtra(BannerProductListActivity.BANNER_PROMOTION_SYSNO, 8)
				.putExtra(BannerProductListActivity.BANNER_PROMOTION_BANNERLINK, link);
	}

	@Test
	public void showsThePromotionProductsAndOpensOne() {
		// Products and banners arrive in two separate Data entries here, while the next test puts
		// both lists in one entry.
		server.reply("Promotion/GetPromotionInfos", "{\"Success\":true,\"Data\":[{\"ProductList\":["
				+ "{\"ID\":41,\"ProductTitle\":\"泰国芒果干\",\"Price\":{\"CurrentPrice\":25}}]},"
				+ "{\"BannerList\":[{\"BannerResourceUrl\":\"http://127.0.0.1:1/b.jpg\"}]}]}");
		BannerProductListActivity banner = start(BannerProductListActivity.class, promotion(null));
		// Promotion SysNo 8 from the intent becomes the id query parameter.
		assertEquals("id=8", server.lastRequest("Promotion/GetPromotionInfos").query);
		ListView list = (ListView) banner.findViewById(R.id.home_banner_productlist);
		// Robolectric does not build list rows by itself, so populateItems creates them before
		// texts and getChildAt read them.
		shadowOf(list).populateItems();
		String shown = texts(banner);
		assertTrue(shown, shown.contains("夏日特惠") && shown.contains("泰国芒果干"));
		ImageView picture = (ImageView) banner.findViewById(R.id.home_banner_img);
		assertEquals(View.VISIBLE, picture.getVisibility());
		String loading = ImageLoader.getInstance().getLoadingUriForView(picture);
		// Universal Image Loader records a view's load as the URI, an underscore and the target
		// size. Only that prefix is compared, so the view's size does not matter.
		assertTrue(loading, loading.startsWith("http://127.0.0.1:1/b.jpg_"));

		list.getChildAt(0).performClick();
		assertEquals(41, nextStarted(banner).getIntExtra("PRODUCT_SYSNO", 0));
	}

	@Test
	public void anEmptyBannerListStillShowsTheProducts() {
		server.reply("Promotion/GetPromotionInfos", "{\"Success\":true,\"Data\":[{\"ProductList\":["
				+ "{\"ID\":41,\"ProductTitle\":\"泰国芒果干\",\"Price\":{\"CurrentPrice\":25}}],\"BannerList\":[]}]}");
		BannerProductListActivity banner = start(BannerProductListActivity.class, promotion(null));
		shadowOf((ListView) banner.findViewById(R.id.home_banner_productlist)).populateItems();
		String shown = texts(banner);
		assertTrue(shown, shown.contains("泰国芒果干"));
		// An empty BannerList hides the image view entirely while the products still show.
		assertEquals(View.GONE, banner.findViewById(R.id.home_banner_img).getVisibility());
	}

	@Test
	public void anEmptyPromotionShowsItsLinkOrTheEmptyView() {
		server.reply("Promotion/GetPromotionInfos", "{\"Success\":true,\"Data\":[]}");
		// When there are no products but there is a link, the link opens in OutWebViewActivity and
		// this screen finishes.
		BannerProductListActivity banner = start(BannerProductListActivity.class, promotion("http://m.shop.com/p"));
		Intent web = nextStarted(banner);
		assertEquals(OutWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(banner.isFinishing());

		banner = start(BannerProductListActivity.class, promotion(null));
		assertEquals(View.VISIBLE, banner.findViewById(R.id.home_banner_product_empty_layout).getVisibility());
	}
}
