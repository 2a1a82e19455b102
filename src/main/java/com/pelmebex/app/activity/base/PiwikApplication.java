/*
 * Application that creates one Piwik Tracker on first request; the method is synchronized so
 * concurrent callers share that same tracker.
 */
package com.pelmebex.app.activity.base;

import android.app.Application;

import org.piwik.sdk.Tracker;

/**
 * 带Piwik统计Tracker的Application
 */
public class PiwikApplication extends Application {
	private Tracker mTracker;

	public synchronized Tracker getTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
