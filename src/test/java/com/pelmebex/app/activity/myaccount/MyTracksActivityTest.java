/*
 * Checks the recently viewed products screen for a signed-in customer. With two products it lists
 * both and hides the loading view; with an empty result it shows the no-data view, whose button
 * opens the home template screen.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Before;
import org.junit.Test;

public class MyTracksActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	@Test
	public void showsTheProductsSeenLately() {
		server.reply("Product/GetMyFootPrint", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1},\"ResultList\":["
				+ "{\"ProductSysNo\":1,\"ProductDisplayName\":\"澳洲牛奶\",\"CurrentPrice\":39.9},"
				+ "{\"ProductSysNo\":2,\"ProductDisplayName\":\"泰国香米\",\"CurrentPrice\":59}]}}");
		MyTracksActivity screen = start(MyTracksActivity.class, new Intent());
		String shown = texts(screen);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("泰国香米"));
		// The loading view must be gone once the page has arrived.
		assertEquals(View.GONE, screen.findViewById(R.id.lin_loadding).getVisibility());
	}

	@Test
	public void noTracksShowTheEmptyViewWhichLeadsHome() {
		// PageCount 0 with an empty ResultList is the empty case.
		server.reply("Product/GetMyFootPrint", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":0},\"ResultList\":[]}}");
		MyTracksActivity screen = start(MyTracksActivity.class, new Intent());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_no_data).getVisibility());
		screen.findViewById(R.id.btn_go_home).performClick();
		// Only the launched intent is checked; the home screen itself is not started.
		assertEquals(HomeTemplateActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}
}
