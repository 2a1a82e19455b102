/*
 * Builds the home cell that shows small brand entries in a six-column grid. fillHolder inflates
 * the layout, keeps the GridView in a field and sizes it from the item count. fillData later puts
 * a HomeBrandGridViewAdapter on that same GridView, so fillHolder must run first.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.HomeCellItemInfo;
import com.pelmebex.app.entity.home.RecommendBrandItem;
import com.pelmebex.app.util.DisplayUtil;

import java.util.List;

/**
 * 首页Cell品牌小图ViewHolder
 */
public class HomeCellBrandSmallViewHolder implements HomeCellViewHolder {

	private Context mContext;
	
	private int itemHeightBig;
	private GridView gridView;
	
	HomeCellBrandSmallViewHolder(Context context){
		mContext = context;
		// 35dp in pixels, used as the height of one grid row and also passed to the adapter.
		itemHeightBig = DisplayUtil.getPxByDp(mContext, 35);
	}
	
	@Override
	public View fillHolder(LayoutInflater layoutInflater,
			HomeCellItemInfo info) {
		View convertView = layoutInflater.inflate(R.layout.home_cell_brand_small, null);
		
		gridView = (GridView)convertView.findViewById(R.id.home_brand_small);
		int height = 0;
		List<RecommendBrandItem> items = (List<RecommendBrandItem>)info.getData();
		if(null != items && items.size() > 0){
			int size = items.size();
			// The row count is the item count divided by six, rounded up. For example, 13 items
			// give 13 / 6 = 2 plus one for the remainder, so beishu is 3.
			int columnSize = 6;
			int modSize = size % columnSize;
			int beishu = size/columnSize;
			if(modSize > 0) beishu += 1;
			
			height = itemHeightBig * beishu;
		}
		// With a null or empty list the height stays 0.
		setItemHeight(gridView, height);
		return convertView;
	}

	@Override
	public void fillData(HomeCellItemInfo info) {
		if(info.getType() == 76){
			List<RecommendBrandItem> items = (List<RecommendBrandItem>)info.getData();
			HomeBrandGridViewAdapter adapter = new HomeBrandGridViewAdapter(mContext, items, itemHeightBig, R.drawable.loadingimg_banner);
			gridView.setAdapter(adapter);
		}
	}
	
	/**
	 * The cast requires the GridView's direct parent in home_cell_brand_small to be a
	 * LinearLayout.
	 */
	private void setItemHeight(GridView view, int height){
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		lParams.height = height;
		view.setLayoutParams(lParams);
	}

}
