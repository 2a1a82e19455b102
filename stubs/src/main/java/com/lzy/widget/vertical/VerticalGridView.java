// Stand-in for lzy's VerticalSlide widget VerticalGridView: a grid that works as the plain GridView.
package com.lzy.widget.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VerticalGridView extends GridView {

	public VerticalGridView(Context context) {
		super(context);
	}

	public VerticalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
