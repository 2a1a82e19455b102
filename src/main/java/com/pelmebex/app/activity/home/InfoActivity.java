/*
 * Shows a paged news list and switches between that list and an empty view. A CBCollectionResolver
 * asks HomeService for PAGE_SIZE items at mCurrentPageNumber and moves the counter on only when a
 * page has items. It also posts each page to mHandler, which shows the empty view or the list. The
 * adapter starts the first query, and a scroll listener built on the same adapter and resolver
 * asks for later pages. Tapping a row's "view all" text opens InfoDetailAcitvity with that item's
 * sysNo under NEWS_DETAIL_SYSNO.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.home.NewsItemInfo;
import com.pelmebex.app.entity.home.NewsListInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.TextViewMultilineEllipse;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * 新闻资讯
 * 
 */
public class InfoActivity extends BaseActivity {

	/**
	 * Value the resolver puts in Message.what so the handler callback knows the message carries a
	 * news page.
	 */
	private static final int MSG_NEWSLIST_GET = 1;

	/**
	 * Number of news items requested for each page.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Extra key for the tapped item's sysNo. It is package-private so InfoDetailAcitvity reads the
	 * value back with the same key.
	 */
	static final String NEWS_DETAIL_SYSNO = "NEWS_DETAIL_SYSNO";

	/**
	 * Page index sent with the next query, starting at 0. An empty or null page leaves it
	 * unchanged, so the next query asks for the same page again.
	 */
	private int mCurrentPageNumber;

	private ListView mMyNewsListListView;

	private MyNewsListAdapter mAdapter;

	private View emptyView;

	private CBCollectionResolver<NewsItemInfo> mResolver;

	private Handler mHandler;

	public InfoActivity() {
		mCurrentPageNumber = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.home_info,
				getResources().getString(R.string.home_info));
		findview();
		getData();
		// Returning false lets the Handler's own handleMessage run after this callback. Only
		// MSG_NEWSLIST_GET messages change visibility.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == MSG_NEWSLIST_GET) {
					NewsListInfo newsListInfo = (NewsListInfo) msg.obj;
					// The empty view is shown only while the counter is still 0, meaning no page
					// has yet returned items. For example, if the first fetch returns nothing, the
					// counter stays 0 and the empty view appears. If a later fetch is empty after
					// one full page, the counter is 1, so the list stays visible with its loaded
					// rows.
					if ((newsListInfo == null || newsListInfo.getList() == null
							|| newsListInfo.getList().size() == 0)
							&& mCurrentPageNumber == 0) {
						setEmptyViewVisible();
					} else {
						setListViewVisible();
					}
				}
				return false;
			}
		});
	}

	private void setListViewVisible() {
		emptyView.setVisibility(View.GONE);
		mMyNewsListListView.setVisibility(View.VISIBLE);
	}

	private void setEmptyViewVisible() {
		emptyView.setVisibility(View.VISIBLE);
		mMyNewsListListView.setVisibility(View.GONE);
	}

	/**
	 * 绑定xml
	 */
	private void findview() {
		mMyNewsListListView = (ListView) findViewById(R.id.home_info_listview);
		emptyView = (View) findViewById(R.id.home_info_empty_view);
	}

	/**
	 * 取得页面数据
	 * 
	 */
	private void getData() {
		// Each query fetches one page, advances the counter when that page has items, and posts
		// the page to mHandler for the visibility switch. The same object is returned to the
		// adapter's caller.
		mResolver = new CBCollectionResolver<NewsItemInfo>() {
			@Override
			public HasCollection<NewsItemInfo> query() throws IOException,
					ServiceException, BizException {
				HomeService homeService = new HomeService();
				NewsListInfo newsListInfo = homeService.getNewsInfoList(
						PAGE_SIZE, mCurrentPageNumber);
				// For example, page 0 returns 10 items, so the counter becomes 1 and the next
				// query requests page 1. A null page or an empty list leaves the counter
				// unchanged.
				if (newsListInfo != null
						&& newsListInfo.getNewsListInfoList() != null
						&& newsListInfo.getNewsListInfoList().size() > 0) {
					mCurrentPageNumber++;
				}
				Message msg = new Message();
				msg.what = MSG_NEWSLIST_GET;
				msg.obj = newsListInfo;
				mHandler.sendMessage(msg);
				return newsListInfo;
			}
		};

		mAdapter = new MyNewsListAdapter(this);
		mMyNewsListListView.setAdapter(mAdapter);

		// The observer is linked to this activity and the adapter before the first query starts.
		CollectionStateObserver stateObserver = new CollectionStateObserver();
		mAdapter.setVisible(true);
		stateObserver.setActivity(this);
		stateObserver.setAdapters(mAdapter);
		// Starts loading page 0. The scroll listener set below reuses this same resolver, so later
		// pages continue from the shared counter.
		mAdapter.startQuery(mResolver);

		mMyNewsListListView
				.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
						mAdapter, mResolver));
	}

	/**
	 * Adapter
	 * 
	 * 
	 */
	private class MyNewsListAdapter extends MyDecoratedAdapter<NewsItemInfo> {

		private final Context currentContext;
		private final LayoutInflater inflater;

		/**
		 * Both constructors cache a LayoutInflater, which the three view factories below use.
		 */
		public MyNewsListAdapter(Context context) {
			super(context);
			currentContext = context;
			inflater = (LayoutInflater) currentContext
					.getSystemService(currentContext.LAYOUT_INFLATER_SERVICE);
		}

		public MyNewsListAdapter(Context context, List<NewsItemInfo> data) {
			super(context, data);
			currentContext = context;
			inflater = (LayoutInflater) currentContext
					.getSystemService(currentContext.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * 创建错误View
		 */
		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			// Error row whose retry button calls the base adapter's retry().
			final View view = inflater.inflate(
					R.layout.frm_list_item_error, parent,
					false);
			((View) view.findViewById(R.id.retry))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							retry();
						}
					});
			return view;
		}

		/**
		 * 创建正在加载View
		 */
		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return inflater.inflate(
					R.layout.frm_list_item_loading, parent,
					false);
		}

		/**
		 * 绑定视图cell数据
		 */
		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			ViewHolderNewsListInfoCell holder;
			// A recycled view is reused only if it carries a holder tag. Views without one are
			// inflated again instead of being cast.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolderNewsListInfoCell();
				convertView = inflater.inflate(R.layout.home_info_item, null);
				holder.titleTextView = (TextView) convertView
						.findViewById(R.id.home_info_item_title_textview);
				holder.timeTextView = (TextView) convertView
						.findViewById(R.id.home_info_item_time_textview);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.home_info_item_image);
				holder.contentTextView = (TextViewMultilineEllipse) convertView
						.findViewById(R.id.home_info_item_content_textview);
				holder.viewAllTextView = (TextView) convertView
						.findViewById(R.id.home_info_item_viewall_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderNewsListInfoCell) convertView.getTag();
			}
			fillControllerData(holder, position);
			return convertView;
		}

		/**
		 * cell填充数据
		 * 
		 * @param holder
		 * @param position
		 */
		private void fillControllerData(ViewHolderNewsListInfoCell holder,
				int position) {
			// The item is captured by a click listener created on every bind. Because of this, a
			// recycled row always opens the item it currently shows.
			final NewsItemInfo newsItemInfo = (NewsItemInfo) getItem(position);
			holder.titleTextView.setText(newsItemInfo.getTitle());
			holder.timeTextView.setText(newsItemInfo.getCreateDateStr());
			holder.contentTextView.setText(newsItemInfo.getContent());
			holder.viewAllTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt(NEWS_DETAIL_SYSNO, newsItemInfo.getSysNo());
					IntentUtil.redirectToNextActivity(InfoActivity.this,
							InfoDetailAcitvity.class, bundle);
				}
			});
			// Visibility is set in both branches because a recycled row keeps whatever state its
			// previous item left.
			if (StringUtil.isEmpty(newsItemInfo.getImageUrl())) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(newsItemInfo.getImageUrl(),
						holder.imageView, R.drawable.loadingimg_banner);
			}
		}

		/**
		 * Caches the row's child views so binding skips repeated findViewById calls.
		 */
		private final class ViewHolderNewsListInfoCell {
			TextView titleTextView;
			TextView timeTextView;
			ImageView imageView;
			TextViewMultilineEllipse contentTextView;
			TextView viewAllTextView;
		}

	}
}
