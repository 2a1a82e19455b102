/*
 * Scrolls its text upward 1 pixel every 50 ms while attached to a window, and jumps back to the
 * top after reaching the end.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖直方向自动滚动的文字（中奖名单）
 */
public class VerticalScrollTextView extends TextView implements Runnable {

	private static final long DELAY = 50;

	public VerticalScrollTextView(Context context) {
		this(context, null);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(this, DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		if (getLayout() != null) {
			// Gives the overflow height: a 300 px text layout in a 120 px view with 10 px top and
			// bottom padding allows 200 px of travel.
			int max = getLayout().getHeight() - getHeight() + getPaddingTop() + getPaddingBottom();
			if (max > 0) {
				scrollTo(0, getScrollY() >= max ? 0 : getScrollY() + 1);
			}
		}
		// Reposts even when no layout exists yet, so scrolling begins once the text is laid out.
		postDelayed(this, DELAY);
	}
}
