/*
 * Shortens TabLayout indicators by reaching the internal tab strip through reflection. It then
 * gives every existing tab equal weight and fixed left and right margins in dp.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * 设置TabLayout底部指示器的长度：每个tab左右留出的边距(dp)
 */
public class TabLayoutIndicator {

	public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		LinearLayout llTab;
		try {
			// Reads the private mTabStrip field; if the field is absent in the support library in
			// use, the stack trace is printed and the tabs are left unchanged.
			Field tabStrip = TabLayout.class.getDeclaredField("mTabStrip");
			tabStrip.setAccessible(true);
			llTab = (LinearLayout) tabStrip.get(tabs);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Converts dp to px and truncates the result; 10 dp at density 3 is 30 px.
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, tabs.getResources().getDisplayMetrics());
		int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, tabs.getResources().getDisplayMetrics());
		// Only tabs already added are changed, so this must be called after the tabs are created.
		for (int i = 0; i < llTab.getChildCount(); i++) {
			View child = llTab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			// Width 0 with weight 1 splits the strip evenly among the tabs.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}
}
