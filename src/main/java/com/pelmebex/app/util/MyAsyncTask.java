/*
 * Runs callService() on a worker thread, then passes its result to onLoaded() on the main thread.
 * An exception from either step is stored in mException. It then goes to the OnError if one is
 * set. Otherwise a BaseActivity context has its loading view closed, and a toast shows
 * getErrorMessage().
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bellelor.lib.json.JsonParseException;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

/**
 * 后台线程调用callService()，在主线程把结果交给onLoaded()；出错时交给OnError，没有OnError则关闭加载框并提示错误信息
 */
public abstract class MyAsyncTask<T> extends AsyncTask<Void, Void, T> {
	private Context mContext;
	private Exception mException;
	private OnError mOnError;

	public MyAsyncTask(Context context) {
		mContext = context;
	}

	public abstract T callService() throws IOException, JsonParseException, BizException, ServiceException;

	public abstract void onLoaded(T result) throws Exception;

	public void executeTask() {
		// THREAD_POOL_EXECUTOR lets several tasks run at once instead of queueing on the serial
		// default executor.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void setOnError(OnError onError) {
		mOnError = onError;
	}

	public String getErrorMessage() {
		// Only a BizException with a non-blank message is shown to the user. I/O, parse and
		// service errors all get the generic network message.
		if (mException instanceof BizException && !StringUtil.isEmpty(mException.getMessage())) {
			return mException.getMessage();
		}
		return "网络连接失败，请稍后重试";
	}

	@Override
	protected T doInBackground(Void... params) {
		try {
			return callService();
		} catch (Exception e) {
			// Catching every exception keeps it off the worker thread. The null result leaves
			// onPostExecute to branch on mException.
			mException = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (mException == null) {
			try {
				onLoaded(result);
				return;
			} catch (Exception e) {
				Log.e("MyAsyncTask", "onLoaded", e);
				// A failure inside onLoaded takes the same error path as a failed service call.
				mException = e;
			}
		}
		if (mOnError != null) {
			mOnError.handleError(mException);
			return;
		}
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).closeLoading();
		}
		MyToast.show(mContext, getErrorMessage());
	}

	public interface OnError {
		void handleError(Exception ex);
	}
}
