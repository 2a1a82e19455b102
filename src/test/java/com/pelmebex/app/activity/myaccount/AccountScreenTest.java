package com.pelmebex.app.activity.myaccount;

import android.app.Activity;
import android.content.Intent;

import com.pelmebex.app.ScreenTest;

/**
 * ScreenTest whose settle() also waits for a background task that was handed to a new pool thread which has not
 * started running it yet (the pool then counts it neither active nor queued).
 */
public abstract class AccountScreenTest extends ScreenTest {

	@Override
	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = super.start(screen, intent);
		settle();
		return activity;
	}

	protected static void settle() {
		long end = System.currentTimeMillis() + 5000;
		do {
			ScreenTest.settle();
		} while (starting() && System.currentTimeMillis() < end);
	}

	private static boolean starting() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			Thread.State s = t.getState();
			if (t.getName().startsWith("AsyncTask #") && (s == Thread.State.NEW || s == Thread.State.RUNNABLE || s == Thread.State.BLOCKED)) {
				return true;
			}
		}
		return false;
	}
}
