/*
 * Shows the group-buy rules page in a WebView with JavaScript enabled, loading the address the
 * caller passes in the "url" extra.
 */
package com.pelmebex.app.activity.product;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;

/**
 * 拼团规则
 */
public class MyGrouupHelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.out_web_view_layout, "拼团规则");
		WebView webView = (WebView) findViewById(R.id.out_web_view_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// With no "url" extra nothing is loaded and the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
