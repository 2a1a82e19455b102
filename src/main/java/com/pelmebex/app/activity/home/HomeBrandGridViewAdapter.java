/*
 * Feeds a grid of recommended brand images. Every cell's image is forced to a fixed height and
 * loaded with the given placeholder. getView reuses tagged cells and inflates new ones otherwise.
 * fillControllerData then sets the height and image, and attaches a tap handler for brands with a
 * positive id. A tap opens ProductListActivity with the brand item in a Bundle.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.search.ProductListActivity;
import com.pelmebex.app.entity.home.RecommendBrandItem;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

class HomeBrandGridViewAdapter extends BaseAdapter {

	private List<RecommendBrandItem> mList;
	private int itemHeight;
	private int loadingImage;
	private final Context currentContext;
	private final LayoutInflater inflater;

	HomeBrandGridViewAdapter(Context currentContext,
			List<RecommendBrandItem> list, int itemHeight, int loadingImage) {
		// A null list becomes an empty one, so the grid shows no cells instead of failing in
		// getCount.
		this.mList = list == null ? new ArrayList<RecommendBrandItem>() : list;
		this.itemHeight = itemHeight;
		this.loadingImage = loadingImage;
		this.currentContext = currentContext;
		this.inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a recycled view that already carries a holder is reused. Any other case inflates
		// and tags a new cell.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.home_brand_cell, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_imageView);
			convertView.setTag(holder);
		}
		fillControllerData(convertView, holder, position);
		return convertView;
	}

	private void fillControllerData(View view,
			ViewHolder holder, int position) {
        // The height is set on every bind, so a recycled cell always matches itemHeight.
        setItemHeight(holder.imageView, this.itemHeight);
		
		final RecommendBrandItem info = (RecommendBrandItem) this.mList.get(position);
        String imageUrl = info.getImageUrl();
    	ImageLoaderUtil.displayImage(imageUrl, holder.imageView,loadingImage);
    	// Brands with an id of 0 or below get no click listener from this bind.
    	if(info.getBrandID() > 0){
    		holder.imageView.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				redirectToProductList(info);
    			}
    		});
    	}
	}
	
	/**
	 * 跳转到商品列表
	 */
	private void redirectToProductList(RecommendBrandItem info){
		Bundle bundle = new Bundle();
		// putSerializable requires RecommendBrandItem to be Serializable. The receiving screen
		// must read the item under this same key.
		bundle.putSerializable("PRODUCT_BRAND_INFO_KEY", info);
        IntentUtil.redirectToNextActivity(currentContext, ProductListActivity.class, bundle);
	}
	
	/**
	 * 设置控件高度
	 */
	private void setItemHeight(ImageView imageView, int mItemHeight) {
		// The cast requires the image view's parent in home_brand_cell to be a LinearLayout. Any
		// other parent throws ClassCastException here.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		lParams.height = mItemHeight;
		imageView.setLayoutParams(lParams);
	}

	private final class ViewHolder {
		ImageView imageView;
	}
}
