/*
 * Covers the about screen. HTML from Common/AboutUs goes into the WebView, and tapping refresh
 * runs a background version check whose outcome follows IsUpdate: false raises an alert saying the
 * app is up to date, and true starts VersionActivity, which the test then opens and cancels. A 500
 * reply from AboutUs shows the error view and hides the content container.
 */
package com.pelmebex.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.VersionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MoreAboutActivityTest extends ScreenTest {

	@Test
	public void showsAboutUsAndChecksForUpdates() {
		server.reply("Common/AboutUs", "{\"Success\":true,\"Data\":{\"Content\":\"<p>跨境购物</p>\"}}");
		// Both replies are stubbed before the screen starts.
		server.reply("Common/CheckVersion", "{\"Success\":true,\"Data\":{\"IsUpdate\":false}}");
		MoreAboutActivity about = start(MoreAboutActivity.class, new Intent());
		WebView web = (WebView) about.findViewById(R.id.about_introduce_textview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("跨境购物"));

		// The request count is taken before the tap so that settleUntilRequest can tell when the
		// check's request has arrived.
		int sent = server.requests().size();
		about.findViewById(R.id.about_refresh_textview).performClick();
		settleUntilRequest(sent);
		assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().contains("已经是最新版本"));

		// Replacing the stub switches the next check to the update branch.
		server.reply("Common/CheckVersion", "{\"Success\":true,\"Data\":{\"IsUpdate\":true,\"Code\":\"9.9\",\"Description\":\"修复闪退\"}}");
		sent = server.requests().size();
		about.findViewById(R.id.about_refresh_textview).performClick();
		settleUntilRequest(sent);
		Intent version = nextStarted(about);
		assertEquals(VersionActivity.class.getName(), version.getComponent().getClassName());
		start(VersionActivity.class, version);
		// Ends on the dialog's cancel button, the same control VersionActivityTest uses.
		ShadowDialog.getLatestDialog().findViewById(R.id.version_dialog_cancel).performClick();
	}

	// the check runs in the background: wait until its request has reached the server
	private void settleUntilRequest(int sent) {
		// Runs at most 500 settle rounds while the count is unchanged; if no request ever arrives,
		// the loop gives up and the assertions that follow report the failure.
		for (int i = 0; i < 500 && server.requests().size() == sent; i++) {
			settle();
		}
		// A last settle after the request lets the reply be handled, so the alert or the started
		// activity is in place before it is read.
		settle();
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Common/AboutUs", 500, "");
		MoreAboutActivity about = start(MoreAboutActivity.class, new Intent());
		assertEquals(View.VISIBLE, about.findViewById(R.id.error).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.about_us_container).getVisibility());
	}
}
