/*
 * Tests the group-buy list and its category filter. The first request asks for filters with
 * PageIndex 0; the reply's row is rendered, and clicking it opens the group-buy product. The
 * header's right icon opens a dialog of filter names. Choosing a category and confirming sends a
 * new request with that category and without asking for filters. With no group buys, the empty
 * view shows and the filter icon is hidden.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GroupBuyListActivityTest extends ScreenTest {

	@Test
	public void listsTheGroupBuysAndFiltersByCategory() {
		server.reply("Promotion/GetGroupBuyList", "{\"Success\":true,\"Data\":{"
				+ "\"Filters\":[{\"CateSysNo\":0,\"Name\":\"全部\"},{\"CateSysNo\":6,\"Name\":\"零食\"}],"
				+ "\"Result\":{\"ResultList\":[{\"GroupBuyingSysNo\":51,\"GroupBuyingTitle\":\"坚果礼盒\",\"CurrentSellCount\":12,"
				+ "\"PriceInfo\":{\"TotalPrice\":88,\"OnlineQty\":3}}],\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1}}}}");
		GroupBuyListActivity group = start(GroupBuyListActivity.class, new Intent());
		String body = server.lastRequest("Promotion/GetGroupBuyList").body;
		// The first page is indexed 0 in this request body, and GetFilters is true only on this
		// first request.
		assertTrue(body, body.contains("\"GetFilters\":true") && body.contains("\"PageIndex\":0"));
		ListView list = (ListView) group.findViewById(R.id.home_groupbuy_listview);
		shadowOf(list).populateItems();
		String shown = texts(group);
		assertTrue(shown, shown.contains("坚果礼盒") && shown.contains("已有12人购买"));
		list.getChildAt(0).performClick();
		assertEquals(51, nextStarted(group).getIntExtra("GROUP_PRODUCT_SYSNO", 0));

		group.getRightIconButton().performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Item 1 is 零食 with CateSysNo 6, placed after 全部 at index 0.
		assertEquals("零食", dialog.getListView().getAdapter().getItem(1));
		shadowOf(dialog).clickOnItem(1);
		// Records how many requests have been sent so far, so the loop below can tell when the
		// filtered request has gone out.
		int sent = server.requests().size();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settles up to 500 times until a new request appears. The further settle afterwards lets
		// that request's reply be applied.
		for (int i = 0; i < 500 && server.requests().size() == sent; i++) {
			settle();
		}
		settle();
		body = server.lastRequest("Promotion/GetGroupBuyList").body;
		// The category is sent as the string "6" under CatSysNo, and GetFilters is now false.
		assertTrue(body, body.contains("\"CatSysNo\":\"6\"") && body.contains("\"GetFilters\":false"));
	}

	@Test
	public void noGroupBuysShowsTheEmptyViewWithoutTheFilter() {
		server.reply("Promotion/GetGroupBuyList", "{\"Success\":true,\"Data\":{\"Result\":{\"ResultList\":[]}}}");
		GroupBuyListActivity group = start(GroupBuyListActivity.class, new Intent());
		assertEquals(View.VISIBLE, group.findViewById(R.id.home_groupbuy_empty_layout).getVisibility());
		// With no rows, the filter icon is hidden as well.
		assertEquals(View.GONE, group.getRightIconButton().getVisibility());
	}
}
