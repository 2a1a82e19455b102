package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;

public class MyAccountGroupByActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	private boolean asked(String query) {
		for (ShopServer.Request r : server.requests()) {
			if (r.path.equals("/Groupbuying/QueryCustomerGroupbuying") && r.query.equals(query)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listsTheUnpaidGroupBuysAndEachTabAsksForItsOwn() {
		server.reply("Groupbuying/QueryCustomerGroupbuying", "{\"Success\":true,\"Data\":{\"ResultList\":[{\"GroupbuyingSysNo\":4,"
				+ "\"GroupbuyingTitle\":\"泰国榴莲\",\"GroupbuyingLimitJoinCount\":3,\"GroupbuyingPrice\":99,\"OriginalPrice\":159,\"SOSysNo\":30001}]}}");
		MyAccountGroupByActivity screen = start(MyAccountGroupByActivity.class, new Intent());
		assertTrue(asked("pageIndex=0&pageSize=10&type=0"));
		String shown = texts(screen);
		for (String s : new String[] { "泰国榴莲", "3人成团", "¥99", "单买价¥159" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}

		screen.findViewById(R.id.myaccount_groupby_title_failed_layout).performClick();
		settle();
		assertTrue(asked("pageIndex=0&pageSize=10&type=-1"));
	}

	@Test
	public void noGroupBuysShowTheEmptyView() {
		server.reply("Groupbuying/QueryCustomerGroupbuying", "{\"Success\":true,\"Data\":{\"ResultList\":[]}}");
		MyAccountGroupByActivity screen = start(MyAccountGroupByActivity.class, new Intent());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.myaccount_groupby_nodata_layout).getVisibility());
	}
}
