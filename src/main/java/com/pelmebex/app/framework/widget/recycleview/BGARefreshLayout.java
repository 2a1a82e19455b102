/*
 * Stacks a zero-height header, the content view and a hidden footer vertically, and turns touches
 * and scrolls into refresh and load-more states. A downward drag while the content is at its top
 * is intercepted and grows the header to half the finger distance. Releasing past the refresh
 * height calls beginRefreshing, which notifies the delegate. A RecyclerView content scrolled to
 * its end calls beginLoadingMore, and the caller closes either state with endRefreshing or
 * endLoadingMore.
 */
package com.pelmebex.app.framework.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多：头部下拉超过刷新高度松手开始刷新，内容滑到底开始加载更多，
 * 由 delegate 决定是否还有更多，数据回来后调用 endRefreshing / endLoadingMore 收起
 */
public class BGARefreshLayout extends LinearLayout {

	public interface BGARefreshLayoutDelegate {
		void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

		/**
		 * Return true when loading has started; false leaves the footer hidden and lets a later
		 * scroll try again.
		 */
		boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
	}

	private BGARefreshLayoutDelegate mDelegate;
	private TextView mHeaderView;
	private TextView mFooterView;
	private View mContentView;
	private int mRefreshHeight;
	private int mTouchSlop;
	private float mDownY;
	private boolean mIsRefreshing;
	private boolean mIsLoadingMore;

	public BGARefreshLayout(Context context) {
		this(context, null);
	}

	public BGARefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50 dp in pixels (100 px at density 2), used as the release threshold, the header height
		// while refreshing and the footer's minimum height.
		mRefreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mHeaderView = newTipView("下拉刷新");
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mFooterView = newTipView("正在加载...");
		mFooterView.setMinHeight(mRefreshHeight);
		mFooterView.setVisibility(GONE);
	}

	private TextView newTipView(String text) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In XML the header is already child 0, so the first declared child sits at index 1 and
		// becomes the content.
		if (mContentView == null && getChildCount() > 1) {
			setContentView(getChildAt(1));
		}
	}

	protected void setContentView(View content) {
		mContentView = content;
		// Content without a parent is added with weight 1 so it fills the space between header and
		// footer; the footer is appended here too, so a second call would try to add it again.
		if (content.getParent() == null) {
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (content instanceof RecyclerView) {
			((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// A positive dy means scrolling toward the end, and canScrollVertically(1)
					// returning false means the bottom is reached.
					if (dy > 0 && !recyclerView.canScrollVertically(1)) {
						beginLoadingMore();
					}
				}
			});
		}
	}

	public void setDelegate(BGARefreshLayoutDelegate delegate) {
		mDelegate = delegate;
	}

	public void beginLoadingMore() {
		// Checking both flags keeps refresh and load-more from overlapping and stops repeated
		// scroll callbacks from starting a second load.
		if (mIsLoadingMore || mIsRefreshing || mDelegate == null) {
			return;
		}
		if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
			mIsLoadingMore = true;
			mFooterView.setVisibility(VISIBLE);
		}
	}

	public void endLoadingMore() {
		mIsLoadingMore = false;
		mFooterView.setMinHeight(mRefreshHeight);
		mFooterView.setVisibility(GONE);
	}

	public void beginRefreshing() {
		mIsRefreshing = true;
		setHeaderHeight(mRefreshHeight);
		mHeaderView.setText("正在刷新...");
		if (mDelegate != null) {
			mDelegate.onBGARefreshLayoutBeginRefreshing(this);
		}
	}

	public void endRefreshing() {
		mIsRefreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		mHeaderView.getLayoutParams().height = height;
		mHeaderView.requestLayout();
	}

	private boolean canPullDown() {
		return !mIsRefreshing && !mIsLoadingMore && mContentView != null && !mContentView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Waiting for the touch slop lets taps and small jitters reach the content.
				if (ev.getY() - mDownY > mTouchSlop && canPullDown()) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mIsRefreshing) {
			return super.onTouchEvent(ev);
		}
		// Uses half the drag distance, never negative: a 240 px pull gives 120 px, which beats a
		// 100 px threshold, shows the release text and refreshes on lift.
		int height = (int) Math.max(0, (ev.getY() - mDownY) / 2);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_MOVE:
				mHeaderView.setText(height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
				setHeaderHeight(height);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A cancel collapses the header even past the threshold, so only a real lift
				// starts a refresh.
				if (height >= mRefreshHeight && ev.getAction() == MotionEvent.ACTION_UP) {
					beginRefreshing();
				} else {
					setHeaderHeight(0);
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}
}
