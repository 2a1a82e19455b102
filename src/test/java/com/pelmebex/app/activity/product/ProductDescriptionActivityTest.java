/*
 * Drives the product screen into its description screen and checks both the rendered description
 * and the review list it fetches. The GetProductDetails stub supplies product ID 123 and
 * ProductGroupSysNo 7, and both numbers reappear in the asserted ReviewList query. Those stubs and
 * that query string must therefore change together.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class ProductDescriptionActivityTest extends ScreenTest {

	@Test
	public void productPageOpensTheDescriptionWhoseCommentTabListsTheReviews() {
		server.reply("Product/GetProductDetails", "{\"Success\":true,\"Data\":{\"BasicInfo\":{\"ID\":123,\"ProductTitle\":\"澳洲牛奶\","
				+ "\"ProductGroupSysNo\":7,\"ProductStatus\":1},\"DescInfo\":{\"Detail\":\"<p>全脂牛奶</p>\"},"
				+ "\"SalesInfo\":{\"CurrentPrice\":39.9,\"MinCountPerOrder\":1,\"OnlineQty\":10},\"StoreBasicInfo\":{\"SysNo\":8,\"StoreName\":\"牛奶铺\"}}}");
		server.reply("Product/ReviewList", "{\"Success\":true,\"Data\":{\"ProductReviewDetailList\":{\"PageIndex\":1,\"PageSize\":25,\"TotalRecords\":1,"
				+ "\"CurrentPageData\":[{\"SysNo\":1,\"NickName\":\"小王\",\"Title\":\"很好喝\",\"Prons\":\"新鲜\",\"Score\":5}]}}}");
		// The extra names the product, and the screen requests that product's details from the
		// stubbed endpoint.
		NewProductActivity product = start(NewProductActivity.class, new Intent().putExtra("PRODUCT_SYSNO", 123));
		product.findViewById(R.id.product_description_layout).performClick();
		// Clicking the description row must start a new activity. The captured intent is then
		// passed to start, so the description screen gets exactly the extras the product screen
		// sent.
		Intent intent = nextStarted(product);
		assertEquals(ProductDescriptionActivity.class.getName(), intent.getComponent().getClassName());

		ProductDescriptionActivity page = start(ProductDescriptionActivity.class, intent);
		WebView web = (WebView) page.findViewById(R.id.description_webview);
		// The Detail HTML from DescInfo is checked through the WebView shadow, which records the
		// last loadDataWithBaseURL call.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("全脂牛奶"));

		page.findViewById(R.id.comment_layout).performClick();
		settle();
		// The first request carries scoreType=0, pageIndex 0 and pageSize 25. Product 123 and
		// group 7 come from the details reply.
		assertEquals("productSysNo=123&productGroupSysNo=7&scoreType=0&pageIndex=0&pageSize=25", server.lastRequest("Product/ReviewList").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("小王"));
		assertTrue(shown, shown.contains("很好喝"));

		page.findViewById(R.id.comment_good_layout).performClick();
		settle();
		// The good filter requests again with scoreType=11. Only the latest ReviewList request is
		// inspected.
		assertTrue(server.lastRequest("Product/ReviewList").query.contains("scoreType=11"));
	}
}
