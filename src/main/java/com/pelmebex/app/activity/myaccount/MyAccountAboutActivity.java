/*
 * Shows an HTML page from the www host in a WebView. onCreate sets the layout and passes the
 * WebView to setWebView, which turns on JavaScript, uses a single-column layout and a 16-point
 * default font, disables zoom, loads mUrl, and installs a client that gives each clicked link to
 * UrlLoadUtil.promotionLink first. A logged-in customer also gets cookies set through CookieUtil.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.util.CookieUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UrlLoadUtil;
import com.pelmebex.app.webservice.BaseService;

import org.piwik.sdk.extra.TrackHelper;

public class MyAccountAboutActivity extends BaseActivity {
	private WebView mWebView;
	/**
	 * A string concatenated with a non-empty literal is never empty, so the isEmpty guard in
	 * setWebView always passes for this value.
	 */
	private String mUrl = BaseService.RESTFUL_SERVICE_HOST_WWW + "resources/Html/About.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		putContentView(R.layout.myaccount_about_layout, "关于我们");
		
		mWebView = (WebView) findViewById(R.id.webview_about);
		
		setWebView(mWebView);
		TrackHelper.track().screen("/myaccount_about_layout").title("关于我们").with(getTracker());
	}
	//设置WebViewClient事件
	private void setWebView(WebView webView){
		if(!StringUtil.isEmpty(mUrl)){
			webView.setVisibility(View.VISIBLE);
	        WebSettings webSettings = webView.getSettings();
	        webSettings.setJavaScriptEnabled(true); 
	        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	       
	        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	        webSettings.setDefaultFontSize(16);//设置webview上的字体大小
	        webSettings.setSupportZoom(false);
	        
	        webSettings.setBuiltInZoomControls(false);
			webView.loadUrl(mUrl);   
			webView.setWebViewClient(new WebViewClient() {   
			            @Override
			            public boolean shouldOverrideUrlLoading(WebView view, String url) {
			               if(!StringUtil.isEmpty(url)){
			            	   // A true result from promotionLink is treated as the link being
			            	   // handled in the app, so returning true keeps the WebView from
			            	   // loading it.
			            	   boolean isPrintActivity = UrlLoadUtil.promotionLink(MyAccountAboutActivity.this, url);
			            	   if(!isPrintActivity){
			            		   return super.shouldOverrideUrlLoading(view, url);
			            	   }else{
			            		   return true;
			            	   }
			               }else{
			            	   // Empty or null URLs get the default WebViewClient handling.
			            	   return super.shouldOverrideUrlLoading(view, url);
			               }           
			     }
			 });  
			if(CustomerUtil.isLogin()){
				CookieUtil.setCookie(this);
			}
		}
	}
}
