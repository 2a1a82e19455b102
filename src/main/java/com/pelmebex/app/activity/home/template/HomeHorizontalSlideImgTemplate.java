/*
 * Builds a white home-page floor that inflates a horizontal container and adds one fixed-size
 * ImageView per banner of a FloorEntityInfo. Each image loads its banner picture and opens the
 * banner link when tapped. The public constructor derives the image size from the screen width and
 * a per-screen count, then delegates to the protected constructor, which subclasses call with
 * their own sizes. Each tap also sends a tracking event named after the floor, and a floor without
 * banners hides itself.
 */
package com.pelmebex.app.activity.home.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

/**
 * 一屏两张或三张广告图，多出的横向滑动
 */
public class HomeHorizontalSlideImgTemplate extends LinearLayout {

	private Context context;
	private Tracker foorTracker;
	/**
	 * Used as both event category and action in tracking; the default stays when the floor name is
	 * empty.
	 */
	private String floorName = "楼层未命名";

	public HomeHorizontalSlideImgTemplate(Context context, FloorEntityInfo item, int type, Tracker tracker) {
		// Width is the screen width divided by type, and height is two thirds of that; a 1080 px
		// screen with type 2 gives 540 by 360 slots.
		this(context, item, DisplayUtil.getScreenWidth((Activity) context) / type, DisplayUtil.getScreenWidth((Activity) context) * 2 / 3 / type, tracker);
	}

	/**
	 * 每张图宽width高height，依次加到横向容器中，点击跳转
	 */
	protected HomeHorizontalSlideImgTemplate(Context context, FloorEntityInfo item, int width, int height, Tracker tracker) {
		super(context);
		this.context = context;
		this.foorTracker = tracker;
		if (!StringUtil.isEmpty(item.getFloorName())) {
			floorName = item.getFloorName();
		}
		setBackgroundColor(context.getResources().getColor(R.color.white));
		LayoutInflater.from(context).inflate(R.layout.home_horizontal_img_layout, this);
		// Runs after inflation because fillImages looks up the container inside the inflated
		// layout.
		fillImages(item.getBanners(), width, height);
	}

	private void fillImages(List<BannerInfo> banners, int width, int height) {
		// A null or empty banner list collapses the whole floor with GONE instead of leaving a
		// blank white band.
		if (banners == null || banners.size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		LinearLayout container = (LinearLayout) findViewById(R.id.home_horizontal_img_container);
		int margin = DisplayUtil.getPxByDp(context, 2);
		for (final BannerInfo banner : banners) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The 2 dp margin on each side is taken out of the width, so each slot still occupies
			// exactly width; at density 3 the margin is 6 px, giving a 528 px image in a 540 px
			// slot.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - 2 * margin, height);
			params.setMargins(margin, margin, margin, margin);
			container.addView(imageView, params);
			ImageLoaderUtil.displayImage(banner.getBannerResourceUrl(), imageView, R.drawable.loadingimg_banner);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, banner);
					// Tracking runs after the link call and uses the floor name fixed at
					// construction time.
					TrackHelper.track().event(floorName, floorName).with(foorTracker);
				}
			});
		}
	}
}
