/*
 * Call setView first to look up the three views, then setResolver to link the resolver back to
 * this observer; the resolver also needs setVisible(true) before its states reach these views.
 */
package com.pelmebex.app.framework.content;

import android.view.View;

/**
 * 按CBContentResolver的状态显示加载中、内容或出错界面，点击出错界面重新查询
 */
public class ContentStateObserver {
	private View mContentView;
	private View mLoadingView;
	private View mErrorView;
	private CBContentResolver<?> mResolver;

	/**
	 * Any id that is not found leaves its view null, and show simply skips that view.
	 */
	public void setView(View rootView, int contentId, int loadingId, int errorId) {
		mContentView = rootView.findViewById(contentId);
		mLoadingView = rootView.findViewById(loadingId);
		mErrorView = rootView.findViewById(errorId);
		if (mErrorView != null) {
			mErrorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the error view reruns the same resolver, which switches the screen
					// to loading again when it is visible.
					if (mResolver != null) {
						mResolver.startQuery();
					}
				}
			});
		}
	}

	public void setResolver(CBContentResolver<?> resolver) {
		mResolver = resolver;
		resolver.setObserver(this);
	}

	public void showLoading() {
		show(View.GONE, View.VISIBLE, View.GONE);
	}

	public void showContent() {
		show(View.VISIBLE, View.GONE, View.GONE);
	}

	public void showError() {
		show(View.GONE, View.GONE, View.VISIBLE);
	}

	private void show(int content, int loading, int error) {
		if (mContentView != null) {
			mContentView.setVisibility(content);
		}
		if (mLoadingView != null) {
			mLoadingView.setVisibility(loading);
		}
		if (mErrorView != null) {
			mErrorView.setVisibility(error);
		}
	}
}
