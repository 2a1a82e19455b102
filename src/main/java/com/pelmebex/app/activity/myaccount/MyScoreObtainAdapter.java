/*
 * Supplies the rows for a list of ObtainPointInfo records in three shapes: an error row with
 * retry, a loading row, and a normal row per record. Normal rows cache six text views in a holder
 * kept as the view tag. fillData sets each text from the record and then colors the whole row by
 * its status. A status equal to 有效 gives blue text with a green status, and any other status, null
 * included, gives dark gray text with a gray status.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.myaccount.point.ObtainPointInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;

class MyScoreObtainAdapter extends MyDecoratedAdapter<ObtainPointInfo> {

	/**
	 * Kept from the constructor so newNormalView, which receives no Context, can obtain the
	 * inflater.
	 */
	private Context context;

	MyScoreObtainAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View newErrorView(Context context, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.frm_list_item_error,
				parent, false);

		// A tap on the retry control calls the inherited retry(), leaving reload to the base
		// adapter.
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

		// Only views carrying a holder tag are reused; anything else is re-inflated so the cast
		// below cannot fail.
		if (convertView == null || convertView.getTag() == null) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.myaccount_score_obtain_listview_cell, null);

			viewHolder = new PointInfoAdapterViewHolder();
			viewHolder.pointTextView = (TextView) convertView
					.findViewById(R.id.myaccount_score_point);
			viewHolder.typeTextView = (TextView) convertView
					.findViewById(R.id.myaccount_score_gettype);
			viewHolder.dateTextView = (TextView) convertView
					.findViewById(R.id.myaccount_score_getdate);
			viewHolder.expireTextView = (TextView) convertView
					.findViewById(R.id.myaccount_score_expire);
			viewHolder.statusTextView = (TextView) convertView
					.findViewById(R.id.myaccount_score_status);
			viewHolder.memoTextView = (TextView) convertView
					.findViewById(R.id.myaccount_score_obtainmemo);
			convertView.setTag(viewHolder);
		}

		viewHolder = (PointInfoAdapterViewHolder) convertView.getTag();

		fillData(viewHolder, position);
		return convertView;
	}

	private void fillData(PointInfoAdapterViewHolder viewHolder, int position) {

		ObtainPointInfo pointInfo = getItem(position);
		// String.valueOf gives text; if the point is an int, setText(int) would treat it as a
		// resource id.
		viewHolder.pointTextView.setText(String.valueOf(pointInfo.getPoint()));
		viewHolder.typeTextView.setText(pointInfo.getObtainType());
		viewHolder.dateTextView.setText(pointInfo.getCreateDate());
		viewHolder.expireTextView.setText(pointInfo.getExpireDate());
		viewHolder.statusTextView.setText(pointInfo.getStatus());
		viewHolder.memoTextView.setText(pointInfo.getMemo());

		// The four colors are resolved on every bind through mContext, a field this class does not
		// declare and so inherits.
		int color_darkgray = mContext.getResources().getColor(
				R.color.myaccount_darkgray);
		int color_blue = mContext.getResources().getColor(R.color.blue);
		int color_green = mContext.getResources().getColor(R.color.green);
		int color_gray = mContext.getResources().getColor(
				R.color.myaccount_gray);
		// Both branches set all six colors because rows are recycled: without the else branch, a
		// row reused from a 有效 record would keep its blue text. equals is called on the literal,
		// so a null status falls to the else branch instead of throwing.
		if ("有效".equals(pointInfo.getStatus())) {
			viewHolder.pointTextView.setTextColor(color_blue);
			viewHolder.typeTextView.setTextColor(color_blue);
			viewHolder.dateTextView.setTextColor(color_blue);
			viewHolder.expireTextView.setTextColor(color_blue);
			viewHolder.statusTextView.setTextColor(color_green);
			viewHolder.memoTextView.setTextColor(color_blue);
		} else {
			viewHolder.pointTextView.setTextColor(color_darkgray);
			viewHolder.typeTextView.setTextColor(color_darkgray);
			viewHolder.dateTextView.setTextColor(color_darkgray);
			viewHolder.expireTextView.setTextColor(color_darkgray);
			viewHolder.statusTextView.setTextColor(color_gray);
			viewHolder.memoTextView.setTextColor(color_darkgray);

		}
	}

	/**
	 * One per inflated row, reached through its tag; holds six views against the consume holder's
	 * four.
	 */
	private final class PointInfoAdapterViewHolder {
		TextView pointTextView;
		TextView typeTextView;
		TextView dateTextView;
		TextView expireTextView;
		TextView statusTextView;
		TextView memoTextView;
	}
}
