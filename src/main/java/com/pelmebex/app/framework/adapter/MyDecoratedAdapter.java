/*
 * Base ListView adapter for paged lists. Subclasses supply the normal, loading and error row
 * views. startQuery runs a CBCollectionResolver on a background thread and appends each page it
 * returns, and ListScrollListener calls startQuery again when the last row comes into view. While
 * loading, or after an error, one footer row follows the items. An optional
 * CollectionStateObserver is told of every loading, loaded and error step, so the page can show
 * full-screen states before the first page arrives. The state fields are changed in startQuery and
 * in onPostExecute, which runs on the main thread.
 */
package com.pelmebex.app.framework.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的Adapter：列表项之后按状态多一行加载中或出错(点击重试)，滚到底部时加载下一页
 */
public abstract class MyDecoratedAdapter<T> extends BaseAdapter {
	/**
	 * View type ids must stay below getViewTypeCount, which is 3, as BaseAdapter requires.
	 */
	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_LOADING = 1;
	private static final int TYPE_ERROR = 2;

	protected Context mContext;
	private List<T> mList = new ArrayList<T>();
	/**
	 * When false, getCount reports 0, so the list shows nothing while the data is kept.
	 */
	private boolean mVisible = true;
	private boolean mLoading;
	private boolean mError;
	/**
	 * Starts true so the first scroll to the bottom loads a page; it is cleared when a page comes
	 * back null or empty, or when the paging data shows the end.
	 */
	private boolean mHasMore = true;
	/**
	 * Kept so that retry can rerun the last query.
	 */
	private CBCollectionResolver<T> mResolver;
	private CollectionStateObserver mStateObserver;

	public MyDecoratedAdapter(Context context) {
		mContext = context;
	}

	public MyDecoratedAdapter(Context context, List<T> list) {
		mContext = context;
		setList(list);
	}

	protected abstract View newNormalView(int position, View convertView, ViewGroup parent);

	protected abstract View newLoadingView(Context context, ViewGroup parent);

	protected abstract View newErrorView(Context context, ViewGroup parent);

	public void setStateObserver(CollectionStateObserver observer) {
		mStateObserver = observer;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
		notifyDataSetChanged();
	}

	public boolean isLoading() {
		return mLoading;
	}

	public boolean hasMore() {
		// An error pauses paging: this returns false until retry or startQuery clears mError,
		// which stops the scroll listener from re-firing a failing query on every scroll.
		return mHasMore && !mError;
	}

	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
	}

	public List<T> getList() {
		return mList;
	}

	public void setList(List<T> list) {
		// The given list is kept by reference, not copied, and later pages are appended to that
		// same list.
		mList = list != null ? list : new ArrayList<T>();
		notifyDataSetChanged();
	}

	public void setListNew(List<T> list) {
		setList(list);
	}

	public void remove(int position) {
		// The position must be a data index below the list size; the footer row cannot be removed
		// this way.
		mList.remove(position);
		notifyDataSetChanged();
	}

	public void retry() {
		if (mResolver != null) {
			// Nothing here passes a page number, so which page gets fetched is up to the resolver.
			startQuery(mResolver);
		}
	}

	// 查询下一页，结果追加到列表
	public void startQuery(final CBCollectionResolver<T> resolver) {
		mResolver = resolver;
		mLoading = true;
		mError = false;
		// mLoading is set before this notify, so the footer row appears at once and shows the
		// loading view.
		notifyDataSetChanged();
		if (mStateObserver != null) {
			mStateObserver.onLoading();
		}
		// Each call starts a new task; ListScrollListener checks isLoading first, so a scroll does
		// not start a second task while one is running.
		new AsyncTask<Void, Void, HasCollection<T>>() {
			private Exception mException;

			@Override
			protected HasCollection<T> doInBackground(Void... params) {
				try {
					return resolver.query();
				} catch (Exception e) {
					// Any exception, including runtime ones, is stored and then reported in
					// onPostExecute on the main thread rather than escaping the worker.
					mException = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(HasCollection<T> result) {
				mLoading = false;
				// On error the list and mHasMore are left unchanged, so a retry resumes the same
				// paging.
				if (mException != null) {
					mError = true;
					notifyDataSetChanged();
					if (mStateObserver != null) {
						mStateObserver.onError(MyDecoratedAdapter.this);
					}
					return;
				}
				// A null or empty page ends paging without touching the list.
				if (result == null || result.getList() == null || result.getList().isEmpty()) {
					mHasMore = false;
				} else {
					mList.addAll(result.getList());
					if (result instanceof HasPageInfo) {
						PageInfo pageInfo = ((HasPageInfo) result).getPageInfo();
						// 已取到总条数或这一页不满一页，也没有下一页(列表的页码有从0也有从1数起的)
						if (pageInfo != null && (pageInfo.getPageCount() > 0
								&& pageInfo.getPageIndex() >= pageInfo.getPageCount()
								|| pageInfo.getTotalCount() > 0 && mList.size() >= pageInfo.getTotalCount()
								|| result.getList().size() < pageInfo.getPageSize())) {
							// Example with page size 20 and a total of 45: after pages of 20, 20
							// and 5 the list holds 45, so the total check ends paging, and the
							// short page of 5 would end it on its own. With a page count of 3, a
							// page index of 3 also ends it.
							mHasMore = false;
						}
					}
				}
				// This notify comes after mLoading and mHasMore are updated, so the footer row
				// disappears in the same refresh that shows the new items.
				notifyDataSetChanged();
				if (mStateObserver != null) {
					mStateObserver.onLoaded();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public int getCount() {
		if (!mVisible) {
			return 0;
		}
		// One extra row is added while loading or after an error; for example, 20 items while
		// loading give a count of 21.
		return mList.size() + (mLoading || mError ? 1 : 0);
	}

	@Override
	public T getItem(int position) {
		// Valid only for data rows; the footer position equals the list size and would throw here.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three type constants so that ListView keeps a separate recycling pool for
		// each row kind.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < mList.size()) {
			return TYPE_NORMAL;
		}
		// startQuery sets mLoading and clears mError, and onPostExecute clears mLoading before it
		// may set mError, so the two are never true at once.
		return mLoading ? TYPE_LOADING : TYPE_ERROR;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// The footer row is not enabled as a list item, so list item clicks reach data rows only.
		return position < mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case TYPE_NORMAL:
			// Only normal rows receive convertView; the loading and error rows are created anew on
			// every call.
			return newNormalView(position, convertView, parent);
		case TYPE_LOADING:
			return newLoadingView(mContext, parent);
		default:
			return newErrorView(mContext, parent);
		}
	}

	/**
	 * 滚到列表底部时查询下一页
	 */
	public static class ListScrollListener implements AbsListView.OnScrollListener {
		/**
		 * Raw types let one listener hold any adapter and resolver pair; the unchecked call in
		 * onScroll relies on the constructor having been given a matching pair.
		 */
		private MyDecoratedAdapter mAdapter;
		private CBCollectionResolver mResolver;

		public ListScrollListener(MyDecoratedAdapter<?> adapter, CBCollectionResolver<?> resolver) {
			mAdapter = adapter;
			mResolver = resolver;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Fires once the last row, footer included, is visible; for example, first 15, visible
			// 6 and total 21 trigger it. Requiring totalItemCount > 0 means an empty list never
			// starts a query from scrolling, so the first page has to be started by calling
			// startQuery directly.
			if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
					&& !mAdapter.isLoading() && mAdapter.hasMore()) {
				mAdapter.startQuery(mResolver);
			}
		}
	}
}
