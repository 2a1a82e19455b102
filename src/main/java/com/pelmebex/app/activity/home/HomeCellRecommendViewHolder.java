/*
 * Home list cell that lists recommended products vertically. fillHolder inflates the cell, keeps
 * the inflater and container, and tags the view with this holder. fillData, only for cell type 82,
 * then rebuilds one row per product. fillHolder must run before fillData.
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
import com.pelmebex.app.entity.home.HomeCellItemInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

/**
 * 首页Cell推荐商品ViewHolder
 */
class HomeCellRecommendViewHolder implements HomeCellViewHolder {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private LinearLayout mContainer;

	HomeCellRecommendViewHolder(Context context) {
		mContext = context;
	}

	@Override
	public View fillHolder(LayoutInflater layoutInflater, HomeCellItemInfo info) {
		mLayoutInflater = layoutInflater;
		View convertView = layoutInflater.inflate(R.layout.home_cell_recommend, null);
		mContainer = (LinearLayout) convertView.findViewById(R.id.home_cell_recommend_container);
		convertView.setTag(this);
		return convertView;
	}

	@Override
	public void fillData(HomeCellItemInfo info) {
		if (info.getType() == 82) {
			// Cleared first so a reused cell does not keep the previous products' rows; a null
			// list leaves it empty.
			mContainer.removeAllViews();
			List<RecommendItemInfo> items = (List<RecommendItemInfo>) info.getData();
			if (items == null) {
				return;
			}
			for (int i = 0; i < items.size(); i++) {
				// Every row but the last shows a divider line: with 3 items rows 0 and 1 get it,
				// and row 2 does not.
				mContainer.addView(getItemView(items.get(i), i < items.size() - 1));
			}
		}
	}

	private View getItemView(final RecommendItemInfo item, boolean isShowLine) {
		View view = mLayoutInflater.inflate(R.layout.home_cell_recommend_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.home_cell_countdown_item_imageview);
		// Image, title and total price fill the row, and the countdown time view of the shared
		// layout is hidden. A tap opens the product detail by the item's ID.
		ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(item.getImageUrl()), imageView, R.drawable.loadingimg_m);
		((TextView) view.findViewById(R.id.home_cell_countdown_item_title)).setText(item.getProductTitle());
		((TextView) view.findViewById(R.id.home_cell_countdown_item_price)).setText(StringUtil.priceToString(item.getPrice().getTotalPrice()));
		view.findViewById(R.id.home_cell_countdown_item_time).setVisibility(View.GONE);
		view.findViewById(R.id.home_cell_countdown_item_line).setVisibility(isShowLine ? View.VISIBLE : View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductUtil.goProductDetail(mContext, item.getID());
			}
		});
		return view;
	}
}
