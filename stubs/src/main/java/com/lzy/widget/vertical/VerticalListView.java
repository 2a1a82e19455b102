// Stand-in for lzy's VerticalSlide widget VerticalListView: a list that works as the plain ListView.
package com.lzy.widget.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VerticalListView extends ListView {

	public VerticalListView(Context context) {
		super(context);
	}

	public VerticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
