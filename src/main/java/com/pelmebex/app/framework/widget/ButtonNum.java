/*
 * Builds a horizontal minus, number and plus control. Each tap moves the count by the step size.
 * When the new count stays within the min and max bounds, the control shows it and reports the
 * view's Integer tag, the count and the package flag to the callback.
 */
package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：数量改变后回调(编号, 数量, 是否组合商品)，编号取自tag
 */
public class ButtonNum extends LinearLayout implements View.OnClickListener {

	private TextView mMinusView;
	private TextView mNumView;
	private TextView mPlusView;
	private int mNum = 1;
	private int mMinNum = 1;
	private int mMaxNum = Integer.MAX_VALUE;
	private int mIncrementQty = 1;
	private boolean mIsPackage;
	private OnButtonNumListener mCallback;

	public ButtonNum(Context context) {
		this(context, null);
	}

	public ButtonNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mMinusView = addText("-");
		mNumView = addText("1");
		mPlusView = addText("+");
		mMinusView.setOnClickListener(this);
		mPlusView.setOnClickListener(this);
	}

	private TextView addText(String text) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setMinWidth((int) (30 * getResources().getDisplayMetrics().density));
		addView(textView);
		return textView;
	}

	/**
	 * Sets the shown value directly, without checking min or max and without calling the callback.
	 */
	public void setNum(int num) {
		mNum = num;
		mNumView.setText(String.valueOf(num));
	}

	public void setMinNum(int minNum) {
		// Non-positive values fall back to defaults: 1 for the minimum and the step, and no upper
		// limit for the maximum.
		mMinNum = minNum > 0 ? minNum : 1;
	}

	public void setMaxNum(int maxNum) {
		mMaxNum = maxNum > 0 ? maxNum : Integer.MAX_VALUE;
	}

	public void setIncrementQty(int incrementQty) {
		mIncrementQty = incrementQty > 0 ? incrementQty : 1;
	}

	public void setIsPackage(boolean isPackage) {
		mIsPackage = isPackage;
	}

	public void setCallback(OnButtonNumListener callback) {
		mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		int num = v == mPlusView ? mNum + mIncrementQty : mNum - mIncrementQty;
		// Out-of-range steps are dropped, not clamped: at 5 with step 3 and max 7, plus gives 8,
		// so the count stays 5 and no callback fires.
		if (num < mMinNum || num > mMaxNum) {
			return;
		}
		setNum(num);
		if (mCallback != null) {
			mCallback.onCallback((Integer) getTag(), num, mIsPackage);
		}
	}
}
