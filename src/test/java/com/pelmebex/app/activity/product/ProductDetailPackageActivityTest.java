/*
 * Builds a ProductDetail from JSON, hands it to the package screen through an intent extra, and
 * checks the listed packages and the add-to-cart request. The package data reuses the COMBO
 * fragment from NewProductActivityTest, so the names, the 45.00 price and package number 77
 * asserted here depend on that constant.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bellelor.lib.json.Gson;
import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.product.ProductDetail;

import org.junit.Test;

public class ProductDetailPackageActivityTest extends ScreenTest {

	@Test
	public void listsThePackagesAndAddsOneToTheCart() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":2}");
		ProductDetail detail = new Gson().fromJson("{\"BasicInfo\":{\"ID\":123}," + NewProductActivityTest.COMBO + "}", ProductDetail.class);
		ProductDetailPackageActivity page = start(ProductDetailPackageActivity.class,
				new Intent().putExtra(ProductDetailPackageActivity.PRODUCT_DETAIL_PACKAGE_DATA_KEY, detail));
		String shown = texts(page);
		assertTrue(shown, shown.contains("早餐套餐"));
		assertTrue(shown, shown.contains("牛奶面包套餐"));
		assertTrue(shown, shown.contains("45.00"));

		page.findViewById(R.id.product_detail_package_list_footer_addtocart).performClick();
		settle();
		// sysNo=77 with isPackage=true shows the footer button adds the package, not product 123.
		assertEquals("sysNo=77&qty=1&isPackage=true", server.lastRequest("ShoppingCart/AddCart").query);
	}
}
