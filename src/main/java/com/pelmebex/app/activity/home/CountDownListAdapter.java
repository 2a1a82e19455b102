/*
 * Builds countdown rows showing an image, title, market price, sale price and a live per-row
 * timer. Each ViewHolder owns at most one CountDownTimerUtil. Binding restarts the timer for the
 * new item, detaching from the window cancels it, and reattaching recreates it. Each tick writes
 * the remaining seconds back into the item, so a recreated timer resumes from the last tick
 * instead of the original value. Error and loading rows come from MyDecoratedAdapter hooks.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.home.CountDownItem;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DateUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

class CountDownListAdapter extends MyDecoratedAdapter<CountDownItem> {
	private LayoutInflater mLayoutInflater;
	private Context mContext;

	CountDownListAdapter(Context context) {
		super(context);
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Ties a cell's views to its running timer and the item last bound to it, which the attach
	 * listener needs in order to restart the timer.
	 */
	private class ViewHolder {
		public View convertView;
		public ImageView cellImageView;
		public TextView titleTextView;
		public TextView mktPriceTextView;
		public TextView currentPriceTextView;
		public TextView timeLabelTextView;
		public TextView timeTextView;
		public CountDownTimerUtil mMyCount;
		public CountDownItem item;
	}

	/**
	 * The attach listener is registered once per inflated cell and reads the holder's current item
	 * and timer, so it follows whatever item is rebound later.
	 */
	private View fillHolder(LayoutInflater layoutInflater, final ViewHolder holder) {
		View convertView = layoutInflater.inflate(R.layout.home_countdown_list_cell, null);
		convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Restarts only when no timer is running and an item has been bound, using the
				// left seconds saved by the last tick.
				if (holder.mMyCount == null && holder.item != null) {
					initTimeHandler(holder, holder.item);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Cancelling on detach stops off-screen rows from ticking, and nulling the field
				// lets the attach check recreate the timer.
				if (holder.mMyCount != null) {
					holder.mMyCount.cancel();
					holder.mMyCount = null;
				}
			}
		});

		holder.timeLabelTextView = (TextView) convertView.findViewById(R.id.home_countdown_time_label);
		holder.timeTextView = (TextView) convertView.findViewById(R.id.home_countdown_time);
		holder.cellImageView = (ImageView) convertView.findViewById(R.id.home_countdown_image);
		holder.titleTextView = (TextView) convertView.findViewById(R.id.home_countdown_title);
		holder.mktPriceTextView = (TextView) convertView.findViewById(R.id.home_countdown_mkt_price);
		holder.currentPriceTextView = (TextView) convertView.findViewById(R.id.home_countdown_current_price);
		holder.convertView = convertView;
		return convertView;
	}

	/**
	 * The click listener is replaced on every bind, so a recycled row opens its current item.
	 */
	private void fillData(ViewHolder holder, final CountDownItem data) {
		holder.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductUtil.goProductDetail(mContext, data.getID());
			}
		});
		String imageUrl = ImageUrlUtil.getImageUrl(data.getImageUrl());
		ImageLoaderUtil.displayImage(imageUrl, holder.cellImageView, R.drawable.loadingimg_m);
		holder.titleTextView.setText(data.getProductTitle());
		// getPrice is dereferenced without a check, so every item must carry a price.
		double mktPrice = data.getPrice().getBasicPrice();
		holder.mktPriceTextView.setText("商品价:" + StringUtil.priceToString(mktPrice));
		double totalPrice = data.getPrice().getTotalPrice();
		holder.currentPriceTextView.setText("抢购价:" + StringUtil.priceToString(totalPrice));
		// The item is stored before the timer starts, so a later reattach restarts the timer for
		// this item and not an older one.
		holder.item = data;
		initTimeHandler(holder, data);
	}

	private void initTimeHandler(final ViewHolder holder, final CountDownItem data) {
		// Any running timer is cancelled first, so a recycled row never keeps ticking for its
		// previous item.
		if (holder.mMyCount != null) {
			holder.mMyCount.cancel();
			holder.mMyCount = null;
		}
		// Stock is checked before time, so an item with zero stock and 300 seconds left still
		// shows the over label.
		if (data.getPrice().getOnlineQty() <= 0) {
			holder.timeLabelTextView.setText(mContext.getResources().getString(R.string.home_item_over));
			holder.timeTextView.setText("");
		} else if (data.getLeftSeconds() <= 0) {
			holder.timeLabelTextView.setText(mContext.getResources().getString(R.string.home_item_done));
			holder.timeTextView.setText("");
		} else {

			// Multiplying by 1000L does the math in long, so 90 seconds becomes 90000 ms, with a
			// tick every 1000 ms.
			holder.mMyCount = new CountDownTimerUtil(data.getLeftSeconds() * 1000L, 1000L, new CountDownTimerListener() {
				@Override
				public void onFinish() {
					holder.timeLabelTextView.setText(mContext.getResources().getString(R.string.home_item_done));
					holder.timeTextView.setText("");
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division floors the value, so 89500 ms left shows 89 seconds.
					long second = millisUntilFinished / 1000;
					data.setLeftSeconds(second);
					holder.timeTextView.setText(DateUtil.formatTime(second));
					holder.timeLabelTextView.setText(mContext.getResources().getString(R.string.home_panic_purchase));
				}
			});
			holder.mMyCount.start();
		}
	}

	@Override
	protected View newErrorView(final Context context, ViewGroup parent) {
		// Inflating with the parent but attach set to false applies the parent's layout params
		// without adding the view.
		final View view = mLayoutInflater.inflate(R.layout.frm_list_item_error, parent, false);
		view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retry();
			}
		});
		return view;
	}

	@Override
	protected View newLoadingView(Context context, ViewGroup parent) {
		final View view = mLayoutInflater.inflate(R.layout.frm_list_item_loading, parent, false);
		return view;
	}

	@Override
	protected View newNormalView(int position, View convertView, ViewGroup parent) {
		CountDownItem data = this.getItem(position);
		ViewHolder holder = null;
		if (convertView != null) {
			if (convertView.getTag() != null)
				holder = (ViewHolder) convertView.getTag();
		}
		if (holder == null) {
			holder = new ViewHolder();
			convertView = fillHolder(mLayoutInflater, holder);
			convertView.setTag(holder);
		}
		// Binding runs for both new and recycled holders, which restarts the timer for the item at
		// this position.
		fillData(holder, data);
		return convertView;
	}
}
