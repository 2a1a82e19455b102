/*
 * Shows a paged list of countdown items loaded 25 at a time. The collection resolver's query
 * fetches page mPageNumber and advances it only when the page has items. An empty page posts a
 * message to a Handler, and on the first page that message swaps the list for an empty label. The
 * adapter, a scroll listener and a CollectionStateObserver all share the same adapter, and
 * startQuery issues the first query.
 */
package com.pelmebex.app.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.home.CountDownItem;
import com.pelmebex.app.entity.home.CountDownPagedResult;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

public class CountDownListActivity extends BaseActivity {
	/**
	 * Holds the next page to request, starting at 1. It advances only after a non-empty page, so
	 * an empty response repeats the same page number.
	 */
	private int mPageNumber = 1;
	private int mPageSize = 25;
	private Handler mHandler;
	/**
	 * Message code the query sends to mHandler when a page comes back empty.
	 */
	private final int COUNT_DOWN_LIST_EMPTY = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.home_countdown_list, R.string.home_countdown_title);
		initListView();
		// Built on the thread running onCreate, so its callback runs on that thread's looper,
		// where view changes are allowed.
		this.mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The check for page 1 means the empty label appears only when no page has ever
				// loaded; an empty later page leaves the loaded rows visible.
				if (msg.what == COUNT_DOWN_LIST_EMPTY && mPageNumber == 1) {
					ListView listView = (ListView) findViewById(R.id.home_countdown_listview);
					TextView emptyTextView = (TextView) findViewById(R.id.home_countdown_empty_layout);
					listView.setVisibility(View.GONE);
					emptyTextView.setVisibility(View.VISIBLE);

				}
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});
	}

	private void initListView() {
		final ListView listView = (ListView) this.findViewById(R.id.home_countdown_listview);
		CBCollectionResolver<CountDownItem> mWaresCollectionResolver = new CBCollectionResolver<CountDownItem>() {
			@Override
			public HasCollection<CountDownItem> query() throws IOException, ServiceException, BizException {
				CountDownPagedResult result = new HomeService().queryCountDownInfos(mPageNumber,
						mPageSize);
				if (result.getList() == null || result.getList().size() == 0) {
					Message msg = new Message();
					msg.what = COUNT_DOWN_LIST_EMPTY;
					mHandler.sendMessage(msg);
				} else {
					// For example, the first non-empty fetch requests page 1 and then sets
					// mPageNumber to 2, so the next query asks for page 2.
					mPageNumber++;
				}
				return result;
			}
		};
		CountDownListAdapter adapter = new CountDownListAdapter(CountDownListActivity.this);
		adapter.setVisible(true);
		listView.setAdapter(adapter);

		// The scroll listener is given both the adapter and the resolver whose query reads and
		// advances mPageNumber.
		MyDecoratedAdapter.ListScrollListener ls = new MyDecoratedAdapter.ListScrollListener(adapter, mWaresCollectionResolver);
		listView.setOnScrollListener(ls);

		CollectionStateObserver observer = new CollectionStateObserver();
		observer.setActivity(this);
		observer.setAdapters(adapter);
		// Starts the first query through the adapter, after the observer has been attached to it.
		adapter.startQuery(mWaresCollectionResolver);
	}
}
