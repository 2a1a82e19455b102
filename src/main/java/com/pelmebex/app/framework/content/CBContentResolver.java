/*
 * The observer link is set by ContentStateObserver.setResolver. Without that link, or while not
 * visible, the query still runs and onLoaded still gets the result; only the screen state changes
 * are skipped.
 */
package com.pelmebex.app.framework.content;

import android.os.AsyncTask;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

/**
 * 后台线程执行query()，在主线程把结果交给onLoaded()，并通知ContentStateObserver切换加载/内容/错误界面
 */
public abstract class CBContentResolver<T> {
	private ContentStateObserver mObserver;
	/**
	 * Starts false, so no screen state changes until setVisible(true) is called.
	 */
	private boolean mVisible;

	public abstract T query() throws IOException, ServiceException, BizException;

	public abstract void onLoaded(T result);

	void setObserver(ContentStateObserver observer) {
		mObserver = observer;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public void startQuery() {
		if (mVisible && mObserver != null) {
			mObserver.showLoading();
		}
		new AsyncTask<Void, Void, T>() {
			private Exception mException;

			@Override
			protected T doInBackground(Void... params) {
				try {
					return query();
				} catch (Exception e) {
					mException = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(T result) {
				if (mException != null) {
					if (mVisible && mObserver != null) {
						mObserver.showError();
					}
					return;
				}
				if (mVisible && mObserver != null) {
					mObserver.showContent();
				}
				// showContent runs before this, so the content view is already visible when
				// onLoaded fills it; onLoaded may receive null when query returned null, and it is
				// never called on error.
				onLoaded(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
