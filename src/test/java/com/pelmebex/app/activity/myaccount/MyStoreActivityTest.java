/*
 * Checks the store page. The open helper serves store 7 with one new product and starts the screen
 * with the store number in a bundle. The tests check the query, the shown name, product and price,
 * that look-all opens the all-products screen with the same number, and that the collect button
 * sends add on the first click and cancel on the second.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyStoreActivityTest extends ScreenTest {

	private MyStoreActivity open() {
		server.reply("Product/GetStore", "{\"Success\":true,\"Data\":{\"SysNo\":7,\"StoreName\":\"曼谷优品店\",\"ValidDate\":\"2016-05-01\","
				+ "\"NewProductList\":[{\"ID\":3,\"ProductTitle\":\"泰国芒果干\",\"CurrentPrice\":25,\"ProductType\":1}]}}");
		Bundle bundle = new Bundle();
		// Put as an int, matching the getIntExtra read of the launched intent below.
		bundle.putInt("STROE_NO", 7);
		return start(MyStoreActivity.class, new Intent(RuntimeEnvironment.application, MyStoreActivity.class).putExtras(bundle));
	}

	@Test
	public void storeShowsItsNewProductsAndOpensAllProducts() {
		MyStoreActivity store = open();
		assertEquals("StoreSysNo=7", server.lastRequest("Product/GetStore").query);
		String shown = texts(store);
		assertTrue(shown, shown.contains("曼谷优品店"));
		assertTrue(shown, shown.contains("泰国芒果干"));
		// A CurrentPrice of 25 shows with the currency sign and no decimals.
		assertTrue(shown, shown.contains("¥25"));

		store.findViewById(R.id.myacount_store_lookall).performClick();
		Intent next = nextStarted(store);
		assertEquals(StoreAllProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("STROE_NO", 0));
	}

	@Test
	public void collectingTheStoreSendsTheRequestAndTogglesBack() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Product/AddStoreFavorite", "{\"Success\":true}");
		server.reply("Product/CancelStoreFavorite", "{\"Success\":true}");
		MyStoreActivity store = open();
		// The first click adds the favourite; the body sends the store number 7 under the
		// ProductSysNo key.
		store.findViewById(R.id.myacount_store_collect_store).performClick();
		settle();
		assertEquals("{\"ProductSysNo\":7}", server.lastRequest("Product/AddStoreFavorite").body);
		// The second click on the same view sends the cancel request with the same body.
		store.findViewById(R.id.myacount_store_collect_store).performClick();
		settle();
		assertEquals("{\"ProductSysNo\":7}", server.lastRequest("Product/CancelStoreFavorite").body);
		// Clears the cached customer so it does not reach other tests.
		CustomerUtil.exitLogin();
	}
}
