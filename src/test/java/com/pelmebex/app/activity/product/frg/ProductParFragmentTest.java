/*
 * Holds a shared product-detail reply and checks that opening the product screen requests
 * recommendations for the product's store and shows them.
 */
package com.pelmebex.app.activity.product.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.NewProductActivity;

import org.junit.Test;

public class ProductParFragmentTest extends ScreenTest {

	/**
	 * Product 123 in group 7, sold by store 8. It is package-visible so the comment and similar
	 * tab tests reuse it.
	 */
	static final String PRODUCT = "{\"Success\":true,\"Data\":{\"BasicInfo\":{\"ID\":123,\"ProductTitle\":\"澳洲牛奶\",\"ProductGroupSysNo\":7,\"ProductStatus\":1},"
			+ "\"SalesInfo\":{\"CurrentPrice\":39.9,\"MinCountPerOrder\":1,\"OnlineQty\":10},\"StoreBasicInfo\":{\"SysNo\":8,\"StoreName\":\"牛奶铺\"}}}";

	@Test
	public void productPageShowsTheStoreRecommendations() {
		server.reply("Product/GetProductDetails", PRODUCT);
		server.reply("Product/GetRecommendProductByStoreSysNo", "{\"Success\":true,\"Data\":[{\"SysNo\":5,\"ProductTitle\":\"新西兰黄油\",\"CurrentPrice\":25}]}");
		NewProductActivity page = start(NewProductActivity.class, new Intent().putExtra("PRODUCT_SYSNO", 123));
		settle();
		// storeSysNo comes from StoreBasicInfo.SysNo, not from product number 123.
		assertEquals("storeSysNo=8", server.lastRequest("Product/GetRecommendProductByStoreSysNo").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("新西兰黄油"));
	}
}
