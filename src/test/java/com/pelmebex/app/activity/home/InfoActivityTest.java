/*
 * Drives the news list screen against a stubbed Home/NewsList reply. One test feeds a single news
 * item, builds the list rows through the Robolectric shadow, and checks that tapping the item's
 * view-all text starts the detail screen with that item's SysNo. The other feeds an empty
 * ResultList and checks that the empty view replaces the list.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class InfoActivityTest extends ScreenTest {

	@Test
	public void listsTheNewsAndOpensOne() {
		server.reply("Home/NewsList", "{\"Success\":true,\"Data\":{\"ResultList\":[{\"SysNo\":3,\"Title\":\"新店开业\","
				+ "\"CreateTimeString\":\"2016-05-01\",\"Content\":\"全场八折\"}],\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1}}}");
		InfoActivity info = start(InfoActivity.class, new Intent());
		ListView list = (ListView) info.findViewById(R.id.home_info_listview);
		// Robolectric does not lay out ListView rows by itself, so populateItems creates them;
		// without it getChildAt(0) below would have no row to return.
		shadowOf(list).populateItems();
		assertTrue(texts(info), texts(info).contains("新店开业"));

		list.getChildAt(0).findViewById(R.id.home_info_item_viewall_textview).performClick();
		Intent detail = nextStarted(info);
		assertEquals(InfoDetailAcitvity.class.getName(), detail.getComponent().getClassName());
		// The SysNo 3 from the stubbed JSON must arrive as the extra; the default 0 would show
		// that it was never put.
		assertEquals(3, detail.getIntExtra(InfoActivity.NEWS_DETAIL_SYSNO, 0));
	}

	@Test
	public void noNewsShowsTheEmptyView() {
		server.reply("Home/NewsList", "{\"Success\":true,\"Data\":{\"ResultList\":[]}}");
		InfoActivity info = start(InfoActivity.class, new Intent());
		assertEquals(View.VISIBLE, info.findViewById(R.id.home_info_empty_view).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.home_info_listview).getVisibility());
	}
}
