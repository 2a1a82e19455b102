/*
 * Checks the store search results screen started with a keyword. The checks cover the search
 * request, the rows it lists and the store a row opens, and the empty view. They also cover a new
 * search from the title field, a product search from that field leaving the store paging on the
 * original words, and the follow icon on reused rows. search stubs one store-search reply and
 * starts the screen with 牛奶 as the keyword.
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class StoreListActivityTest extends ScreenTest {

	/**
	 * One page holding one store, enough for a single row.
	 */
	private static final String STORES = "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"TotalCount\":1},"
			+ "\"StoreInfoList\":[{\"StoreSysNo\":8,\"StoreName\":\"牛奶铺\",\"ValidDateStr\":\"2016-01-01\"}]}}";

	private StoreListActivity search(String json) {
		server.reply("Search/SearchStoreV1", json);
		return start(StoreListActivity.class, new Intent().putExtra(StoreListActivity.STORE_LIST_KEYWORDS_KEY, "牛奶"));
	}

	@Test
	public void searchesTheKeywordAndListsTheStoresWhichOpen() {
		StoreListActivity list = search(STORES);
		// The start keyword must be sent quoted in the request body.
		assertTrue(server.lastRequest("Search/SearchStoreV1").body.contains("\"牛奶\""));
		String shown = texts(list);
		assertTrue(shown, shown.contains("牛奶铺"));
		assertTrue(shown, shown.contains("入驻时间：2016-01-01"));

		list.findViewById(R.id.store_list_item_cell_shop_goto_store).performClick();
		// The row's go-to-store button opens the store with its number under STROE_NO.
		assertEquals(8, nextStarted(list).getIntExtra("STROE_NO", 0));
	}

	@Test
	public void noStoreShowsTheEmptyView() {
		StoreListActivity list = search("{\"Success\":true,\"Data\":{\"StoreInfoList\":[]}}");
		assertEquals(View.VISIBLE, list.findViewById(R.id.store_list_listview_empty_layout).getVisibility());
	}

	@Test
	public void searchingAgainFromTheKeywordFieldAsksForTheFirstPage() {
		StoreListActivity list = search(STORES);
		// The first load asks for page 0.
		assertTrue(server.lastRequest("Search/SearchStoreV1").body.contains("\"PageNumber\":0"));
		EditText edit = (EditText) list.findViewById(R.id.store_list_title_keyword_edit);
		edit.setText("酸奶");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A new search must resend the new keyword and restart at page 0.
		String body = lastSent("Search/SearchStoreV1").body;
		assertTrue(body, body.contains("\"酸奶\""));
		assertTrue(body, body.contains("\"PageNumber\":0"));
	}

	@Test
	public void aProductSearchFromTheStoreListLeavesTheStoresNextPageOnItsOwnWords() {
		// Ten stores numbered 1 to 10 fill a page of size 10 out of 20, so reaching the last row
		// should fetch another page.
		StringBuilder stores = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			stores.append(i > 0 ? "," : "").append("{\"StoreSysNo\":").append(i + 1).append(",\"StoreName\":\"牛奶铺").append(i).append("\"}");
		}
		StoreListActivity list = search("{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":0,\"PageSize\":10,\"TotalCount\":20},"
				+ "\"StoreInfoList\":[" + stores + "]}}");
		// After switching the search type, the field's search must start a product search carrying
		// 酸奶 instead of searching stores.
		list.findViewById(R.id.store_list_type_layout).performClick();
		EditText edit = (EditText) list.findViewById(R.id.store_list_title_keyword_edit);
		edit.setText("酸奶");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("酸奶", nextStarted(list).getStringExtra("PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY"));

		ListView shown = (ListView) list.findViewById(R.id.store_list_listview);
		// Selecting the last row loads the next store page, which must still use 牛奶 and ask for
		// page 1.
		shown.setSelection(shown.getCount() - 1);
		String body = lastSent("Search/SearchStoreV1").body;
		assertTrue(body, body.contains("\"牛奶\"") && body.contains("\"PageNumber\":1"));
	}

	@Test
	public void aReusedRowShowsItsOwnStoresFollowIcon() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		// Following the first store succeeds, so its icon must switch to the filled one.
		server.reply("Product/AddStoreFavorite", "{\"Success\":true}");
		StoreListActivity list = search(STORES.replace("}]}}", "},{\"StoreSysNo\":9,\"StoreName\":\"酸奶铺\"}]}}")
				.replace("\"TotalCount\":1", "\"TotalCount\":2"));
		list.findViewById(R.id.store_list_item_cell_shop_select_layout).performClick();
		settle();
		ListView stores = (ListView) list.findViewById(R.id.store_list_listview);
		assertEquals(R.drawable.ico_cart_collect, followIcon(stores.getChildAt(0)));

		// Row 0's view is reused for store 9, which must show the off icon, then reused again for
		// store 8, which must show the filled icon again.
		View row = stores.getAdapter().getView(0, null, stores);
		assertEquals(R.drawable.ico_cart_collect_off, followIcon(stores.getAdapter().getView(1, row, stores)));
		assertEquals(R.drawable.ico_cart_collect, followIcon(stores.getAdapter().getView(0, row, stores)));
	}

	/**
	 * Returns the resource id that the row's follow icon drawable was created from.
	 */
	private static int followIcon(View row) {
		ImageView icon = (ImageView) row.findViewById(R.id.store_list_item_cell_shop_select_tv);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}
