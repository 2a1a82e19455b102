/*
 * Renders group-buy deals inside MyDecoratedAdapter, which uses three kinds of row: an error row
 * with a retry button, a loading row, and a normal deal row. Normal rows are inflated once and
 * reused through a tagged ViewHolder. Each bind sets the image, title, prices and buyer count,
 * then starts a per-row countdown that shows sold out, ended, or the time remaining. The countdown
 * is cancelled when the row leaves the window and rebuilt from holder.item when it returns. Every
 * tick writes the remaining seconds back into the item, so a rebuilt countdown resumes from the
 * last stored value.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.home.GroupBuyItem;
import com.pelmebex.app.entity.product.PriceInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DateUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

class GroupBuyListAdapter extends MyDecoratedAdapter<GroupBuyItem> {

	private Context mContext;

	private LayoutInflater mLayoutInflater;

	GroupBuyListAdapter(Context context) {
		super(context);
		mContext = context;
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected View newErrorView(Context context, ViewGroup parent) {
		// The row is inflated against the parent without attaching it, so the parent's layout
		// params apply. Tapping retry hands control back to the base adapter's retry.
		View view = mLayoutInflater.inflate(R.layout.frm_list_item_error,parent, false);
		final View.OnClickListener onClickRetry = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupBuyListAdapter.this.retry();
			}
		};
		view.findViewById(R.id.retry).setOnClickListener(onClickRetry);
		return view;
	}

	@Override
	protected View newLoadingView(Context context, ViewGroup parent) {
		//下辊，加载更多
		return mLayoutInflater.inflate(R.layout.frm_list_item_loading, parent,false);
	}
	
	@Override
	protected View newNormalView(int position, View convertView, ViewGroup parent) {
		// getItem is typed by the base adapter, so no cast is needed here.
		final GroupBuyItem data = getItem(position);

		final ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder)convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = fillHolder(mLayoutInflater,holder);
			convertView.setTag(holder);
		}
		fillData(holder,data);
		return convertView;
	}
	

	private View fillHolder(LayoutInflater layoutInflater, final ViewHolder vHolder) {
		View convertView = layoutInflater.inflate(R.layout.home_groupbuy_list_cell, null); 
		// One listener is added per inflated row. It captures this holder, so it always acts on
		// whatever item the row currently shows.
		convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// A countdown is recreated on reattach only if none is running and an item has
				// been bound.
				if (vHolder.mMyCount == null && vHolder.item != null) {
					initTimeHandler(vHolder, vHolder.item);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// The countdown is cancelled and cleared so it stops updating a row that is off
				// screen. The null also lets the reattach check rebuild it later.
				if (vHolder.mMyCount != null) {
					vHolder.mMyCount.cancel();
					vHolder.mMyCount = null;
				}
			}
		});
		vHolder.convertView = convertView;
		vHolder.cellImageView = (ImageView) convertView.findViewById(R.id.home_groupbuy_image);//封面图
		vHolder.titleTextView = (TextView) convertView.findViewById(R.id.home_groupbuy_title);//标题
		vHolder.currentPriceTextView = (TextView) convertView.findViewById(R.id.home_groupbuy_current_price);//团购价
		vHolder.mktPriceTextView = (TextView) convertView.findViewById(R.id.home_groupbuy_mkt_price);//市场价
		vHolder.currentSellCountTextView = (TextView) convertView.findViewById(R.id.home_groupbuy_current_sell);//当前销售数量
		vHolder.timeLabelTextView = (TextView)convertView.findViewById(R.id.home_countdown_time_label);//时间标签
        vHolder.timeTextView = (TextView)convertView.findViewById(R.id.home_countdown_time);//时间
        vHolder.timeLayout = (LinearLayout)convertView.findViewById(R.id.home_countdown_time_layout);
		return convertView;
	}

	private void fillData(final ViewHolder holder,final GroupBuyItem data) {
		holder.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductUtil.goGroupBuyDetail(mContext, data.getGroupBuyingSysNo());
			}
		});
		
		String imageUrl = data.getGroupBuyingPicUrl();
        ImageLoaderUtil.displayImage(imageUrl, holder.cellImageView,R.drawable.loadingimg_m);
			
		holder.titleTextView.setText(data.getGroupBuyingTitle());
		
		PriceInfo priceInfo = data.getPriceInfo();
		double basicPrice = priceInfo.getBasicPrice();//市场价
		holder.mktPriceTextView.setText("商品价:" + StringUtil.priceToString(basicPrice));
		//已购买人数
		holder.currentSellCountTextView.setText("已有" + String.valueOf(data.getCurrentSellCount()) + "人购买");
		double totalPrice = priceInfo.getTotalPrice();//团购价
		holder.currentPriceTextView.setText("团购价:" + StringUtil.priceToString(totalPrice));
		
		//显示倒计时时间和时间标签
		holder.item = data;
		initTimeHandler(holder,data);
	}
	
	private void initTimeHandler(final ViewHolder holder,final GroupBuyItem data) {
		// Any running countdown is stopped first. Otherwise a recycled row would keep a timer from
		// its previous item writing into its views.
		if(holder.mMyCount != null){
			holder.mMyCount.cancel();
			holder.mMyCount = null;
		}
		
		PriceInfo priceInfo = data.getPriceInfo();
		long onLineQuantity = priceInfo.getOnlineQty();
		
		// A sold-out state (online quantity 0 or below) takes precedence over time running out.
		// Both states show the timeout background and an empty time.
		if(onLineQuantity <= 0){
			holder.timeLabelTextView.setText(mContext.getResources().getString(R.string.home_item_over));
			holder.timeTextView.setText("");
			holder.timeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_timeout));
		} else {
			if (data.getLeftSeconds() <= 0) {
				holder.timeLabelTextView.setText(mContext.getResources().getString(R.string.home_item_done));
				holder.timeTextView.setText("");
				holder.timeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_timeout));
			} else {
				holder.timeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_time));
				// The countdown runs for leftSeconds * 1000 ms with 1000 ms steps. For 90 seconds
				// left, it starts at 90000.
				holder.mMyCount = new CountDownTimerUtil(
						data.getLeftSeconds() * 1000, 1000,
						new CountDownTimerListener() {
	
							@Override
							public void onFinish() {
								holder.timeLabelTextView.setText(mContext.getResources().getString(R.string.home_item_done));
								holder.timeTextView.setText("");
							}
	
							@Override
							public void onTick(long millisUntilFinished) {
								// Integer division drops partial seconds, so 89500 ms becomes 89.
								long time = millisUntilFinished / 1000;
								// The lower count is written back so a later rebind or reattach
								// starts from it rather than from the original value.
								data.setLeftSeconds(time);
								
								holder.timeTextView.setText(DateUtil.formatTime(time));
								holder.timeLabelTextView.setText(mContext.getResources().getString(R.string.home_panic_purchase));
							}
	
						});
				holder.mMyCount.start();
			}
		}	
	}

	private class ViewHolder {
		private View convertView;
		private ImageView cellImageView;
		private TextView titleTextView;
		private TextView currentPriceTextView;
		private TextView mktPriceTextView;
		private TextView currentSellCountTextView;
		private TextView timeTextView;
		private TextView timeLabelTextView;
		private LinearLayout timeLayout;
		/**
		 * A null value means no countdown is running for this row.
		 */
		private CountDownTimerUtil mMyCount;
		private GroupBuyItem item;
	}
}
