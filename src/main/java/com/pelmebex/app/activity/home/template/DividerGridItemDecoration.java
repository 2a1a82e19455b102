/*
 * Draws the theme's listDivider to the right of and below every grid cell, in gaps reserved by
 * getItemOffsets. Without a theme divider it draws nothing and reserves nothing.
 */
package com.pelmebex.app.activity.home.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子的右边和下边画系统的listDivider
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

	private Drawable mDivider;

	public DividerGridItemDecoration(Context context) {
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
		mDivider = a.getDrawable(0);
		a.recycle();
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			return;
		}
		// The divider's intrinsic height, at least 1 px: a drawable reporting -1 gives 1.
		int size = Math.max(mDivider.getIntrinsicHeight(), 1);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int right = child.getRight() + params.rightMargin;
			int bottom = child.getBottom() + params.bottomMargin;
			// The bottom bar and the right bar both extend by size past the cell, so together they
			// fill the corner square.
			mDivider.setBounds(child.getLeft() - params.leftMargin, bottom, right + size, bottom + size);
			mDivider.draw(c);
			mDivider.setBounds(right, child.getTop() - params.topMargin, right + size, bottom + size);
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int size = mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
		// Reserves size px only on the right and bottom, matching where onDraw paints.
		outRect.set(0, 0, size, size);
	}
}
