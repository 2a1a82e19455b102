/*
 * Adapts a list of help categories to a list view, showing each category's title in one text row.
 * Rows are recycled through a view holder stored in each row's tag.
 */
package com.pelmebex.app.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.more.HelpCategory;

import java.util.ArrayList;
import java.util.List;

class MoreHelpListAdapter extends BaseAdapter {
	private List<HelpCategory> listStrings;
	private Context context;

	MoreHelpListAdapter(List<HelpCategory> listStrings, Context context) {
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		this.listStrings = (listStrings == null) ? new ArrayList<HelpCategory>() : listStrings;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listStrings.size();
	}

	@Override
	public Object getItem(int position) {
		return listStrings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = LayoutInflater.from(context);

		MoreListViewHolder viewHolder;
		// A recycled view is reused only if it already carries a holder in its tag; otherwise a
		// new row is inflated and tagged.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (MoreListViewHolder) convertView.getTag();
		} else {
			viewHolder = new MoreListViewHolder();
			// Inflating with a null parent means the layout's root layout attributes are not
			// resolved against the list.
			convertView = layoutInflater.inflate(R.layout.more_list_cell, null);
			viewHolder.moreListItemTitle = (TextView) convertView.findViewById(R.id.more_list_title);
			convertView.setTag(viewHolder);
		}
		filllData(position, viewHolder);
		return convertView;
	}
	
	/**
	 * Runs for both new and recycled rows, so every row shows the title at its current position.
	 */
	private void filllData(int position, MoreListViewHolder viewHolder){
		viewHolder.moreListItemTitle.setText(listStrings.get(position).getTitle());
	}
	
	private static class MoreListViewHolder {
		TextView moreListItemTitle;
	}
}
