/*
 * Checks the comment tab of the product screen. Selecting tab index 1 loads reviews for the
 * product, and the poor filter requests them again with another score type. Product details come
 * from ProductParFragmentTest.PRODUCT, whose ProductGroupSysNo 7 appears in the asserted query.
 */
package com.pelmebex.app.activity.product.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.NewProductActivity;

import org.junit.Test;

public class ProductCommentFragmentTest extends ScreenTest {

	@Test
	public void commentTabListsTheReviewsAndFiltersByScore() {
		server.reply("Product/GetProductDetails", ProductParFragmentTest.PRODUCT);
		server.reply("Product/ReviewList", "{\"Success\":true,\"Data\":{\"ProductReviewDetailList\":{\"PageIndex\":1,\"PageSize\":25,\"TotalRecords\":1,"
				+ "\"CurrentPageData\":[{\"SysNo\":1,\"NickName\":\"小王\",\"Title\":\"很好喝\",\"Prons\":\"新鲜\",\"Score\":5}]}}}");
		NewProductActivity page = start(NewProductActivity.class, new Intent().putExtra("PRODUCT_SYSNO", 123));
		((TabLayout) page.findViewById(R.id.product_tabs)).getTabAt(1).select();
		settle();
		assertEquals("productSysNo=123&productGroupSysNo=7&scoreType=0&pageIndex=0&pageSize=25", server.lastRequest("Product/ReviewList").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("小王"));
		assertTrue(shown, shown.contains("很好喝"));

		page.findViewById(R.id.comment_poor_layout).performClick();
		settle();
		// The poor filter sends scoreType=15, while the description screen's good filter sends 11.
		assertTrue(server.lastRequest("Product/ReviewList").query.contains("scoreType=15"));
	}
}
