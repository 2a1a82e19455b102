/*
 * Checks the news detail screen. It must request Home/NewsDetail with the SysNo taken from the
 * intent extra, show the title and date as text, and put the HTML body into the WebView. A 500
 * reply must show the error view instead.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class InfoDetailAcitvityTest extends ScreenTest {

	/**
	 * Builds the same launch intent the list screen sends, keyed by InfoActivity's own constant so
	 * that both screens use one key.
	 */
	private static Intent news(int sysNo) {
		return new Intent().putExtra(InfoActivity.NEWS_DETAIL_SYSNO, sysNo);
	}

	@Test
	public void showsTheWholeStory() {
		server.reply("Home/NewsDetail", "{\"Success\":true,\"Data\":{\"SysNo\":3,\"Title\":\"新店开业\","
				+ "\"CreateTimeString\":\"2016-05-01\",\"Content\":\"<p>全场八折</p>\"}}");
		InfoDetailAcitvity story = start(InfoDetailAcitvity.class, news(3));
		assertEquals("sysNo=3", server.lastRequest("Home/NewsDetail").query);
		String shown = texts(story);
		assertTrue(shown, shown.contains("新店开业") && shown.contains("2016-05-01"));
		WebView web = (WebView) story.findViewById(R.id.news_detail_content_webview);
		// The body reaches the WebView through loadDataWithBaseURL, so it is read from the WebView
		// shadow rather than from the visible texts.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("全场八折"));
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		// An empty body with status 500 drives the screen down its failure path.
		server.reply("Home/NewsDetail", 500, "");
		InfoDetailAcitvity story = start(InfoDetailAcitvity.class, news(3));
		assertEquals(View.VISIBLE, story.findViewById(R.id.error).getVisibility());
	}
}
