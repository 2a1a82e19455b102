/*
 * Shows one news item in full. The item's sysNo is read from the launching intent and fetched
 * through a CBContentResolver. A ContentStateObserver switches between the content, loading and
 * error layouts. When a non-null item arrives, the title, date and HTML body are filled in.
 */
package com.pelmebex.app.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.home.NewsItemInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 资讯详细页面
 * 
 */
public class InfoDetailAcitvity extends BaseActivity {

	// 接收传递值
	private int mSysno;

	// 初始化Resolver对象
	private CBContentResolver<NewsItemInfo> mResolver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		putContentView(R.layout.home_info_detail, getResources().getString(
				R.string.home_info_detail));

		Intent it = getIntent();
		// Falls back to 0 when the intent carries no NEWS_DETAIL_SYSNO extra.
		mSysno = it.getIntExtra(InfoActivity.NEWS_DETAIL_SYSNO, 0);
		getData(mSysno);
	}

	/**
	 * 取得页面数据
	 * 
	 * @param sysNo
	 */
	private void getData(final int sysNo) {
		
		// The query returns the detail for the captured sysNo. onLoaded ignores a null result,
		// leaving the page in whatever state the observer set.
		mResolver = new CBContentResolver<NewsItemInfo>() {
			@Override
			public NewsItemInfo query() throws JsonParseException, IOException,
					ServiceException {
				HomeService homeService = new HomeService();
				return homeService.getNewsInfoDetail(sysNo);
			}

			@Override
			public void onLoaded(NewsItemInfo result) {
				if (result != null) {
					setPageContent(result);
				}
			}
		};

		// The observer searches the activity's root content view for the content, loading and
		// error layouts.
		ContentStateObserver stateObserver = new ContentStateObserver();
		stateObserver.setView(getWindow().getDecorView().findViewById(
				android.R.id.content), R.id.news_detail_content_layout,
				R.id.loading, R.id.error);
		stateObserver.setResolver(mResolver);
		// The resolver is marked visible before startQuery is called.
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * 填充页面数据
	 * 
	 * @param newsItemInfo
	 */
	private void setPageContent(NewsItemInfo newsItemInfo) {

		if (newsItemInfo != null) {
			TextView titleText = (TextView) findViewById(R.id.news_detail_title_textview);
			TextView dateText = (TextView) findViewById(R.id.news_detail_date_textview);
			WebView webView = (WebView) findViewById(R.id.news_detail_content_webview);

			titleText.setText(newsItemInfo.getTitle());
			dateText.setText(newsItemInfo.getCreateDateStr());

			WebSettings settings = webView.getSettings();
			settings.setUseWideViewPort(true);// 设置适屏
			settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
			settings.setSupportZoom(true); // 支持缩放
			// setDisplayZoomControls exists from API 11. On those versions pinch zoom stays on
			// while the on-screen zoom buttons are hidden. Older versions only enable built-in
			// zoom.
			if (Build.VERSION.SDK_INT > 10) {
				settings.setBuiltInZoomControls(true);
				settings.setDisplayZoomControls(false);
			} else {
				settings.setBuiltInZoomControls(true);
			}
			// The body is loaded as an HTML string in UTF-8 with an empty base URL.
			webView.loadDataWithBaseURL("", newsItemInfo.getContent(),
					"text/html", "UTF-8", "");
		}
	}
}
