package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;

import org.junit.Test;

public class HomeStartActivityTest extends ScreenTest {

	@Test
	public void launcherOpensHomeWhichShowsTheFloorsAndProducts() {
		server.reply("Home/GetStartAppAdBanner", "{\"Success\":true,\"Data\":[]}");
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{\"DefaultSearchKeyword\":\"奶粉\",\"FloorList\":["
				+ "{\"FloorName\":\"热卖\",\"PartialView\":\"_HomeMsiteSkuEachRow2\",\"Products\":["
				+ "{\"ProductSysNo\":1,\"ProductTitle\":\"澳洲牛奶\",\"RealPrice\":39.9},"
				+ "{\"ProductSysNo\":2,\"ProductTitle\":\"泰国香米\",\"RealPrice\":59}]}]}}");

		HomeStartActivity start = start(HomeStartActivity.class, new Intent(Intent.ACTION_MAIN));
		Intent home = nextStarted(start);
		assertEquals(HomeTemplateActivity.class.getName(), home.getComponent().getClassName());

		String shown = texts(start(HomeTemplateActivity.class, home));
		assertTrue(shown, shown.contains("奶粉"));
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("泰国香米"));
	}
}
