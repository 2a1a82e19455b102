/*
 * A ScrollView that stops intercepting a gesture once its sideways travel from the touch-down
 * point exceeds its vertical travel, so horizontally scrolling children keep that gesture.
 */
package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖向滑动的ScrollView，横向滑动留给里面的ViewPager、横向列表等
 */
public class FriendlyScrollView extends ScrollView {
	private float mDownX, mDownY;

	public FriendlyScrollView(Context context) {
		super(context);
	}

	public FriendlyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, a move 30 px sideways and 10 px down returns false here, and the child
			// receives the events.
			if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
