/*
 * Checks the store category product screen. open() starts the store page for store 7 and then the
 * category screen with key1 set to A01, after queuing the StoreSearchProduct reply the test needs.
 * The tests follow the query parameters, paging with load-more, keyword search from the keyboard
 * action, the switch from list to grid, and the empty view.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.framework.widget.recycleview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShopClassifyActivityTest extends ScreenTest {

	/**
	 * The category intent carries only key1, yet the request checked below asks for storeSysNo=7,
	 * the number given to the store page started here. That start therefore has to come before the
	 * category screen opens.
	 */
	private ShopClassifyActivity open(String result) {
		server.reply("store/getstore", MyNewStoreActivityTest.store("", ""));
		server.reply("Store/StoreFlashProduct", MyNewStoreActivityTest.products(1, 1));
		start(MyNewStoreActivity.class, MyNewStoreActivityTest.storeIntent(7));
		server.reply("Store/StoreSearchProduct", result);
		return start(ShopClassifyActivity.class,
				new Intent(RuntimeEnvironment.application, ShopClassifyActivity.class).putExtra("key1", "A01"));
	}

	@Test
	public void categoryListsTheStoresProductsAndLoadsTheNextPage() {
		ShopClassifyActivity shop = open(MyNewStoreActivityTest.products(1, 2, "泰国椰子水"));
		String query = server.lastRequest("Store/StoreSearchProduct").query;
		// One request carries all three parts: the store number, the category taken from key1, and
		// the first page.
		assertTrue(query, query.contains("storeSysNo=7") && query.contains("storeCategory=A01") && query.contains("pageIndex=1"));
		assertTrue(texts(shop).contains("泰国椰子水"));

		server.reply("Store/StoreSearchProduct", MyNewStoreActivityTest.products(2, 2, "泰国榴莲干"));
		XRecyclerView list = (XRecyclerView) shop.findViewById(R.id.mRecyclerView);
		// Loading more asks for pageIndex=2, and the adapter count then reaches 2, the first
		// page's product plus the second page's.
		list.beginLoadingMore();
		settle();
		assertTrue(server.lastRequest("Store/StoreSearchProduct").query.contains("pageIndex=2"));
		assertEquals(2, list.getAdapter().getItemCount());
	}

	@Test
	public void searchingSendsTheWordsAndTheGridShowsTheResults() {
		ShopClassifyActivity shop = open(MyNewStoreActivityTest.products(1, 1, "泰国椰子水"));
		EditText search = (EditText) shop.findViewById(R.id.search_keyword_edittext);
		search.setText("芒果");
		// The keyboard's search action submits the typed word, and the query carries it
		// percent-encoded as UTF-8.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertTrue(server.lastRequest("Store/StoreSearchProduct").query.contains("keyWords=%E8%8A%92%E6%9E%9C"));

		// The layout toggle makes the grid visible and hides the list, and the grid shows the same
		// search results.
		shop.findViewById(R.id.iv_line_double).performClick();
		settle();
		XRecyclerView grid = (XRecyclerView) shop.findViewById(R.id.mRecyclerGrid);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.mRecyclerView).getVisibility());
		assertTrue(texts(grid).contains("泰国椰子水"));
	}

	@Test
	public void noProductsShowsTheEmptyView() {
		// A reply with no products makes lin_no_classify visible.
		ShopClassifyActivity shop = open(MyNewStoreActivityTest.products(1, 0));
		assertEquals(View.VISIBLE, shop.findViewById(R.id.lin_no_classify).getVisibility());
	}
}
