/*
 * Checks that selecting the third tab (index 2) of the product screen requests the also-bought
 * list for product 123 and shows its titles.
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

public class ProductSimilarFragmentTest extends ScreenTest {

	@Test
	public void similarTabListsWhatOthersAlsoBought() {
		server.reply("Product/GetProductDetails", ProductParFragmentTest.PRODUCT);
		server.reply("Product/GetProductBuyAlsoBuy", "{\"Success\":true,\"Data\":[{\"SysNo\":6,\"ProductTitle\":\"荷兰奶酪\",\"CurrentPrice\":30}]}");
		NewProductActivity page = start(NewProductActivity.class, new Intent().putExtra("PRODUCT_SYSNO", 123));
		((TabLayout) page.findViewById(R.id.product_tabs)).getTabAt(2).select();
		settle();
		// Unlike the store recommendations, this request is keyed on the product number, sent as
		// id.
		assertEquals("id=123", server.lastRequest("Product/GetProductBuyAlsoBuy").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("荷兰奶酪"));
	}
}
