/*
 * Checks the screen that lists every product of one store. open() queues one category, with SysNo
 * 4, and a single-page product list, then starts the screen for store 7. The tests look at the
 * request bodies sent for categories and products, the rendered titles, the empty view, and how a
 * chosen category and sort order are combined in the next product request.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StoreAllProductActivityTest extends ScreenTest {

	/**
	 * The store number goes in under the STROE_NO extra, and the request bodies below expect 7
	 * from it.
	 */
	private StoreAllProductActivity open(String items) {
		server.reply("Product/SearchSorterInStore", "{\"Success\":true,\"Data\":[{\"SysNo\":4,\"CategoryName\":\"零食\"}]}");
		// items is spliced inside a JSON array, so passing an empty string gives an empty
		// ProductListItems.
		server.reply("Product/SearchProductInStore", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1},"
				+ "\"ProductListItems\":[" + items + "]}}");
		return start(StoreAllProductActivity.class,
				new Intent(RuntimeEnvironment.application, StoreAllProductActivity.class).putExtra("STROE_NO", 7));
	}

	@Test
	public void listsTheStoresProducts() {
		StoreAllProductActivity all = open("{\"ID\":3,\"ProductTitle\":\"泰国芒果干\",\"SalesInfo\":{\"CurrentPrice\":25}}");
		// The category request's body is exactly storeSysNo in lower camel case, while the product
		// request below uses StoreSysNo. Both spellings are checked as sent.
		assertEquals("{\"storeSysNo\":7}", server.lastRequest("Product/SearchSorterInStore").body);
		String body = server.lastRequest("Product/SearchProductInStore").body;
		assertTrue(body, body.contains("\"StoreSysNo\":7") && body.contains("\"PageIndex\":1"));
		assertTrue(texts(all).contains("泰国芒果干"));
	}

	@Test
	public void noProductsShowsTheEmptyView() {
		StoreAllProductActivity all = open("");
		assertEquals(View.VISIBLE, all.findViewById(R.id.store_all_product_list_empty_view).getVisibility());
	}

	@Test
	public void categoryAndSortAskForTheirProducts() {
		StoreAllProductActivity all = open("{\"ID\":3,\"ProductTitle\":\"泰国芒果干\",\"SalesInfo\":{\"CurrentPrice\":25}}");
		all.findViewById(R.id.store_all_product_tab_store_category_layout).performClick();
		RadioGroup categories = (RadioGroup) all.findViewById(R.id.store_all_product_list_title_category);
		assertEquals(View.VISIBLE, categories.getVisibility());
		assertTrue(texts(categories).contains("零食"));
		((RadioButton) categories.getChildAt(0)).performClick();
		settle();
		String body = server.lastRequest("Product/SearchProductInStore").body;
		assertTrue(body, body.contains("\"CSysno\":4") && body.contains("\"PageIndex\":1"));

		all.findViewById(R.id.store_all_product_tab_sequence_layout).performClick();
		RadioGroup sorts = (RadioGroup) all.findViewById(R.id.store_all_product_list_title_sort);
		((RadioButton) sorts.getChildAt(2)).performClick();
		settle();
		body = server.lastRequest("Product/SearchProductInStore").body;
		assertTrue(body, body.contains("\"Sort\":51") && body.contains("\"CSysno\":4"));
	}
}
