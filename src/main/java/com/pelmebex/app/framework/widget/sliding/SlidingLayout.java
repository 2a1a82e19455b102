/*
 * Lets the user drag the top content view down to reveal a background view beneath it, then
 * animates it back on release. The content is the last child, and the background is inserted at
 * index 0. A drag starts only when the content is already at its top. The listener gets
 * STATE_SLIDING once per drag and STATE_IDLE when the drag ends.
 */
package com.pelmebex.app.framework.widget.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉时露出背景View的布局：第一个XML子View为内容View，背景View垫在其下
 */
public class SlidingLayout extends FrameLayout {
	public static final int STATE_IDLE = 1;
	public static final int STATE_SLIDING = 2;

	public interface SlidingListener {
		void onSlidingStateChange(View view, int state);
	}

	private View mBackgroundView;
	private SlidingListener mSlidingListener;
	private float mDownY;
	private float mLastY;
	private boolean mSliding;
	private final int mTouchSlop;

	public SlidingLayout(Context context) {
		this(context, null);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSlidingListener(SlidingListener listener) {
		mSlidingListener = listener;
	}

	public void setBackgroundView(View view) {
		if (mBackgroundView != null) {
			removeView(mBackgroundView);
		}
		mBackgroundView = view;
		if (view != null) {
			// Index 0 puts the background under every other child, so getContentView still finds
			// the content as the last child.
			addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private View getContentView() {
		return getChildAt(getChildCount() - 1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = getContentView();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// mLastY is reset to the current point so the first drag step starts here instead of
			// jumping by the slop distance.
			if (content != null && ev.getY() - mDownY > mTouchSlop && !content.canScrollVertically(-1)) {
				mLastY = ev.getY();
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getContentView();
		if (content == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			// Translation grows by half the finger movement and stops at 0: a 60 px move adds 30
			// px, and dragging back up cannot lift the content above its resting place.
			float y = Math.max(0, content.getTranslationY() + (ev.getY() - mLastY) / 2);
			mLastY = ev.getY();
			content.setTranslationY(y);
			if (!mSliding && mSlidingListener != null) {
				mSlidingListener.onSlidingStateChange(this, STATE_SLIDING);
			}
			mSliding = true;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			content.animate().translationY(0).start();
			if (mSliding && mSlidingListener != null) {
				mSlidingListener.onSlidingStateChange(this, STATE_IDLE);
			}
			mSliding = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
