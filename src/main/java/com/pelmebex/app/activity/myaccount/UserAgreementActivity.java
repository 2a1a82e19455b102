/*
 * Shows the privacy statement page in a WebView, using a URL built from the web host base when the
 * activity is created.
 */
package com.pelmebex.app.activity.myaccount;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.webservice.BaseService;

public class UserAgreementActivity extends BaseActivity {

	private WebView mAgreementWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_register_agreement,"隐私协议");
		mAgreementWebView = (WebView) findViewById(R.id.register_agreement_webview);
		setupData();
	}
	
	private void setupData(){
		Uri.Builder b = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// path() replaces any path already in the base URL rather than appending to it.
		b.path("resources/Html/PrivacyStatement.html");
		String url = b.build().toString();
		mAgreementWebView.loadUrl(url);
	}
}
