package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class StoreListActivityTest extends ScreenTest {

	private StoreListActivity search(String json) {
		server.reply("Search/SearchStoreV1", json);
		return start(StoreListActivity.class, new Intent().putExtra(StoreListActivity.STORE_LIST_KEYWORDS_KEY, "牛奶"));
	}

	@Test
	public void searchesTheKeywordAndListsTheStoresWhichOpen() {
		StoreListActivity list = search("{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"TotalCount\":1},"
				+ "\"StoreInfoList\":[{\"StoreSysNo\":8,\"StoreName\":\"牛奶铺\",\"ValidDateStr\":\"2016-01-01\"}]}}");
		assertTrue(server.lastRequest("Search/SearchStoreV1").body.contains("\"牛奶\""));
		String shown = texts(list);
		assertTrue(shown, shown.contains("牛奶铺"));
		assertTrue(shown, shown.contains("入驻时间：2016-01-01"));

		list.findViewById(R.id.store_list_item_cell_shop_goto_store).performClick();
		assertEquals(8, nextStarted(list).getIntExtra("STROE_NO", 0));
	}

	@Test
	public void noStoreShowsTheEmptyView() {
		StoreListActivity list = search("{\"Success\":true,\"Data\":{\"StoreInfoList\":[]}}");
		assertEquals(View.VISIBLE, list.findViewById(R.id.store_list_listview_empty_layout).getVisibility());
	}
}
