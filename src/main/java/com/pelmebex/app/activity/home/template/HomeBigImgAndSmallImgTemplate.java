/*
 * Builds a home-page floor of one large banner above two or three small ones, chosen by the type
 * argument, which also selects the inflated layout. The constructor stores the banner list and
 * floor name, reads the screen width, then runs initTwoImg or initThreeImg. Each of these sets
 * image heights from the screen width, wires each image to open the banner at its index through
 * BannerUtil.bannerLink, and loads the images. In the two-image layout, each click also logs a
 * tracker event named after the floor.
 */
package com.pelmebex.app.activity.home.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

public class HomeBigImgAndSmallImgTemplate extends LinearLayout{
	
	/**
	 * A type value is both the count of small images and the divisor of the screen width when
	 * sizing them.
	 */
	public static final int TWO_SMALL_IMG = 2;
	public static final int THREE_SMALL_IMG = 3;
	
	private Context context;
	private final LayoutInflater mLayoutInflater;
	private List<BannerInfo> banners;
	
	private int screenWidth;
	
	private final int type;
	
	private Tracker foorTracker;
	private String floorNameBg = "楼层未命名";
	private String floorName;
	
	/**
	 * items is read only for its floor name, so it must not be null, and context must be an
	 * Activity for the screen-width cast. A type other than 2 or 3 inflates nothing and leaves
	 * this view empty.
	 */
	public HomeBigImgAndSmallImgTemplate(Context context , List<BannerInfo> banners,FloorEntityInfo items,int type,Tracker foorTracker){
		super(context);
		this.context = context;
		this.banners = banners;
		this.foorTracker = foorTracker;
		this.type=type;
		if (!StringUtil.isEmpty(items.getFloorName())) {
			this.floorName = items.getFloorName();
		}else{
			this.floorName = floorNameBg;
		}
		
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = DisplayUtil.getScreenWidth((Activity) context);
		if(mLayoutInflater!=null){
			
			if (type ==TWO_SMALL_IMG) {
				mLayoutInflater.inflate(R.layout.home_big_img_and_two_smallimg_template_layout, this);
				initTwoImg();
			}else if(type==THREE_SMALL_IMG){
				mLayoutInflater.inflate(R.layout.home_big_img_and_three_smallimg_template_layout, this);
				initThreeImg();
			}
		}
	}
	
	private void initThreeImg() {
		// Index 0 is the big banner and indexes 1 to 3 are the small ones, so at least four
		// banners are needed; extra entries are ignored, and fewer hide the floor.
		if(banners != null && banners.size()>3){
			ImageView bigImg = (ImageView) findViewById(R.id.home_bigimg_and_three_smallimg_template_big_img);
			ImageView smallImg1 = (ImageView) findViewById(R.id.home_bigimg_and_three_smallimg_template_small_img1);
			ImageView smallImg2 = (ImageView) findViewById(R.id.home_bigimg_and_three_smallimg_template_small_img2);
			ImageView smallImg3= (ImageView) findViewById(R.id.home_bigimg_and_three_smallimg_template_small_img3);
			//init 大图的尺寸
			ViewGroup.LayoutParams layoutParams = bigImg.getLayoutParams();
			int width = screenWidth - DisplayUtil.getPxByDp(context, 20);
			// For example, a 1080 px screen where getPxByDp returns 60 gives width 1020 and height
			// 1020/1.9 = 536 after truncation.
			layoutParams.height =(int)(width / 1.9);
			bigImg.setLayoutParams(layoutParams);
			//初始化小图
			layoutParams = smallImg1.getLayoutParams();
			// In the same example, the width is 1080/3 - 60 = 300 and the height is 300/0.91 =
			// 329.
			width = (screenWidth / type) - DisplayUtil.getPxByDp(context, 20);
			layoutParams.height =(int)(width / 0.91);
			smallImg1.setLayoutParams(layoutParams);
			// The three small images share one LayoutParams instance, so changing it for one
			// changes all three.
			smallImg2.setLayoutParams(layoutParams);
			smallImg3.setLayoutParams(layoutParams);
			
			bigImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each listener reads the banners field when clicked, so the list must still
					// hold that index while the view is in use.
					BannerUtil.bannerLink(context, banners.get(0));
				}
			});
			smallImg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, banners.get(1));
				}
			});
			smallImg2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, banners.get(2));
				}
			});
			smallImg3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, banners.get(3));
				}
			});
			// The big and small images request different ImageUrlUtil variants of their banner
			// URLs, each showing a placeholder until loaded.
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(banners.get(0).getBannerResourceUrl(), 200), bigImg,R.drawable.loadingimg_banner);
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(banners.get(1).getBannerResourceUrl(), 120), smallImg1,R.drawable.loadingimg_banner);
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(banners.get(2).getBannerResourceUrl(), 120), smallImg2,R.drawable.loadingimg_banner);
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(banners.get(3).getBannerResourceUrl(), 120), smallImg3,R.drawable.loadingimg_banner);
		}else{
			this.setVisibility(View.GONE);
		}
	}

	private void initTwoImg(){
		// At least three banners are needed: index 0 is big, and 1 and 2 are small. With fewer,
		// the inflated layout is left without images or listeners.
		if(banners != null && banners.size()>2){
			ImageView bigImg = (ImageView) findViewById(R.id.home_bigimg_and_two_smallimg_template_big_img);
			ImageView smallImg1 = (ImageView) findViewById(R.id.home_bigimg_and_two_smallimg_template_small_img1);
			ImageView smallImg2 = (ImageView) findViewById(R.id.home_bigimg_and_two_smallimg_template_small_img2);
			//init 大图的尺寸
			ViewGroup.LayoutParams layoutParams = bigImg.getLayoutParams();
			int width = screenWidth - DisplayUtil.getPxByDp(context, 20);
			// With the same 1080 px screen and 60 px margin, the big height is 1020/2.78 = 366,
			// and the small width is 1080/2 - 60 = 480, giving height 240.
			layoutParams.height =(int)(width / 2.78);
			bigImg.setLayoutParams(layoutParams);
			//初始化小图
			layoutParams = smallImg1.getLayoutParams();
			width = (screenWidth / type) - DisplayUtil.getPxByDp(context, 20);
			layoutParams.height =width / 2;
			smallImg1.setLayoutParams(layoutParams);
			smallImg2.setLayoutParams(layoutParams);
			bigImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, banners.get(0));
					// Unlike the three-image listeners, each click here also sends a tracker event
					// with the floor name as category and action.
					TrackHelper.track().event(floorName, floorName).with(foorTracker);
				}
			});
			smallImg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, banners.get(1));
					TrackHelper.track().event(floorName, floorName).with(foorTracker);
				}
			});
			smallImg2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, banners.get(2));
					TrackHelper.track().event(floorName, floorName).with(foorTracker);
				}
			});
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(banners.get(0).getBannerResourceUrl(), 200), bigImg,R.drawable.loadingimg_banner);
			// The small images here use a different placeholder from the big one.
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(banners.get(1).getBannerResourceUrl(), 120), smallImg1,R.drawable.loadingimg_h);
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(banners.get(2).getBannerResourceUrl(), 120), smallImg2,R.drawable.loadingimg_h);
		}
	}
}
