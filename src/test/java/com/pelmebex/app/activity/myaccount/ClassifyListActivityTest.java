/*
 * Drives the store screen's classify button into the category list and checks what that list
 * requests and opens. Each test stubs the store, flash-product and category endpoints before
 * starting the store screen for store 7. The intent from the classify click is then started as the
 * category list, whose request, shown names and next intent are checked. One test follows a
 * category tap into its product screen, and the other follows a keyword search from the list's
 * field into the store product search.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class ClassifyListActivityTest extends ScreenTest {

	@Test
	public void storesClassifyButtonListsItsCategoriesWhichOpenTheirProducts() {
		server.reply("store/getstore", MyNewStoreActivityTest.store("", ""));
		server.reply("Store/StoreFlashProduct", MyNewStoreActivityTest.products(1, 1));
		// One parent category with one child; both names must appear, so the list has to show
		// children as well as parents.
		server.reply("product/SearchSorterInStore", "{\"Success\":true,\"Data\":[{\"SysNo\":4,\"CategoryCode\":\"A01\",\"CategoryName\":\"零食\","
				+ "\"Children\":[{\"SysNo\":5,\"CategoryCode\":\"A0101\",\"CategoryName\":\"果干\"}]}]}");
		MyNewStoreActivity store = start(MyNewStoreActivity.class, MyNewStoreActivityTest.storeIntent(7));
		store.findViewById(R.id.store_classify_tv).performClick();
		Intent classify = nextStarted(store);
		assertEquals(ClassifyListActivity.class.getName(), classify.getComponent().getClassName());

		ClassifyListActivity list = start(ClassifyListActivity.class, classify);
		// Store number 7 from the store intent reaches the category request as a string field in
		// the JSON body.
		assertEquals("{\"storeSysNo\":\"7\"}", server.lastRequest("product/SearchSorterInStore").body);
		String shown = texts(list);
		assertTrue(shown, shown.contains("零食"));
		assertTrue(shown, shown.contains("果干"));

		((ListView) list.findViewById(R.id.mListView)).getChildAt(0).performClick();
		Intent products = nextStarted(list);
		assertEquals(ShopClassifyActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("A01", products.getStringExtra("key1"));
	}

	@Test
	public void searchingInTheStoresClassifyListOpensItsProductsWithTheTypedWords() {
		server.reply("store/getstore", MyNewStoreActivityTest.store("", ""));
		server.reply("Store/StoreFlashProduct", MyNewStoreActivityTest.products(1, 1));
		// An empty category list is enough here, since only the search field is used.
		server.reply("product/SearchSorterInStore", "{\"Success\":true,\"Data\":[]}");
		MyNewStoreActivity store = start(MyNewStoreActivity.class, MyNewStoreActivityTest.storeIntent(7));
		store.findViewById(R.id.store_classify_tv).performClick();
		ClassifyListActivity list = start(ClassifyListActivity.class, nextStarted(store));
		EditText search = (EditText) list.findViewById(R.id.search_keyword_edittext);
		search.setText("芒果");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		// The product search reply is set before the product screen is started from the list's
		// intent, so it is in place for that screen's search.
		server.reply("Store/StoreSearchProduct", MyNewStoreActivityTest.products(1, 1, "芒果干"));
		ShopClassifyActivity shop = start(ShopClassifyActivity.class, nextStarted(list));
		String query = server.lastRequest("Store/StoreSearchProduct").query;
		// The query must carry both the store number and the typed words percent-encoded.
		assertTrue(query, query.contains("storeSysNo=7") && query.contains("keyWords=%E8%8A%92%E6%9E%9C"));
		assertTrue(texts(shop).contains("芒果干"));
	}
}
