/*
 * Checks the news screen opened by id. It must request Home/NewsDetail with that id, show the
 * subtitle cut short, and load the HTML content into the WebView.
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

public class NewsInfoActivityTest extends ScreenTest {

	@Test
	public void showsTheNewsWithItsShortTitle() {
		server.reply("Home/NewsDetail", "{\"Success\":true,\"Data\":{\"SysNo\":7,\"Subtitle\":\"泰国榴莲季开幕啦快来抢购\","
				+ "\"Content\":\"<p>新鲜到货</p>\"}}");
		Intent intent = new Intent().putExtra(NewsInfoActivity.NEWS_INFO_ID_KEY, 7);
		NewsInfoActivity news = start(NewsInfoActivity.class, intent);
		assertEquals("sysNo=7", server.lastRequest("Home/NewsDetail").query);
		// The expected text is the first 8 of the subtitle's 12 characters followed by a newline,
		// so the shown title must end after those 8.
		assertTrue(texts(news), texts(news).contains("泰国榴莲季开幕啦\n"));
		WebView web = (WebView) news.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新鲜到货"));
	}
}
