/*
 * Third-level category list, behaving exactly as the second-level adapter it extends: one name
 * cell per category.
 */
package com.pelmebex.app.activity.category;

import android.content.Context;

import com.pelmebex.app.entity.category.CategoryLevelInfo;

import java.util.List;

/**
 * 三级分类列表
 */
public class CatThreeListAdapter extends CatTwoListAdapter {

	public CatThreeListAdapter(Context context, List<CategoryLevelInfo> list) {
		super(context, list);
	}
}
