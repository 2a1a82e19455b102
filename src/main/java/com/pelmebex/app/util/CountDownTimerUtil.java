/*
 * Android CountDownTimer that forwards each tick and the finish event to a listener.
 */
package com.pelmebex.app.util;

import android.os.CountDownTimer;

import com.pelmebex.app.listener.CountDownTimerListener;

/**
 * 倒计时，每次计时与结束时回调listener
 */
public class CountDownTimerUtil extends CountDownTimer {
	private CountDownTimerListener mListener;

	public CountDownTimerUtil(long millisInFuture, long countDownInterval, CountDownTimerListener listener) {
		super(millisInFuture, countDownInterval);
		mListener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// A null listener makes ticks and the finish event do nothing.
		if (mListener != null) {
			mListener.onTick(millisUntilFinished);
		}
	}

	@Override
	public void onFinish() {
		if (mListener != null) {
			mListener.onFinish();
		}
	}
}
