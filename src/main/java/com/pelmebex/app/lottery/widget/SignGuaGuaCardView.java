/*
 * A scratch card that asks its listener to start the draw on the first touch-down and does not
 * erase until setOk(true) is called.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 签到刮刮卡：开始刮时回调start()去抽奖，结果到了（setOk）才能刮开
 */
public class SignGuaGuaCardView extends GuaGuaCard {

	private boolean isOk;
	private boolean isStarted;
	private OnGuaGuaKaCompleteListener mListener;

	public interface OnGuaGuaKaCompleteListener extends GuaGuaCard.OnGuaGuaKaCompleteListener {
		void start();
	}

	public SignGuaGuaCardView(Context context) {
		super(context);
	}

	public SignGuaGuaCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnGuaGuaKaCompleteListener(OnGuaGuaKaCompleteListener listener) {
		mListener = listener;
		// Keeping its own reference makes start() reachable, while the parent still receives the
		// listener for complete().
		super.setOnGuaGuaKaCompleteListener(listener);
	}

	public void setOk(boolean ok) {
		isOk = ok;
	}

	@Override
	protected boolean canScratch() {
		return isOk;
	}

	@Override
	protected void onStartScratch() {
		// isStarted is never cleared in this class, so start() fires once per view instance.
		if (!isStarted) {
			isStarted = true;
			if (mListener != null) {
				mListener.start();
			}
		}
	}
}
