/*
 * Tests the launcher and the template home screen it opens. launch runs the launcher and returns
 * its home intent, which the tests then start as HomeTemplateActivity. The start-banner, home-info
 * and version-check stubs decide whether home shows floors, opens VersionActivity or shows the
 * banner dialog. Turning off the update reminder in settings stops the version request.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.more.MoreSettingsActivity;
import com.pelmebex.app.entity.home.BannerInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class HomeStartActivityTest extends ScreenTest {

	@Test
	public void launcherOpensHomeWhichShowsTheFloorsAndProducts() {
		server.reply("Home/GetStartAppAdBanner", "{\"Success\":true,\"Data\":[]}");
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{\"DefaultSearchKeyword\":\"奶粉\",\"FloorList\":["
				+ "{\"FloorName\":\"热卖\",\"PartialView\":\"_HomeMsiteSkuEachRow2\",\"Products\":["
				+ "{\"ProductSysNo\":1,\"ProductTitle\":\"澳洲牛奶\",\"RealPrice\":39.9},"
				+ "{\"ProductSysNo\":2,\"ProductTitle\":\"泰国香米\",\"RealPrice\":59}]}]}}");

		// With IsUpdate false, home must start nothing, and assertNull on the next started intent
		// checks that.
		server.reply("Common/CheckVersion", "{\"Success\":true,\"Data\":{\"IsUpdate\":false,\"Code\":\"9.9\"}}");
		Intent home = launch();
		assertEquals(HomeTemplateActivity.class.getName(), home.getComponent().getClassName());

		HomeTemplateActivity homeScreen = start(HomeTemplateActivity.class, home);
		assertNull(nextStarted(homeScreen));
		String shown = texts(homeScreen);
		assertTrue(shown, shown.contains("奶粉"));
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("泰国香米"));
	}

	@Test
	public void anOfferedUpdateOpensTheVersionPageFromHome() {
		server.reply("Home/GetStartAppAdBanner", "{\"Success\":true,\"Data\":[]}");
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{}}");
		server.reply("Common/CheckVersion", "{\"Success\":true,\"Data\":{\"IsUpdate\":true,\"Code\":\"9.9\"}}");
		// With IsUpdate true, home opens VersionActivity.
		Intent version = nextStarted(start(HomeTemplateActivity.class, launch()));
		assertEquals(VersionActivity.class.getName(), version.getComponent().getClassName());
	}

	@Test
	public void withTheUpdateReminderOffNoCheckIsSent() {
		// Clicking the checkbox on the settings screen turns the update reminder off before the
		// launch.
		start(MoreSettingsActivity.class, new Intent()).findViewById(R.id.update_setting_checkbox).performClick();
		server.reply("Home/GetStartAppAdBanner", "{\"Success\":true,\"Data\":[]}");
		assertEquals(HomeTemplateActivity.class.getName(), launch().getComponent().getClassName());
		// The launcher still opens home, but no version request was ever recorded.
		assertNull(server.lastRequest("Common/CheckVersion"));
	}

	/** Starts the launcher, lets its version check (posted to run a moment later) finish, and returns the intent it opens home with. */
	private Intent launch() {
		HomeStartActivity start = start(HomeStartActivity.class, new Intent(Intent.ACTION_MAIN));
		// Advancing the main looper by one millisecond makes the posted work due, and settle then
		// lets its reply be applied.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		settle();
		return nextStarted(start);
	}

	@Test
	public void theStartBannerIsHandedToHomeWhichShowsIt() {
		// Only the banner with an image URL, 新年活动, is passed on; the first one has only a title.
		server.reply("Home/GetStartAppAdBanner", "{\"Success\":true,\"Data\":[{\"BannerTitle\":\"无图\"},"
				+ "{\"BannerTitle\":\"新年活动\",\"BannerResourceUrl\":\"http://127.0.0.1:1/n.jpg\"}]}");
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{}}");
		Intent home = nextStarted(start(HomeStartActivity.class, new Intent(Intent.ACTION_MAIN)));
		// flag true marks that a banner comes with the intent, under the bannerinfo extra.
		assertTrue(home.getBooleanExtra("flag", false));
		assertEquals("新年活动", ((BannerInfo) home.getSerializableExtra("bannerinfo")).getBannerTitle());
		start(HomeTemplateActivity.class, home);
		// Home shows that banner in a dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// If the banner request fails, home still opens. Because getBooleanExtra defaults to true
		// here, getting false shows that flag was actually set to false.
		server.reply("Home/GetStartAppAdBanner", 500, "");
		home = nextStarted(start(HomeStartActivity.class, new Intent(Intent.ACTION_MAIN)));
		assertEquals(HomeTemplateActivity.class.getName(), home.getComponent().getClassName());
		assertFalse(home.getBooleanExtra("flag", true));
	}
}
