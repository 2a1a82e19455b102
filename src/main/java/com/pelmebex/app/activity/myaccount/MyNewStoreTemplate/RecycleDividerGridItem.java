/*
 * Item decoration that reserves and paints a strip of the given pixel width to the right of and
 * below every grid cell, in the colour of a colour resource id.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子右边和下边画指定颜色、宽度(px)的线
 */
public class RecycleDividerGridItem extends RecyclerView.ItemDecoration {

	private Paint mPaint;
	private int mDividerWidth;

	public RecycleDividerGridItem(Context context, int colorId, int dividerWidth) {
		mDividerWidth = dividerWidth;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(context.getResources().getColor(colorId));
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int right = child.getRight();
			int bottom = child.getBottom();
			c.drawRect(child.getLeft(), bottom, right + mDividerWidth, bottom + mDividerWidth, mPaint);
			// The bottom strip runs to right plus width and the right strip runs to bottom plus
			// width, so both paint the corner square; with width 2 and a cell ending at (100,
			// 200), both cover 100..102 by 200..202.
			c.drawRect(right, child.getTop(), right + mDividerWidth, bottom + mDividerWidth, mPaint);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only right and bottom offsets are set, so the first row and first column get no line
		// above or to the left.
		outRect.set(0, 0, mDividerWidth, mDividerWidth);
	}
}
