/*
 * Supplies the rows for a list of ConsumePointInfo records through three MyDecoratedAdapter
 * overrides: an error row with a retry control, a loading row, and a normal row per record. Normal
 * rows keep their four text views in a holder stored as the view's tag, so fillData can rebind a
 * recycled row without looking the views up again.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.myaccount.point.ConsumePointInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;

class MyScoreConsumeAdapter extends MyDecoratedAdapter<ConsumePointInfo> {

	/**
	 * Kept from the constructor because newNormalView gets no Context parameter and needs one to
	 * reach the inflater.
	 */
	private Context context;

	MyScoreConsumeAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View newErrorView(Context context, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.frm_list_item_error,
				parent, false);

		// A tap hands recovery to the inherited retry().
		view.findViewById(R.id.retry).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						retry();
					}
				});

		return view;
	}

	@Override
	protected View newLoadingView(Context context, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.frm_list_item_loading, parent, false);
	}

	@Override
	protected View newNormalView(int position, View convertView,
			ViewGroup parent) {
		PointInfoAdapterViewHolder viewHolder;

		// A view without a tag was not built by this branch and cannot be cast to the holder
		// below, so it is replaced by a fresh inflation.
		if (convertView == null || convertView.getTag() == null) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.myaccount_score_consume_listview_cell, null);

			viewHolder = new PointInfoAdapterViewHolder();
			viewHolder.pointTextView = (TextView) convertView
					.findViewById(R.id.my_score_consume_point);
			viewHolder.typeTextView = (TextView) convertView
					.findViewById(R.id.my_score_consume_type);
			viewHolder.dateTextView = (TextView) convertView
					.findViewById(R.id.my_score_consume_date);
			viewHolder.memoTextView = (TextView) convertView
					.findViewById(R.id.my_score_consume_memo);

			convertView.setTag(viewHolder);
		}

		viewHolder = (PointInfoAdapterViewHolder) convertView.getTag();

		fillData(viewHolder, position);
		return convertView;
	}

	private void fillData(PointInfoAdapterViewHolder viewHolder, int position) {
		ConsumePointInfo pointInfo = getItem(position);
		// String.valueOf makes the point text; if the point is an int, passing it directly would
		// pick setText(int), which looks up a string resource by id.
		viewHolder.pointTextView.setText(String.valueOf(pointInfo.getPoint()));
		viewHolder.typeTextView.setText(pointInfo.getConsumeType());
		viewHolder.dateTextView.setText(pointInfo.getCreateDate());
		viewHolder.memoTextView.setText(pointInfo.getMemo());

	}

	/**
	 * One instance per inflated row, reached only through the row's tag.
	 */
	private final class PointInfoAdapterViewHolder {
		TextView pointTextView;
		TextView typeTextView;
		TextView dateTextView;
		TextView memoTextView;
	}
}
