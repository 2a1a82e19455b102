package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 数量选择控件(回调OnButtonNumListener2)
 */
public class ButtonNum2 extends LinearLayout {

	public ButtonNum2(Context context) {
		super(context);
	}

	public ButtonNum2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
