/*
 * Builds the home flash-sale cell: a link to CountDownListActivity plus one row per countdown
 * item, each with an image, title, price and a live countdown. fillHolder inflates the layout and
 * stores the inflater, the link and the row container in fields. fillData needs those fields, so
 * it must come after fillHolder. For type 67 data it wires the link and appends one row per item.
 * Each row starts its own one-second timer that rewrites that row's time text.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.home.CountDownItem;
import com.pelmebex.app.entity.home.HomeCellItemInfo;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DateUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Cell秒杀ViewHolder
 */
public class HomeCellCountDownViewHolder implements HomeCellViewHolder {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	private TextView mAllTextView;
	private LinearLayout mContainer;
	
	HomeCellCountDownViewHolder(Context context){
		mContext = context;
	}
	
	@Override
	public View fillHolder(LayoutInflater layoutInflater,
			HomeCellItemInfo info) {
		// getItemView inflates rows later, during fillData, with this inflater.
		mLayoutInflater = layoutInflater;
		
		View convertView = layoutInflater.inflate(R.layout.home_cell_countdown, null);
		mAllTextView = (TextView)convertView.findViewById(R.id.home_cell_countdown_all_textview);
		mContainer = (LinearLayout)convertView.findViewById(R.id.home_cell_countdown_container);
		
		return convertView;
	}

	@Override
	public void fillData(HomeCellItemInfo info) {
		// Data of any other type leaves the cell untouched.
		if(info.getType() == 67){
			mAllTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.redirectToNextActivity(mContext, CountDownListActivity.class);
				}
			});
			
			List<CountDownItem> countDownInfos = (List<CountDownItem>)info.getData();
			// A null list is treated as empty, so no rows are added.
			if(countDownInfos == null){
				countDownInfos = new ArrayList<CountDownItem>();
			}
			int loopIndex = 0;
			for(CountDownItem item : countDownInfos){
				// Only the last item hides its separator line. With three items, indexes 0 and 1
				// show it and index 2 does not.
				if(countDownInfos.size() - 1 == loopIndex){
					mContainer.addView(getItemView(item, false));
				}else{
					mContainer.addView(getItemView(item, true));
				}
				loopIndex++;
			}
		}
	}
	
	private View getItemView(final CountDownItem item, boolean isShowLine){
		LinearLayout view = (LinearLayout)mLayoutInflater.inflate(R.layout.home_cell_recommend_item, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.home_cell_countdown_item_imageview);
		TextView titleTextView = (TextView)view.findViewById(R.id.home_cell_countdown_item_title);
		TextView priceTextView = (TextView)view.findViewById(R.id.home_cell_countdown_item_price);
		TextView timeTextView = (TextView)view.findViewById(R.id.home_cell_countdown_item_time);
		View lineView = (View)view.findViewById(R.id.home_cell_countdown_item_line);
		
		ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(item.getImageUrl()), imageView, R.drawable.loadingimg_m);
		titleTextView.setText(item.getProductTitle());
		// item.getPrice() is dereferenced directly, so each item must carry a price.
		priceTextView.setText(StringUtil.priceToString(item.getPrice().getTotalPrice()));
		setCountDownTimerUtil(item.getLeftSeconds(), timeTextView);
		
		if(isShowLine){
			lineView.setVisibility(View.VISIBLE);
		}else{
			lineView.setVisibility(View.GONE);
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductUtil.goProductDetail(mContext, item.getID());
			}
		});
		return view;
	}
	
	private void setCountDownTimerUtil(long leftSeconds, final TextView textView){
		// Seconds become milliseconds with a 1000 ms interval. For example, 90 seconds becomes
		// 90000 ms, and onTick divides back with integer division, so 89500 ms is shown as 89
		// seconds.
		CountDownTimerUtil countDownTimerUtil = new CountDownTimerUtil(leftSeconds * 1000, 1000, new CountDownTimerListener() {
			@Override
			public void onTick(long leftMileSeconds) {
				long leftSencods = leftMileSeconds / 1000;
				textView.setText(DateUtil.formatTime(leftSencods));
			}
			
			@Override
			public void onFinish() {
				// Once the countdown finishes, the time text is replaced by the home_item_done
				// string.
				textView.setText(mContext.getResources().getString(R.string.home_item_done));
			}
		});
		countDownTimerUtil.start();
	}
}
