// Stand-in for lzy's VerticalSlide widget VerticalScrollView: a scroll view that works as the plain ScrollView.
package com.lzy.widget.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	public VerticalScrollView(Context context) {
		super(context);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
