/*
 * Shows the "more" menu as a list built from the more_list_array string resource. Each row is a
 * text cell, and a tap is routed by its position. Positions 0, 1 and 3 open the settings, help
 * list and about screens. Position 2 opens the feedback screen through redirectToSubActivity with
 * 1.
 */
package com.pelmebex.app.activity.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多
 * 
 * 
 */
public class MoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.more, R.string.more_title);
		final ListView moreList = (ListView) this
				.findViewById(R.id.morelist_list);

		final ListVIewAdapter moreListAdapter = new ListVIewAdapter(
				getListStrings(), this);
		// The click listener and adapter are set before the list is shown.
		moreList.setOnItemClickListener(this); // 绑定点击事件
		moreList.setAdapter(moreListAdapter); // 绑定Adapter
	}

	/**
	 * 获得数据，绑定到Adapter中
	 * 
	 * @return
	 */
	private List<String> getListStrings() {
		// The array is copied into a List for the adapter. Its order sets the row positions that
		// onItemClick relies on.
		String[] arrayStrings = getResources().getStringArray(
				R.array.more_list_array);
		List<String> listStrings = new ArrayList<String>();
		for (String str : arrayStrings) {
			listStrings.add(str);
		}
		return listStrings;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {

		// Cases are tied to array order, so reordering more_list_array changes which screen each
		// row opens. Positions beyond 3 do nothing.
		switch (position) {
		case 0:
			// 跳转我的设置Activity
			IntentUtil.redirectToNextActivity(MoreActivity.this,
					MoreSettingsActivity.class);
			break;
		case 1:
			// 跳转更多帮助Activity
			IntentUtil.redirectToNextActivity(MoreActivity.this,
					MoreHelpListActivity.class);
			break;
		// Only the feedback entry is opened through redirectToSubActivity, passing 1.
		case 2:
			// 跳转更多反馈Activity
			IntentUtil.redirectToSubActivity(MoreActivity.this,
					MoreFeedBackActivity.class, 1);
			break;
		case 3:
			// 跳转更多关于我们Activity
			IntentUtil.redirectToNextActivity(MoreActivity.this,
					MoreAboutActivity.class);
			break;
		default:
			break;
		}

	}

	/**
	 * 适配器
	 * 
	 * 
	 */
	private class ListVIewAdapter extends BaseAdapter {
		private List<String> listStrings;
		private Context context;

		public ListVIewAdapter(List<String> list, Context context) {
			this.listStrings = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return this.listStrings.size(); // 获取Item个数
		}

		@Override
		public Object getItem(int position) {
			return listStrings.get(position); // 获取item实体
		}

		/**
		 * Every row reports id 0 because onItemClick routes by position only.
		 */
		@Override
		public long getItemId(int position) {
			// item的id未使用
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			MoreListViewHolder viewHolder;
			// A view is reused only if it has a holder tag. Otherwise a new cell is inflated and
			// tagged.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (MoreListViewHolder) convertView.getTag();
			} else {
				viewHolder = new MoreListViewHolder();

				convertView = layoutInflater.inflate(R.layout.more_list_cell,
						null);
				viewHolder.moreListItemTitle = (TextView) convertView
						.findViewById(R.id.more_list_title);
				convertView.setTag(viewHolder);
			}

			filllData(position, viewHolder);
			return convertView;
		}

		/**
		 * 填充数据到item
		 * 
		 * @param position
		 * @param viewHolder
		 */
		private void filllData(int position, MoreListViewHolder viewHolder) {
			viewHolder.moreListItemTitle.setText(listStrings.get(position));
		}
	}

	/**
	 * Item布局绑定
	 * 
	 */
	private static class MoreListViewHolder {
		TextView moreListItemTitle;
	}
}
