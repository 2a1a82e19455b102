/*
 * Builds the home floor cell: a floor name and up to three banner images, each opening its own
 * banner target when tapped. fillHolder inflates the layout and caches the name view and three
 * image views. fillData uses those cached views, so it must follow fillHolder, and it fills them
 * only for type 70 data. Banners are placed by list position: the first goes into the large
 * vertical view and the next two into the smaller ones.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.HomeCellItemInfo;
import com.pelmebex.app.entity.home.HomeFloor;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.product.PriceInfo;
import com.pelmebex.app.entity.product.PriceInfoHelper;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;

import java.util.List;

/**
 * 首页楼层Cell Holder
 */
class HomeCellFloorViewHolder implements HomeCellViewHolder{
	
	private Context mContext;
	
	private TextView nameTextView;
	private ImageView bannerImageView;
	private ImageView banner1ImageView;
	private ImageView banner2ImageView;
	
	HomeCellFloorViewHolder(Context context){
		mContext = context;
	}

	@Override
	public View fillHolder(LayoutInflater layoutInflater,
			HomeCellItemInfo info) {
		View convertView = layoutInflater.inflate(R.layout.home_floor_cell, null);
		
		nameTextView = (TextView)convertView.findViewById(R.id.home_floor_name);
		bannerImageView = (ImageView)convertView.findViewById(R.id.home_floor_banner);
		banner1ImageView = (ImageView)convertView.findViewById(R.id.home_floor_img1);
		banner2ImageView = (ImageView)convertView.findViewById(R.id.home_floor_img2);
		
		return convertView;
	}

	@Override
	public void fillData(HomeCellItemInfo info) {
		if(info.getType() == 70){
			// The cast assumes type 70 data is a HomeFloor, and getName is called on it directly,
			// so it must not be null.
			HomeFloor data = (HomeFloor)info.getData();
			nameTextView.setText(data.getName());
			
			List<BannerInfo> bannerInfo = data.getBanner();
			// A null or empty banner list leaves all three image views and their listeners as they
			// were.
			if(null != bannerInfo && bannerInfo.size() > 0){
				//设置bannerImageView
				int loop = 0;
				for(final BannerInfo item : bannerInfo){
					String imgUrl = ImageUrlUtil.getImageUrl(item.getBannerResourceUrl());
					if(loop == 0){
						//显示第一个ImageView
						ImageLoaderUtil.displayImage(imgUrl, bannerImageView, R.drawable.loadingimg_banner_vertical);
						bannerImageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// item is a fresh final variable on each pass, so each listener
								// opens the banner it was created for.
								BannerUtil.jumpFromBanner(mContext, item, false);
							}
						});
					}else if(loop == 1){
						//显示第2个ImageView
						ImageLoaderUtil.displayImage(imgUrl, banner1ImageView, R.drawable.loadingimg_banner);
						banner1ImageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								BannerUtil.jumpFromBanner(mContext, item, false);
							}
						});
					}else if(loop == 2){
						//显示第3个ImageView
						ImageLoaderUtil.displayImage(imgUrl, banner2ImageView, R.drawable.loadingimg_banner);
						banner2ImageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								BannerUtil.jumpFromBanner(mContext, item, false);
							}
						});
						break;
					}
					loop++;
				}
			}
		}		
	}
	
	private void setViewPairs(ViewPairs viewPairs, List<RecommendItemInfo> itemList, final int index){
		final RecommendItemInfo itemInfo = itemList.get(index);
		viewPairs.titleTextView.setText(itemInfo.getProductTitle());
		
		if(itemInfo.getPrice() != null){
			PriceInfo priceInfo = itemInfo.getPrice();
			viewPairs.priceTextView.setText(PriceInfoHelper.getTotalPrice(priceInfo));
		}
		
		String imgUrl = ImageUrlUtil.getImageUrl(itemInfo.getImageUrl());
		ImageLoaderUtil.displayImage(imgUrl, viewPairs.itemImageView, R.drawable.loadingimg_s);
		
		viewPairs.containerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductUtil.goProductDetail(mContext, itemInfo.getID());
			}
		});
	}
	
	private class ViewPairs{
		public View containerView;
		public TextView titleTextView;
		public TextView priceTextView;
		public ImageView itemImageView;
	}

}
