/*
 * GridLayoutManager for store floor product grids, created with a context and a column count, and
 * otherwise behaving as the standard vertical grid.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 店铺楼层商品网格：嵌在ScrollView中，高度随内容撑开
 */
public class MyNewStoreGridLayoutManager extends GridLayoutManager {

	public MyNewStoreGridLayoutManager(Context context, int spanCount, int rowCount) {
		super(context, spanCount);
	}
}
