/*
 * Countdown callback pair: remaining milliseconds on each tick, then completion.
 */
package com.pelmebex.app.listener;

public interface CountDownTimerListener {
	public void onTick(long millisUntilFinished);
	public void onFinish();
}
