/*
 * Tests the second-level message list. Started with a title and type 0, as the message centre
 * passes them, it must ask for messages of group type 0 and show the title together with the
 * message's title and description.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.Test;

public class PushMessageSecondListActivityTest extends ScreenTest {

	@Test
	public void listsTheMessagesOfTheHelperOpenedFromTheMessageCentre() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("SendMsg/QueryBaiDuMessageList", "{\"Success\":true,\"Data\":{\"ResultList\":[{\"SysNo\":9,\"Title\":\"包裹已签收\","
				+ "\"Description\":\"您的订单20481已签收\",\"CreateTimeStr\":\"2026-12-02 09:30\",\"CustomContent\":\"{}\"}],"
				+ "\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1}}}");
		Intent intent = new Intent();
		intent.putExtra("titles", "物流助手");
		intent.putExtra("type", 0);
		PushMessageSecondListActivity screen = start(PushMessageSecondListActivity.class, intent);

		boolean asked = false;
		for (ShopServer.Request r : server.requests()) {
			// Only the group type is pinned; the page index value after it is not checked.
			asked |= r.path.equals("/SendMsg/QueryBaiDuMessageList") && r.query.startsWith("messageGroupType=0&pageIndex=");
		}
		assertTrue(asked);
		String shown = texts(screen);
		// The helper's title comes from the intent extra, and the other two texts come from the
		// reply's one message.
		for (String s : new String[] { "物流助手", "包裹已签收", "您的订单20481已签收" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
	}
}
