/*
 * Grid layout manager built from a column count; otherwise it behaves as GridLayoutManager.
 */
package com.pelmebex.app.activity.home.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 楼层商品网格：嵌在首页ScrollView中，高度随内容(行数rowCount)撑开
 */
public class HomeGridLayoutManager extends GridLayoutManager {

	public HomeGridLayoutManager(Context context, int spanCount, int rowCount) {
		super(context, spanCount);
	}
}
