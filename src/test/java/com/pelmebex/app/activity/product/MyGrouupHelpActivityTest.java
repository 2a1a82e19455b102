/*
 * Checks that the help screen loads the url extra into out_web_view_webview unchanged, read back
 * through the Robolectric WebView shadow's last loaded URL.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class MyGrouupHelpActivityTest extends ScreenTest {

	@Test
	public void loadsTheRulesPageItIsGiven() {
		MyGrouupHelpActivity page = start(MyGrouupHelpActivity.class, new Intent().putExtra("url", "http://m.groupbuy.example/rules"));
		assertEquals("http://m.groupbuy.example/rules", shadowOf((WebView) page.findViewById(R.id.out_web_view_webview)).getLastLoadedUrl());
	}
}
