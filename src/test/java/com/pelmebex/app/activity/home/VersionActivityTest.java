/*
 * Tests the update prompt end to end. A stubbed CheckVersion reply with IsUpdate true is fetched
 * through VersionUtil, and VersionActivity then shows a dialog with the version code and
 * description. Ticking ignore before cancelling finishes the screen. After a second check that
 * returns the same version, the screen finishes at once, so the ignore choice must carry over
 * between checks.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.util.VersionUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VersionActivityTest extends ScreenTest {

	@Test
	public void offersTheNewVersionAndAnIgnoredOneIsNotOfferedAgain() {
		server.reply("Common/CheckVersion", "{\"Success\":true,\"Data\":{\"IsUpdate\":true,\"Code\":\"9.9\",\"Description\":\"修复闪退\"}}");
		check();
		assertTrue(server.lastRequest("Common/CheckVersion").query.contains("platform=android"));

		VersionActivity version = start(VersionActivity.class, new Intent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = texts(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("最新版本:9.9") && shown.contains("修复闪退"));

		dialog.findViewById(R.id.version_dialog_ignore_img).performClick();
		dialog.findViewById(R.id.version_dialog_cancel).performClick();
		assertTrue(version.isFinishing());

		check();
		// The reply still offers version 9.9, so the screen finishing straight away shows that the
		// ignore was stored.
		assertTrue(start(VersionActivity.class, new Intent()).isFinishing());
	}

	// the check runs in the background: wait until its request has reached the server
	private void check() {
		// Counting requests first lets the loop below notice this check's own request, even when
		// earlier requests are already logged.
		int sent = server.requests().size();
		VersionUtil.getInstance().checkVersionUpdate(null);
		for (int i = 0; i < 500 && server.requests().size() == sent; i++) {
			settle();
		}
		// One more settle after the request is seen lets the reply be handled before the caller
		// goes on.
		settle();
	}
}
