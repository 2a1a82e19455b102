/*
 * One observer can be shared by several list adapters registered through setAdapters. The first
 * successful load from any of them marks content as shown, and after that, loading and error no
 * longer touch the page-level views.
 */
package com.pelmebex.app.framework.content;

import android.app.Activity;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;

/**
 * 列表第一页加载前显示页面的加载中(R.id.loading)或出错(R.id.error)界面，之后的页由列表的加载/出错行显示
 */
public class CollectionStateObserver {
	private Activity mActivity;
	/**
	 * This is never reset, so once it is set the full-page states stay hidden for the rest of this
	 * observer's life.
	 */
	private boolean mContentShown;

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void setAdapters(MyDecoratedAdapter<?>... adapters) {
		for (MyDecoratedAdapter<?> adapter : adapters) {
			adapter.setStateObserver(this);
		}
	}

	public void showContent() {
		mContentShown = true;
		show(View.GONE, View.GONE, null);
	}

	public void onLoading() {
		if (!mContentShown) {
			show(View.VISIBLE, View.GONE, null);
		}
	}

	public void onLoaded() {
		showContent();
	}

	public void onError(MyDecoratedAdapter<?> adapter) {
		if (!mContentShown) {
			show(View.GONE, View.VISIBLE, adapter);
		}
	}

	private void show(int loading, int error, final MyDecoratedAdapter<?> adapter) {
		if (mActivity == null) {
			// With no activity set nothing is shown, although mContentShown is still updated by
			// the callers.
			return;
		}
		View loadingView = mActivity.findViewById(R.id.loading);
		View errorView = mActivity.findViewById(R.id.error);
		if (loadingView != null) {
			loadingView.setVisibility(loading);
		}
		if (errorView != null) {
			errorView.setVisibility(error);
			if (adapter != null) {
				// The retry click is bound to the adapter that failed; a later failure with
				// another adapter replaces this listener.
				errorView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adapter.retry();
					}
				});
			}
		}
	}
}
