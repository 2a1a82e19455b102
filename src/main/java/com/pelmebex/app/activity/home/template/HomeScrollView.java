/*
 * ScrollView that forwards each vertical scroll change to one optional listener as the old and new
 * top offsets.
 */
package com.pelmebex.app.activity.home.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页ScrollView：滚动时回调新旧位置，用于改变搜索栏透明度
 */
public class HomeScrollView extends ScrollView {

	private OnScrollListener scrollListener;

	public HomeScrollView(Context context) {
		super(context);
	}

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrolListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Passes oldt first and t second, and drops the horizontal values l and oldl; with no
			// listener set, only ScrollView handles the scroll.
			scrollListener.onScroll(oldt, t);
		}
	}

	public interface OnScrollListener {
		void onScroll(int l, int t);
	}
}
