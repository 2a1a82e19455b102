package com.pelmebex.app.activity.myaccount;

import com.pelmebex.app.ScreenTest;

import org.junit.Before;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

/**
 * The store screens' tests: background work runs at once on the test thread (its result still comes back through the
 * main looper), so settle() never returns while a task that a click or a message started is still being handed to a
 * pool thread.
 */
public abstract class StoreScreenTest extends ScreenTest {

	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable task) {
				task.run();
			}
		});
	}
}
