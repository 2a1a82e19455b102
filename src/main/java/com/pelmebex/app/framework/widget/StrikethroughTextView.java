/*
 * A TextView whose paint is set up to draw its text struck through and anti-aliased.
 */
package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带删除线的TextView（原价）
 */
public class StrikethroughTextView extends TextView {

	public StrikethroughTextView(Context context) {
		this(context, null);
	}

	public StrikethroughTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// OR-ing into the existing flags keeps any paint flags already set instead of replacing
		// them.
		getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
}
