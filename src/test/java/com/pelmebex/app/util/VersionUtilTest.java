/*
 * Checks the version check: VersionUtil asks the server, then decides from IsUpdate,
 * IsForcedUpdate and an ignored code whether an update is pending, and VersionActivity then shows
 * the update dialog or finishes. While an update is pending, a promotion banner leads to
 * VersionActivity instead of the promotion. Static state in VersionUtil and VersionDialogUtil
 * outlives each test, so it is wiped by reflection before and after every one.
 */
package com.pelmebex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.bellelor.lib.json.Gson;
import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.VersionActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class VersionUtilTest extends ScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs both before and after each test, so neither the singleton nor the ignored, checked or
	 * clicked flags carry over from one test to the next.
	 */
	@Before
	@After
	public void forgetTheCheck() throws Exception {
		reset(VersionUtil.class, "mVersionUtil", null);
		reset(VersionDialogUtil.class, "isIgnore", false);
		reset(VersionDialogUtil.class, "isCheck", false);
		reset(VersionDialogUtil.class, "isClick", false);
	}

	/**
	 * The field must be static, since null is passed as the instance.
	 */
	private static void reset(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private boolean check(String json) {
		return check(200, json);
	}

	/**
	 * Counts the checks sent so far, starts one, then settles until the server has recorded one
	 * more or 15 seconds pass. The final settle lets the reply be handled before IsUpdate is read.
	 */
	private boolean check(int status, String json) {
		server.reply("Common/CheckVersion", status, json);
		int sent = sent("Common/CheckVersion");
		VersionUtil.getInstance().checkVersionUpdate(null);
		long end = System.currentTimeMillis() + 15000;
		while (sent("Common/CheckVersion") == sent && System.currentTimeMillis() < end) {
			settle();
		}
		settle();
		return VersionUtil.getInstance().IsUpdate();
	}

	@Test
	public void newVersionSendsPromotionsToTheUpgradeWhichCanBeIgnored() {
		assertTrue(check("{\"Success\":true,\"Data\":{\"IsUpdate\":true,\"Code\":\"2.0\",\"Description\":\"修复问题\"}}"));
		// The check names the platform in its query string.
		assertTrue(server.lastRequest("Common/CheckVersion").query.contains("platform=android"));
		// Promotion 12 must give way to VersionActivity while the update is pending.
		BannerUtil.bannerLink(app, new Gson().fromJson("{\"PromotionSysNo\":12}", BannerInfo.class));
		assertEquals(VersionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		VersionActivity screen = Robolectric.buildActivity(VersionActivity.class, new Intent()).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = texts(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("最新版本:2.0") && shown.contains("修复问题") && shown.contains("立即更新"));
		// Ticking ignore and then cancelling clears the pending update, finishes the screen and
		// stores the offered code 2.0 as the ignored one.
		dialog.findViewById(R.id.version_dialog_ignore_img).performClick();
		dialog.findViewById(R.id.version_dialog_cancel).performClick();
		assertFalse(VersionUtil.getInstance().IsUpdate());
		assertTrue(screen.isFinishing());
		assertEquals("2.0", MySharedCache.get("VERSION_UTIL_IGNORE_CODE", ""));
	}

	@Test
	public void ignoredVersionIsNotOfferedAgainUnlessForced() {
		VersionUtil.setIgnore("2.0");
		// An ignored code equal to the offered one suppresses the update.
		assertFalse(check("{\"Success\":true,\"Data\":{\"IsUpdate\":true,\"Code\":\"2.0\"}}"));
	}

	@Test
	public void forcedUpdateIsOfferedEvenWhenIgnored() {
		VersionUtil.setIgnore("2.0");
		// IsForcedUpdate wins over the ignored code.
		assertTrue(check("{\"Success\":true,\"Data\":{\"IsUpdate\":true,\"IsForcedUpdate\":true,\"Code\":\"2.0\"}}"));
	}

	@Test
	public void noNewVersionLeavesTheAppAlone() {
		assertFalse(check("{\"Success\":true,\"Data\":{\"IsUpdate\":false,\"Code\":\"1.0\"}}"));
		assertTrue(Robolectric.buildActivity(VersionActivity.class, new Intent()).setup().get().isFinishing());
	}

	@Test
	public void failedCheckLeavesTheAppAlone() {
		// A 500 with an empty body counts as no update, and the screen closes just as it does when
		// no update is offered.
		assertFalse(check(500, ""));
		assertTrue(Robolectric.buildActivity(VersionActivity.class, new Intent()).setup().get().isFinishing());
	}

	/**
	 * Matches exact paths, and the server records paths with a leading slash, so one is prefixed
	 * here.
	 */
	private int sent(String path) {
		int n = 0;
		for (ShopServer.Request r : server.requests()) {
			if (r.path.equals("/" + path)) {
				n++;
			}
		}
		return n;
	}
}
