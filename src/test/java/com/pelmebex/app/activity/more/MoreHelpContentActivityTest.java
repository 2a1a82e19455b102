/*
 * Walks the help path from list to sub-list to content. Each screen is started with the intent the
 * previous one produced. The content screen must request the chosen subtopic's SysNo, show its
 * title, and load the reply into the WebView.
 */
package com.pelmebex.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class MoreHelpContentActivityTest extends ScreenTest {

	@Test
	public void showsTheTopicText() {
		// Both replies are stubbed before the first screen starts.
		server.reply("Common/HelpContent", "{\"Success\":true,\"Data\":{\"Content\":\"满99包邮\"}}");
		server.reply("Common/HelpCategories", "{\"Success\":true,\"Data\":[{\"SysNo\":1,\"Title\":\"配送\",\"SubCategories\":[{\"SysNo\":11,\"Title\":\"运费\"}]}]}");
		MoreHelpListActivity help = start(MoreHelpListActivity.class, new Intent());
		shadowOf((android.widget.ListView) help.findViewById(R.id.more_help_list)).performItemClick(0);
		// Robolectric records a started activity without launching it, so each next screen is
		// started by hand from the recorded intent.
		MoreHelpSubListActivity sub = start(MoreHelpSubListActivity.class, nextStarted(help));
		shadowOf((android.widget.ListView) sub.findViewById(R.id.more_help_list)).performItemClick(0);

		MoreHelpContentActivity content = start(MoreHelpContentActivity.class, nextStarted(sub));
		// 11 is the subtopic's SysNo, not the SysNo 1 of its parent category.
		assertEquals("sysNo=11", server.lastRequest("Common/HelpContent").query);
		assertTrue(texts(content).contains("运费"));
		WebView web = (WebView) content.findViewById(R.id.help_content_webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("满99包邮"));
	}
}
