/*
 * Checks the group-buy home list. The reply holds one group, and Promotion/GetPlaceAnOrderUser
 * supplies a recent-joiner banner. The title, the 3人团 size label and the banner text must appear,
 * and tapping the open-group button must start GroupbuyingDetailsActivity with that group's
 * number.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class GroupbuyingListActivityTest extends ScreenTest {

	@Test
	public void listsTheGroupsWhichOpenTheirPage() {
		server.reply("Groupbuying/QueryCustomerGroupbuyingHomeInfo", "{\"Success\":true,\"Data\":{\"TopBanners\":[],"
				+ "\"PageInfo\":{\"PageIndex\":1,\"PageSize\":20,\"TotalCount\":1},"
				+ "\"ResultList\":[{\"SysNo\":1,\"GroupbuyingSysNo\":5,\"GroupbuyingTitle\":\"牛奶三人团\",\"GroupbuyingPrice\":66,"
				+ "\"OriginalPrice\":99,\"GroupbuyingLimitJoinCount\":3}]}}");
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":true,\"Data\":{\"Text\":\"张三刚刚参团\",\"UserImg\":\"\"}}");
		GroupbuyingListActivity list = start(GroupbuyingListActivity.class, new Intent());
		// The first request asks for pageIndex 0 even though the reply reports PageIndex 1.
		assertEquals("pageIndex=0&pageSize=20", server.lastRequest("Groupbuying/QueryCustomerGroupbuyingHomeInfo").query);
		String shown = texts(list);
		assertTrue(shown, shown.contains("牛奶三人团"));
		assertTrue(shown, shown.contains("3人团"));
		assertTrue(shown, shown.contains("张三刚刚参团"));

		list.findViewById(R.id.groupbuying_item_open_group).performClick();
		Intent next = nextStarted(list);
		assertEquals(GroupbuyingDetailsActivity.class.getName(), next.getComponent().getClassName());
		// 5 is the item's GroupbuyingSysNo, not its SysNo of 1.
		assertEquals(5, next.getIntExtra("GROUP_PRODUCT_SYSNO", 0));
	}
}
