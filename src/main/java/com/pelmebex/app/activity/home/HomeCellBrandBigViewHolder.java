/*
 * Builds the home-page cell for big brand recommendations. fillHolder inflates the layout and
 * keeps its grid. It sets the grid's height to 150 dp in pixels when the cell has brand items, or
 * 0 to collapse it. fillData must run after fillHolder, because it attaches a
 * HomeBrandGridViewAdapter to that grid. It does so only for cells of type 72.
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

public class HomeCellBrandBigViewHolder implements HomeCellViewHolder {

	private GridView gridView;

	/**
	 * 上下文
	 */
	private Context mContext;
	
	private int itemHeightBig;

	HomeCellBrandBigViewHolder(Context context) {
		this.mContext = context;
		// The 150 dp height is converted to pixels once and reused for both the grid and each
		// brand image.
		this.itemHeightBig = DisplayUtil.getPxByDp(mContext, 150);
	}


	@Override
	public View fillHolder(LayoutInflater layoutInflater, HomeCellItemInfo homeCellItemInfo) {
		View convertView = layoutInflater.inflate(R.layout.home_cell_brand_big, null); 
		gridView = (GridView) convertView.findViewById(R.id.home_brand_big);
		List<RecommendBrandItem> items = (List<RecommendBrandItem>)homeCellItemInfo.getData();
		int itemHeight = 0;
		// An empty or null item list leaves the height at 0, so the grid takes no space.
		if(items != null && items.size() > 0){
			itemHeight = itemHeightBig;
		}
		setItemHeight(gridView,itemHeight);
		
		return convertView;
	}
	
	@Override
	public void fillData(HomeCellItemInfo homeCellItemInfo) {
		// 72: 大品牌推荐单元
		if (homeCellItemInfo.getType() == 72) {
			List<RecommendBrandItem> items = (List<RecommendBrandItem>)homeCellItemInfo.getData();
			HomeBrandGridViewAdapter adapterBrand = new HomeBrandGridViewAdapter(mContext, items, itemHeightBig, R.drawable.loadingimg_banner_vertical);
			gridView.setAdapter(adapterBrand);
		}		
	}

	
	/**
	 * 设置控件高度
	 */
	private void setItemHeight(GridView gridView, int mItemHeight) {
		// The cast requires the grid's parent in home_cell_brand_big to be a LinearLayout.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) gridView
				.getLayoutParams();
		lParams.height = mItemHeight;
		gridView.setLayoutParams(lParams);
	}
	
}
