/*
 * Shows one news article whose id comes from the launching intent. getData shows a loading
 * indicator and fetches the detail in the background. onLoaded then sets a shortened page title,
 * sizes and loads the cover image, and hands the HTML body to the web view. The indicator is
 * closed at the end of onLoaded whether or not the result was usable.
 */
package com.pelmebex.app.activity.more;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.home.NewsItemInfo;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MoreService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class NewsInfoActivity extends BaseActivity {
	
	/**
	 * Intent extra key for the article id; when the extra is absent, mSysNo defaults to 0.
	 */
	public static final String NEWS_INFO_ID_KEY = "NEWS_INFO_ID";
	private int mSysNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.news_info_layout,"跨境通");
		mSysNo = getIntent().getIntExtra(NEWS_INFO_ID_KEY, 0);
		getData();
	}
	
	private void getData() {
		showLoading(R.string.loading_message_tip);
		MyAsyncTask<NewsItemInfo> mTask = new MyAsyncTask<NewsItemInfo>(this) {
			@Override
			public NewsItemInfo callService() throws IOException,JsonParseException, BizException, ServiceException {
				return new MoreService().getNewsDetail(mSysNo);
			}

			@Override
			public void onLoaded(NewsItemInfo result) throws Exception {
				// Only a non-null result with a positive id fills the page; otherwise only the
				// loading indicator is closed.
				if (result != null && result.getSysNo() > 0) {
					// Subtitles longer than 8 characters are cut to their first 8. For example, a
					// 12-character subtitle shows characters 0 to 7.
					if(!StringUtil.isEmpty(result.getSubtitle()) && result.getSubtitle().length() > 8)
						setPageTitle(result.getSubtitle().substring(0, 8));
					else
						setPageTitle(result.getSubtitle());
					// Image width is the screen width minus 20dp in pixels, and its height is
					// width / 1.38. For example, a 1080px screen at density 3 gives 1080 - 60 =
					// 1020, and 1020 / 1.38 = 739.1, truncated to 739.
					int screenWidth = DisplayUtil.getScreenWidth(NewsInfoActivity.this) - DisplayUtil.getPxByDp(NewsInfoActivity.this, 20);
					int imageH =(int) (screenWidth / 1.38);
					// With no cover URL the height becomes 0, so the image view takes no vertical
					// space.
					if(result.getCoverImageUrl() == null || result.getCoverImageUrl().equals("")){
						imageH = 0;
					}
					LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					WebView mWebView = (WebView) findViewById(R.id.webview);
					ImageView mImageView = (ImageView) findViewById(R.id.images);
					setWebView(mWebView, result.getContent());
					imageLP.setMargins(0, 0, 0, 0);
					// setLayoutParams replaces the params, so the computed height is applied
					// afterwards and overrides WRAP_CONTENT.
					mImageView.setLayoutParams(imageLP);
					mImageView.getLayoutParams().height = imageH;
					ImageLoaderUtil.displayImage(result.getCoverImageUrl(), mImageView, R.drawable.loadingimg_h);
					mImageView.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
						}
					});
				}
				// Placed outside the result check so the indicator also closes when the result is
				// empty.
				closeLoading();
			}
		};
		mTask.executeTask();
	}
	
	/**
	 * Empty content leaves the web view's visibility as the layout declares it; only non-empty
	 * HTML makes it visible and loads it.
	 */
	private void setWebView(WebView mWebView, String data) {
		if (!StringUtil.isEmpty(data)) {
			mWebView.setVisibility(View.VISIBLE);
			WebSettings webSettings = mWebView.getSettings();
			// 开启 JavaScript 支持
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			// SINGLE_COLUMN layout keeps the article text within the screen width, and zoom is
			// switched off.
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSettings.setDefaultFontSize(16);
			webSettings.setSupportZoom(false);
			webSettings.setBuiltInZoomControls(false);
			// The HTML string is loaded directly as UTF-8 text with an empty base URL.
			mWebView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
		} 
	}
}
