/*
 * Item decoration for linear lists that reserves and paints a 5 dp strip after each item: to the
 * right in horizontal lists and below in vertical ones.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：横向列表画在每项右边，纵向列表画在每项下边，颜色为传入的颜色值
 */
public class RecycleDividerItemLinear extends RecyclerView.ItemDecoration {

	private Paint mPaint;
	private int mOrientation;
	private int mDividerWidth;

	/**
	 * color is an ARGB value passed straight to the Paint, unlike the grid decoration, which takes
	 * a resource id; any orientation other than LinearLayoutManager.HORIZONTAL is treated as
	 * vertical.
	 */
	public RecycleDividerItemLinear(Context context, int orientation, int color) {
		mOrientation = orientation;
		// Converts 5 dp to pixels and truncates the result; at density 2.75 this gives 13 px.
		mDividerWidth = (int) (5 * context.getResources().getDisplayMetrics().density);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (mOrientation == LinearLayoutManager.HORIZONTAL) {
				c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerWidth, child.getBottom(), mPaint);
			} else {
				c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDividerWidth, mPaint);
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The offset must be on the same side that onDraw paints, otherwise the next item would
		// cover the strip.
		if (mOrientation == LinearLayoutManager.HORIZONTAL) {
			outRect.set(0, 0, mDividerWidth, 0);
		} else {
			outRect.set(0, 0, 0, mDividerWidth);
		}
	}
}
