/*
 * Checks the older list screen on the search/search endpoint: it posts the keyword, shows the row
 * with its price, and the row's cart button adds the product. Its reply uses ProductListItems with
 * ID and a nested SalesInfo, unlike the SearchV1 shape.
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class ProductListbackupsActivityTest extends ScreenTest {

	@Test
	public void searchesTheKeywordAndItsRowsAddToTheCart() {
		server.reply("search/search", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"TotalCount\":1},"
				+ "\"ProductListItems\":[{\"ID\":1,\"ProductTitle\":\"澳洲牛奶\",\"ImageUrl\":\"a.jpg\",\"SalesInfo\":{\"CurrentPrice\":39.9,\"BasicPrice\":59,\"MinCountPerOrder\":2}}]}}");
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Data\":1}");
		ProductListbackupsActivity list = start(ProductListbackupsActivity.class,
				new Intent().putExtra(ProductListActivity.PRODUCT_KEYWORD_FROM_SEARCH_KEY, "牛奶"));
		assertTrue(server.lastRequest("search/search").body.contains("\"牛奶\""));
		String shown = texts(list);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("39.90"));

		list.findViewById(R.id.myaccount_mywishlist_shopping_cart).performClick();
		settle();
		// qty=2 comes from SalesInfo.MinCountPerOrder.
		assertEquals("sysNo=1&qty=2&isPackage=false", server.lastRequest("ShoppingCart/AddCart").query);
	}
}
