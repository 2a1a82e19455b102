/*
 * Shows the registration agreement by loading a local HTML asset into a WebView.
 */
package com.pelmebex.app.activity.myaccount.register;

import android.os.Bundle;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;

/**
 *  注册协议页面
 * @ClassName: RegisterAgreementActivity 
 * @Description: 注册协议页面
 *
 */
public class RegisterAgreementActivity extends BaseActivity {

	private WebView mAgreementWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_register_agreement, R.string.myaccount_register_agreement_title);
		mAgreementWebView = (WebView) findViewById(R.id.register_agreement_webview);
		
		// The WebView must be looked up first, because setupData loads into it.
		setupData();
	}
	
	/**
	 * 初始化数据
	 */
	private void setupData() {
		// 加载本地的协议文件
		mAgreementWebView.loadUrl("file:///android_asset/agreement.html");
	}

}
