/*
 * Gives every RecyclerView item the same inset on all four sides, converted once from 5dp to
 * pixels in the constructor.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：每个格子四周留出相同的空白
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

	private int mSpace;

	public GridItemDecoration(Context context) {
		mSpace = DisplayUtil.getPxByDp(context, 5);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Each neighbour adds its own inset, so the gap between two items is twice the gap at the
		// outer edge.
		outRect.set(mSpace, mSpace, mSpace, mSpace);
	}
}
