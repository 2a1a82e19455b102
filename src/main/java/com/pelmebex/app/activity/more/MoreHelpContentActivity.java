/*
 * Shows the help text of one help category. onCreate takes the category passed in the intent and
 * titles the screen with it, then getData fetches the category's content through MoreService. A
 * ContentStateObserver is given the loading and error views to track that fetch. When the result
 * arrives, setList sets the WebView up for zooming and renders the returned HTML in it.
 */
package com.pelmebex.app.activity.more;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.more.HelpCategory;
import com.pelmebex.app.entity.more.NewsContentInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.webservice.MoreService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

public class MoreHelpContentActivity extends BaseActivity {

	/**
	 * Set once in onCreate from the intent extra, and read later by getData's query for its sysNo,
	 * so it must be assigned before getData runs.
	 */
	private HelpCategory selectedHelpCategory;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		selectedHelpCategory = (HelpCategory) getIntent().getSerializableExtra("selectedHelpCategory");
		
		putContentView(R.layout.more_help_content, selectedHelpCategory.getTitle());
		
		getData();
	}
	
	private void getData(){
		
		CBContentResolver<NewsContentInfo> mResolver = new CBContentResolver<NewsContentInfo>() {

			@Override
			public NewsContentInfo query() throws IOException, ServiceException, BizException {
				return new MoreService().getHelpContent(selectedHelpCategory.getSysNo());
			}

			@Override
			public void onLoaded(NewsContentInfo result) {
				setList(result);
			}

		};

		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.news_detail_content_webview, R.id.loading, R.id.error);
		observer.setResolver(mResolver);
		// The observer is bound to the resolver before the query starts; query fetches by the
		// category's sysNo and onLoaded hands the result to setList.
		mResolver.setVisible(true);
		mResolver.startQuery();
	}
	
	private void setList(NewsContentInfo result) {

		WebView contentView = (WebView)findViewById(R.id.help_content_webview);
		/**
		 * 缩放，启用手势模式
		 */
		WebSettings settings = contentView.getSettings();
		
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		// API level 11 and up can hide the on-screen zoom buttons while keeping pinch zoom; older
		// versions only get the built-in controls.
		if (Build.VERSION.SDK_INT > 10) {
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
		} else {
			settings.setBuiltInZoomControls(true);
		}
		
		contentView.loadDataWithBaseURL("", result.getContent(), "text/html", "UTF-8", "");
		
	}
}
