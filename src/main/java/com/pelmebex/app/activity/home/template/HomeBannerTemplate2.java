/*
 * Builds one home-page floor as a white, full-width banner block. The constructor reads the
 * floor's banners and name, inflates the layout into itself, then runs findView before setView.
 * findView sizes the head image from the screen width and type. setView picks banners through
 * getHeadView and getIconFlagBanner, which also store their picks in fields. onClick reads those
 * stored picks to open a banner link and logs a tracker event named after the floor, so the picks
 * must exist before any click.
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
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

public class HomeBannerTemplate2 extends LinearLayout implements View.OnClickListener{
	
	
	/**
	 * The type sets the head image's aspect and whether the flag image can show; any other value
	 * keeps the layout's own head height and leaves the flag view as inflated.
	 */
	public static final int INCLUDED_SMALL_IMG = 1;
	public static final int NOT_INCLUDED_SMALL_IMG = 2;
	
	
	private ImageView  headImage;
	
	private ImageView iconFlagImageView;
	
	private LayoutInflater mLayoutInflater;
	
	private Context context;
	
	private List<BannerInfo> defaultBanners;
	
	private BannerInfo showBannerInfo;
	private BannerInfo showSmallBannerInfo;
	
	private int type;
	
	
	private Tracker foorTracker;
	private String floorNameBg = "楼层未命名";
	private String floorName;
	
	private FloorEntityInfo items;
	
	
	/**
	 * items must not be null, and context must be an Activity because findView casts it to read
	 * the screen width.
	 */
	public HomeBannerTemplate2(Context context, int type ,FloorEntityInfo items,Tracker foorTracker) {
		super(context);
		this.type=type;
		this.context=context;
		this.foorTracker = foorTracker;
		this.defaultBanners= items.getBanners();
		this.items = items;
		if (!StringUtil.isEmpty(items.getFloorName())) {
			this.floorName = items.getFloorName();
		}else{
			this.floorName = floorNameBg;
		}
		
		LinearLayout.LayoutParams layoutParams=new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setBackgroundColor(context.getResources().getColor(R.color.white));
		
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(mLayoutInflater!=null){
			mLayoutInflater.inflate(R.layout.home_banner_layout2, this);
			init();
		}
	}
	
	private void init(){
		findView();
		setView();
	}
	
	
	private  void findView(){
		headImage = (ImageView) findViewById(R.id.home_banner2_head_iv);
		iconFlagImageView = (ImageView) findViewById(R.id.home_huodong_flag);
		headImage.setOnClickListener(this);
		iconFlagImageView.setOnClickListener(this);
		ViewGroup.LayoutParams layoutParams = headImage.getLayoutParams();
		int screenWidth = DisplayUtil.getScreenWidth((Activity) context);
		// For a 1080 px screen, this height is 1070*256/710 = 385 and the flag-type height is
		// 1070*376/710 = 566, with integer division dropping the fraction.
		if (type== NOT_INCLUDED_SMALL_IMG) {
//			TODO 测试WithStore的图片尺寸是710 256，调整适配
		    layoutParams.height = (screenWidth-10)*256/710;
		    iconFlagImageView.setVisibility(View.GONE);
		}else if(type==INCLUDED_SMALL_IMG){
			layoutParams.height = (screenWidth-10)*376/710;
		}
		headImage.setLayoutParams(layoutParams);
	}
	
	
	private void setView(){
		// An absent or empty banner list hides the whole floor.
		if (defaultBanners != null && defaultBanners.size() > 0) {
			BannerInfo bannerInfoHeadImage = getHeadView(items);
			if (bannerInfoHeadImage!=null
					&&!StringUtil.isEmpty(bannerInfoHeadImage.getBannerResourceUrl())) {
				ImageLoaderUtil.displayImage(bannerInfoHeadImage.getBannerResourceUrl(),
						headImage, R.drawable.loadingimg_banner);
			}
			// Only the flag type looks for a position-1 banner; if none is usable, the flag view
			// is hidden so no empty slot remains.
			if (type == INCLUDED_SMALL_IMG) {
				BannerInfo bannerInfoFlagImage = getIconFlagBanner(defaultBanners);
				if (bannerInfoFlagImage != null
						&& !StringUtil.isEmpty(bannerInfoFlagImage
								.getBannerResourceUrl()) && type == INCLUDED_SMALL_IMG) {
					iconFlagImageView.setVisibility(View.VISIBLE);
					ImageLoaderUtil.displayImage(bannerInfoFlagImage.getBannerResourceUrl(),
							iconFlagImageView, R.drawable.loadingimg_s);
				} else {
					iconFlagImageView.setVisibility(View.GONE);
				}
			}
		}else{
			setVisibility(View.GONE);
		}
		
	}
	
	private BannerInfo getHeadView(FloorEntityInfo item) {
		BannerInfo bannerInfo = null;
		// The section-priority path runs only for the banner-only type with more than one banner
		// and more than one section; otherwise the first position-0 banner with a non-empty URL is
		// used.
		if (type == NOT_INCLUDED_SMALL_IMG && defaultBanners.size() > 1 && item.getFloorSections()!=null && item.getFloorSections().size()>1) {
			//存在多个板块顺序，先取其中优先级跟板块ID匹配的
			//从items中获取当前的板块
			List<FloorSectionEntity> floorSectionEntities = item.getFloorSections();
			//遍历取优先级最大的board
			FloorSectionEntity priorityFloorEntry = floorSectionEntities.get(0);
			// The lowest priority number wins, and ties keep the earlier section because the
			// comparison is strict; for example, priorities 3, 1, 1 select the second section.
			for (FloorSectionEntity floorEntity : floorSectionEntities) {
				if (priorityFloorEntry.getPriority() > floorEntity.getPriority()) {
					priorityFloorEntry = floorEntity;
				}
			}
			List<BannerInfo> notSortBannerInfo = new ArrayList<>();
			// Only banners tied to the chosen section's sysNo compete; if none match, the result
			// stays null and no head image is loaded.
			for (BannerInfo banner : defaultBanners) {
				if (banner.getFloorSectionSysNo() == priorityFloorEntry.getSysNo()) {
					notSortBannerInfo.add(banner);
				}
			}
			//遍历图片，取优先级最大的banner
			if (notSortBannerInfo.size()>0) {
				bannerInfo = notSortBannerInfo.get(0);
				for (BannerInfo info: notSortBannerInfo) {
					if (bannerInfo.getPriority() > info.getPriority()) {
						bannerInfo = info;
					}
				}
			}

		}else{
			//否则取大尺寸图片
			for (int i = 0; i<defaultBanners.size(); i++) {
				if (defaultBanners.get(i).getItemPosition() == 0&&!StringUtil.isEmpty(defaultBanners.get(i).getBannerResourceUrl())) {
					bannerInfo = defaultBanners.get(i);
					break;
				}
			}
		}
		// Stored so that onClick opens the same banner that was displayed.
		showBannerInfo = bannerInfo;
		return bannerInfo;
	}
	
	private BannerInfo getIconFlagBanner(List<BannerInfo> bannerInfos){
		BannerInfo bannerInfo = null;
		for (int i = 0;i<bannerInfos.size();i++) {
			if (bannerInfos.get(i).getItemPosition() ==1&&!StringUtil.isEmpty(bannerInfos.get(i).getBannerResourceUrl())) {
				bannerInfo = bannerInfos.get(i);
				break;
			}
		}
		showSmallBannerInfo = bannerInfo;
		return bannerInfo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_banner2_head_iv:
			if (showBannerInfo != null) {
				BannerUtil.bannerLink(context, showBannerInfo);
			}
			// The event is sent even when no banner was picked, with the floor name as both
			// category and action.
			TrackHelper.track().event(floorName, floorName).with(foorTracker);
			break;
		case R.id.home_huodong_flag:
			if (showSmallBannerInfo!=null) {
				BannerUtil.bannerLink(context, showSmallBannerInfo);
			}
			TrackHelper.track().event(floorName, floorName).with(foorTracker);
			break;
		}
		
	}
}
