/*
 * Checks the home search screen: server hot words are shown and the keyboard search key opens the
 * product list with the typed word. An empty field falls back to the server's default keyword. The
 * type toggle sends the search to the store list instead.
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class HomeSearchActivityTest extends ScreenTest {

	@Test
	public void showsHotWordsAndSearchesTheTypedKeyword() {
		server.reply("Search/GetHotKeywords", "{\"Success\":true,\"Data\":{\"DefaultSearchKeyword\":\"奶粉\","
				+ "\"HotSearchList\":[{\"Keyword\":\"面膜\"},{\"Keyword\":\"红酒\"}]}}");
		HomeSearchActivity search = start(HomeSearchActivity.class, new Intent());
		String shown = texts(search);
		assertTrue(shown, shown.contains("面膜"));
		assertTrue(shown, shown.contains("红酒"));

		EditText edit = (EditText) search.findViewById(R.id.search_keyword_edittext);
		edit.setText("牛奶");
		// Sending IME_ACTION_SEARCH triggers the search the way the keyboard's search key does.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = nextStarted(search);
		assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("牛奶", next.getStringExtra(ProductListActivity.PRODUCT_KEYWORD_FROM_SEARCH_KEY));
	}

	@Test
	public void emptyKeywordSearchesTheDefaultKeyword() {
		server.reply("Search/GetHotKeywords", "{\"Success\":true,\"Data\":{\"DefaultSearchKeyword\":\"奶粉\",\"HotSearchList\":[]}}");
		HomeSearchActivity search = start(HomeSearchActivity.class, new Intent());
		((EditText) search.findViewById(R.id.search_keyword_edittext)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("奶粉", nextStarted(search).getStringExtra(ProductListActivity.PRODUCT_KEYWORD_FROM_SEARCH_KEY));
	}

	@Test
	public void storeTypeSearchesStores() {
		// This reply has no default keyword, so the result rests on the typed word alone.
		server.reply("Search/GetHotKeywords", "{\"Success\":true,\"Data\":{\"HotSearchList\":[]}}");
		HomeSearchActivity search = start(HomeSearchActivity.class, new Intent());
		// One click on the type layout switches to store search, and the keyword then goes under
		// STORE_LIST_KEYWORDS_KEY.
		search.findViewById(R.id.search_type_layout).performClick();
		EditText edit = (EditText) search.findViewById(R.id.search_keyword_edittext);
		edit.setText("牛奶");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = nextStarted(search);
		assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("牛奶", next.getStringExtra(StoreListActivity.STORE_LIST_KEYWORDS_KEY));
	}
}
