/*
 * Opens an outside page in a WebView. It reads the address from the OUT_WEB_VIEW_URL extra and
 * closes at once when that extra is absent. It adds an http scheme when none is given, then swaps
 * the placeholder header for the loaded page's own title.
 */
package com.pelmebex.app.activity.product;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;

/**
 * 外部链接页面
 */
public class OutWebViewActivity extends BaseActivity {
	public static final String OUT_WEB_VIEW_URL = "OUT_WEB_VIEW_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.out_web_view_layout, "详情");
		String url = getIntent().getStringExtra(OUT_WEB_VIEW_URL);
		// The return after finish skips all further setup, so no view lookup or load runs.
		if (url == null) {
			finish();
			return;
		}
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		WebView webView = (WebView) findViewById(R.id.out_web_view_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// This runs on each title the WebView reports, so the header follows navigation inside the
		// view.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setPageTitle(title);
			}
		});
		webView.loadUrl(url);
	}
}
