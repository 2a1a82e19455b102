/*
 * Checks the older product screen against the same Product/GetProductDetails reply shape: a
 * product renders and its cart button posts to ShoppingCart/AddCart, and a 500 reply makes the
 * error view visible.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class ProductActivityTest extends ScreenTest {

	/**
	 * MinCountPerOrder is 2 here, and the cart request below is expected to carry that same 2 as
	 * qty.
	 */
	private static final String PRODUCT = "{\"Success\":true,\"Data\":{\"BasicInfo\":{\"ID\":123,\"ProductTitle\":\"澳洲牛奶\",\"ProductStatus\":1,"
			+ "\"ProductTradeType\":0,\"ProductTradeTypeStr\":\"保税\"},"
			+ "\"SalesInfo\":{\"BasicPrice\":59,\"CurrentPrice\":39.9,\"MinCountPerOrder\":2,\"MaxCountPerOrder\":6,\"OnlineQty\":10},"
			+ "\"StoreBasicInfo\":{\"SysNo\":8,\"StoreName\":\"牛奶铺\"}}}";

	@Test
	public void showsTheProductAndAddsItToTheCart() {
		server.reply("Product/GetProductDetails", PRODUCT);
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":3}");
		ProductActivity page = start(ProductActivity.class, new Intent().putExtra("PRODUCT_SYSNO", 123));
		String shown = texts(page);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("39.9"));

		page.findViewById(R.id.product_addcart_textview).performClick();
		// settle lets the AddCart request complete before its query is read.
		settle();
		assertEquals("sysNo=123&qty=2&isPackage=false", server.lastRequest("ShoppingCart/AddCart").query);
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Product/GetProductDetails", 500, "");
		ProductActivity page = start(ProductActivity.class, new Intent().putExtra("PRODUCT_SYSNO", 123));
		// NewProductActivityTest expects a toast for the same 500 reply, but this screen is
		// checked through its error view.
		assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
	}
}
