package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class OutWebViewActivityTest extends ScreenTest {

	@Test
	public void loadsTheGivenPageAddingTheScheme() {
		OutWebViewActivity page = start(OutWebViewActivity.class, new Intent().putExtra(OutWebViewActivity.OUT_WEB_VIEW_URL, "m.shop.example/activitycoupon/1"));
		WebView web = (WebView) page.findViewById(R.id.out_web_view_webview);
		// Read back through the Robolectric WebView shadow rather than from the WebView itself.
		assertEquals("http://m.shop.example/activitycoupon/1", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void noUrlClosesTheScreen() {
		assertTrue(start(OutWebViewActivity.class, new Intent()).isFinishing());
	}
}
