// Stand-in for lzy's VerticalSlide widget VerticalWebView: a web view that works as the plain WebView.
package com.lzy.widget.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VerticalWebView extends WebView {

	public VerticalWebView(Context context) {
		super(context);
	}

	public VerticalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
