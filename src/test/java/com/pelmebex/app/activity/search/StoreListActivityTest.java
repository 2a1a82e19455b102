/*
 * Drives the store search screen against the scripted server. Each test queues a reply for the
 * store search call, then starts the screen with a keyword extra. It then checks the request body,
 * the texts the screen renders and the next screen it starts.
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class StoreListActivityTest extends ScreenTest {

	private static final String STORES = "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"TotalCount\":1},"
			+ "\"StoreInfoList\":[{\"StoreSysNo\":8,\"StoreName\":\"牛奶铺\",\"ValidDateStr\":\"2016-01-01\"}]}}";

	/**
	 * The reply is registered before start because the screen sends its search while starting. The
	 * keyword always arrives through the extra, never typed.
	 */
	private StoreListActivity search(String json) {
		server.reply("Search/SearchStoreV1", json);
		return start(StoreListActivity.class, new Intent().putExtra(StoreListActivity.STORE_LIST_KEYWORDS_KEY, "牛奶"));
	}

	@Test
	public void searchesTheKeywordAndListsTheStoresWhichOpen() {
		StoreListActivity list = search(STORES);
		assertTrue(server.lastRequest("Search/SearchStoreV1").body.contains("\"牛奶\""));
		String shown = texts(list);
		assertTrue(shown, shown.contains("牛奶铺"));
		assertTrue(shown, shown.contains("入驻时间：2016-01-01"));

		// The go-to-store view in the first cell must start a screen carrying the reply's
		// StoreSysNo, 8, under "STROE_NO".
		list.findViewById(R.id.store_list_item_cell_shop_goto_store).performClick();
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
		// The first request asks for PageNumber 0 even though the reply reports PageIndex 1. A new
		// search from the field must ask for page 0 again, not continue paging.
		assertTrue(server.lastRequest("Search/SearchStoreV1").body.contains("\"PageNumber\":0"));
		EditText edit = (EditText) list.findViewById(R.id.store_list_title_keyword_edit);
		edit.setText("酸奶");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		String body = lastSent("Search/SearchStoreV1").body;
		assertTrue(body, body.contains("\"酸奶\""));
		assertTrue(body, body.contains("\"PageNumber\":0"));
	}
}
