/*
 * Scrolls the list by 2 pixels about every 16 ms through a task that reposts itself, pausing while
 * a finger is down and resuming on release. The task reposts only while both running and canRun
 * are true, so stop() ends the loop by clearing running and removing the pending post.
 */
package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动向上滚动的列表（中奖名单），触摸时暂停
 */
public class AutoPollRecyclerView extends RecyclerView {

	private static final long TIME_AUTO_POLL = 16;
	private boolean running;
	private boolean canRun;
	private final Runnable autoPollTask = new Runnable() {
		@Override
		public void run() {
			if (running && canRun) {
				scrollBy(2, 2);
				postDelayed(this, TIME_AUTO_POLL);
			}
		}
	};

	public AutoPollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		// Removing any pending post first stops a second start() from queuing the task twice,
		// which would double the scroll speed.
		if (running) {
			stop();
		}
		canRun = true;
		running = true;
		postDelayed(autoPollTask, TIME_AUTO_POLL);
	}

	public void stop() {
		running = false;
		removeCallbacks(autoPollTask);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (running) {
				stop();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			if (canRun) {
				start();
			}
			break;
		}
		return super.onTouchEvent(e);
	}
}
