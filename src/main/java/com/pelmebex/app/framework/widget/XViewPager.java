/*
 * A ViewPager whose swipe handling can be turned off with setScrollble(false).
 */
package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势左右滑动的ViewPager
 */
public class XViewPager extends ViewPager {

	private boolean isScrollble = true;

	public XViewPager(Context context) {
		super(context);
	}

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollble(boolean scrollble) {
		isScrollble = scrollble;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, both touch methods return false without calling super, so the pager
		// neither steals nor consumes swipes.
		return isScrollble && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isScrollble && super.onTouchEvent(ev);
	}
}
