/*
 * List adapter that shows each category's name in one inflated text cell, reusing a recycled cell
 * when the list passes one in.
 */
package com.pelmebex.app.activity.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.category.CategoryLevelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类列表
 */
public class CatTwoListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<CategoryLevelInfo> mList;

	public CatTwoListAdapter(Context context, List<CategoryLevelInfo> list) {
		mLayoutInflater = LayoutInflater.from(context);
		setData(list);
	}

	/**
	 * Null becomes an empty list, so getCount returns 0 and the list shows no rows.
	 */
	public void setData(List<CategoryLevelInfo> list) {
		mList = list == null ? new ArrayList<CategoryLevelInfo>() : list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CategoryLevelInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position rather than the
		// category.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.category_sub_list_cell, null);
		}
		((TextView) convertView.findViewById(R.id.category_sub_list_cell_text)).setText(getItem(position).getCatName());
		return convertView;
	}
}
