package com.pelmebex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.app.util.VersionUtil;
import com.pelmebex.app.webservice.BaseService;
import com.pelmebex.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Screens under test: the shop server stand-in answers what the test gives it; the app's background work is
 * waited for before the test looks at the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	protected ShopServer server;

	/** The app's AsyncTasks of this test still running (a task left over from an earlier test is not counted). */
	private static AtomicInteger pending = new AtomicInteger();

	@Before
	public void countTasks() {
		// Each test makes its own counter and the executor keeps that one, so a task left from an
		// earlier test counts down its old counter and never `pending`.
		final AtomicInteger counter = new AtomicInteger();
		pending = counter;
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(final Runnable task) {
				// Counted before the task reaches the pool, so settle cannot see zero between the
				// submit and the start of the task.
				counter.incrementAndGet();
				AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						try {
							task.run();
						} finally {
							// Counted down in finally, so a task that throws does not keep settle
							// waiting its full 3000 rounds.
							counter.decrementAndGet();
						}
					}
				});
			}
		});
	}

	/** An update found by an earlier test (VersionUtil is a singleton) would send screens and promotions to the upgrade. */
	@Before
	public void noUpdateFound() throws Exception {
		Field instance = VersionUtil.class.getDeclaredField("mVersionUtil");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Before
	public void startServer() throws Exception {
		server = new ShopServer();
		// The app's services go to the stub for this test; stopServer sets the host back to null
		// after it.
		BaseService.setServiceHost(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		BaseService.setServiceHost(null);
	}

	/** Starts the screen with the intent the app builds, and waits until its loading is done. */
	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Runs the main looper until the background tasks have finished and their results are delivered. */
	protected static void settle() {
		// the app's AsyncTasks go through the counting executor (countTasks): wait until none is left, results delivered
		for (int i = 0; i < 3000; i++) {
			// Idling first delivers finished results, which may start new tasks.
			shadowOf(Looper.getMainLooper()).idle();
			if (pending.get() == 0) {
				// Idled and checked a second time: a result delivered by that idle may have
				// started another task.
				shadowOf(Looper.getMainLooper()).idle();
				if (pending.get() == 0) {
					return;
				}
			}
			try {
				// At most 3000 rounds of about 10 ms, so about 30 s. Then it returns without
				// failing and the test's own asserts report what is missing.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The last request the app sent to path, once its background work is done; or null. */
	protected ShopServer.Request lastSent(String path) {
		settle();
		return server.lastRequest(path);
	}

	/** The texts of the visible TextViews under view, one per line. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	protected static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, StringBuilder sb) {
		// A view that is invisible or gone hides its whole subtree, children included.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so the result has no blank lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** A finger's tap at the middle of view, on its window laid out at 480x800 and scrolled to the view: only a view under the finger gets it. */
	protected static void tap(View view) {
		View window = view.getRootView();
		layOut(window);
		// With immediate true, scroll parents bring the view into the 480x800 window. A point
		// outside the window would reach no view.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Middle of the view in window coordinates: a 100x40 view at (20, 700) is tapped at (70,
		// 720).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger lifts at the same point 50 ms later, well under the long-press timeout, so
		// the view gets a click.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The view posts its click to the main looper; idling runs it before tap returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the window out at 480x800, so lists bind the rows that fit on it. */
	protected static void layOut(View window) {
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 800);
	}

	/** The next screen the activity started, or null. */
	protected static Intent nextStarted(Activity activity) {
		// Each call takes the start it returns off the list, so the next call gives the following
		// start, or null.
		return shadowOf(activity).getNextStartedActivity();
	}
}
