/*
 * Adds no behaviour of its own and draws like RoundImageView, with the same 5 dp corners.
 */
package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片（领券中心的店铺图标）
 */
public class SelectableRoundedImageView extends RoundImageView {

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
