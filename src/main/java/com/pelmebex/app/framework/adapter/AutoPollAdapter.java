/*
 * RecyclerView adapter that shows lottery winners in an endless loop. It reports Integer.MAX_VALUE
 * items and maps each position back onto the data with a modulo, so scrolling never reaches an
 * end. Each row shows an avatar, a user name, a prize with a best-luck suffix when it applies, and
 * a time string.
 */
package com.pelmebex.app.framework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.lottery.LotteryItemListBean;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖名单，循环显示
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

	private final Context mContext;
	private final List<LotteryItemListBean> mData;

	public AutoPollAdapter(Context context, List<LotteryItemListBean> list) {
		this.mContext = context;
		// A null list is replaced by an empty one, so the size checks below never throw.
		this.mData = list != null ? list : new ArrayList<LotteryItemListBean>();
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_poll_layout, parent, false);
		return new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		// The position wraps with a modulo; for example, with 3 winners, position 7 shows entry 1.
		LotteryItemListBean item = mData.get(position % mData.size());
		ImageLoaderUtil.displayImage(item.getAvtarImage(), holder.avatar, R.drawable.loadingimg_s);
		holder.name.setText(item.getUserName());
		holder.prize.setText(item.isIsBestLuck() ? item.getPrizeName() + " 手气最佳" : item.getPrizeName());
		holder.time.setText(item.getInDateStr());
	}

	@Override
	public int getItemCount() {
		// Empty data must report 0 here, otherwise onBindViewHolder would compute position % 0 and
		// throw ArithmeticException.
		return mData.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	static class BaseViewHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView name, prize, time;

		BaseViewHolder(View itemView) {
			super(itemView);
			avatar = (ImageView) itemView.findViewById(R.id.item_auto_poll_avatar);
			name = (TextView) itemView.findViewById(R.id.item_auto_poll_name);
			prize = (TextView) itemView.findViewById(R.id.item_auto_poll_prize);
			time = (TextView) itemView.findViewById(R.id.item_auto_poll_time);
		}
	}
}
