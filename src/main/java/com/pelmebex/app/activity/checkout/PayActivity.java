/*
 * Opens the online payment page for an order number from the intent in a JavaScript-enabled
 * WebView, exposing JSPayExtend to the page's script.
 */
package com.pelmebex.app.activity.checkout;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.js.extend.JSPayExtend;
import com.pelmebex.app.util.CookieUtil;
import com.pelmebex.app.webservice.BaseService;

/**
 * 在线支付：网页收银台
 */
public class PayActivity extends BaseActivity {
	public static final String PAY_DATA_KEY = "PAY_DATA";
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.pay_web_layout, "在线支付");
		int soSysNo = getIntent().getIntExtra(PAY_DATA_KEY, 0);
		mWebView = (WebView) findViewById(R.id.pay_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JSPayExtend().getJSExtend(this), "JSPayExtend");
		mWebView.setWebViewClient(new WebViewClient());
		// CookieUtil.setCookie runs before loadUrl, so whatever it sets is in place for the first
		// request. A missing order number loads the page for 0.
		CookieUtil.setCookie(this);
		mWebView.loadUrl(BaseService.RESTFUL_PAY_SERVICE_HOST_WWW + "onlinepay/" + soSysNo);
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and leaves the screen only when no history is left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}
}
