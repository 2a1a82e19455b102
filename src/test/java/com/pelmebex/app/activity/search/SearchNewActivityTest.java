/*
 * Checks the newer search screen, where both hot-word labels and typed words open
 * ShopClassifyActivity with the word under the extra "key".
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.ShopClassifyActivity;

import org.junit.Test;

public class SearchNewActivityTest extends ScreenTest {

	@Test
	public void hotWordsAreLabelsThatSearchTheirWord() {
		server.reply("Search/GetHotKeywords", "{\"Success\":true,\"Data\":{\"HotSearchList\":[{\"Keyword\":\"面膜\"},{\"Keyword\":\"红酒\"}]}}");
		SearchNewActivity search = start(SearchNewActivity.class, new Intent());
		ViewGroup labels = (ViewGroup) search.findViewById(R.id.mLabelsView);
		// Labels follow the reply's order, one text per label.
		assertEquals("面膜\n红酒\n", texts(labels));

		// Child 1 is the second label, so the intent must carry 红酒, not the first word.
		labels.getChildAt(1).performClick();
		Intent next = nextStarted(search);
		assertEquals(ShopClassifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("红酒", next.getStringExtra("key"));
	}

	@Test
	public void theTypedWordSearchesTheStores() {
		// No hot-words stub is registered here, so typing and searching must work without one.
		SearchNewActivity search = start(SearchNewActivity.class, new Intent());
		EditText word = (EditText) search.findViewById(R.id.search_keyword_edittext);
		word.setText("奶粉");
		word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = nextStarted(search);
		assertEquals(ShopClassifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("奶粉", next.getStringExtra("key"));
	}
}
