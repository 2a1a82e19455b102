/*
 * Tests SearchProvider directly through a ContentResolver, without any activity, using the URI
 * strings HomeSearchActivity defines. History is saved as a delete followed by an insert. The
 * history query lists it newest first, one row per keyword.
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchProviderTest {

	private ContentResolver resolver;

	@Before
	public void setUp() {
		// Registers the provider under its AUTHORITY so resolver calls on these URIs reach it.
		// This runs before each test.
		Robolectric.setupContentProvider(SearchProvider.class, SearchProvider.AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * Deleting any existing history row for the keyword before inserting keeps one row per keyword
	 * and moves a repeated keyword to the newest position.
	 */
	private void saveHistory(String keyword) {
		// as HomeSearchActivity.addToSearchHistory does
		resolver.delete(Uri.parse(HomeSearchActivity.URI_DELETE_STRING), null, new String[] { keyword, "history" });
		ContentValues values = new ContentValues();
		values.put("suggest_text_1", keyword);
		values.put("column_type", "history");
		resolver.insert(Uri.parse(HomeSearchActivity.URI_BASE_STRING), values);
	}

	private int historyCount() {
		Cursor cursor = resolver.query(Uri.parse(HomeSearchActivity.URI_QUERY_HISTORYWORD_STRING), null, null, null, null);
		// A null cursor counts as zero rows, and only a non-null cursor is closed.
		int count = cursor == null ? 0 : cursor.getCount();
		if (cursor != null) {
			cursor.close();
		}
		return count;
	}

	@Test
	public void savedKeywordIsListedNewestFirstAndClearEmptiesHistory() {
		saveHistory("apple");
		saveHistory("rice");
		// Saving apple again after rice leaves 2 rows, with apple newest and therefore first.
		saveHistory("apple");

		Cursor cursor = resolver.query(Uri.parse(HomeSearchActivity.URI_QUERY_HISTORYWORD_STRING), null, null, null, null);
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("apple", cursor.getString(cursor.getColumnIndex("suggest_text_1")));
		cursor.close();

		resolver.delete(Uri.parse(HomeSearchActivity.URI_CLEAR_HISTORY_STRING), null, null);
		assertEquals(0, historyCount());
	}

	@Test
	public void hotWordsAreNotHistory() {
		ContentValues values = new ContentValues();
		values.put("suggest_text_1", "milk");
		values.put("column_type", "hotword");
		resolver.insert(Uri.parse(HomeSearchActivity.URI_BASE_STRING), values);

		// A hotword row goes through the same insert URI but must not be counted as history.
		assertEquals(0, historyCount());
	}
}
