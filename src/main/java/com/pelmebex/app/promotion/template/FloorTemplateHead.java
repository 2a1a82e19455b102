/*
 * Shows the head banner of a promotion floor: the first banner with a nonempty image URL is drawn
 * as a single full-width image that opens its target through BannerUtil.bannerLink when tapped.
 * Its height is derived from the screen width, so the image keeps one aspect ratio on every
 * screen. With no banners the whole template is hidden. The context must be an Activity, because
 * screen size and dp conversion go through that cast.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class FloorTemplateHead extends LinearLayout {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private FloorEntityInfo mInfo;
	private ScrollView mScrollView;
	private HashMap<Integer, List<FloorItemProduct>> mMapProduts;
	private LinearLayout mImageLayout;

	public FloorTemplateHead(Context context, FloorEntityInfo info,
			ScrollView an_scrollView) {
		super(context);

		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		mContext = context;
		mInfo = info;
		mScrollView = an_scrollView;

		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If no LayoutInflater is returned, nothing is inflated and init never runs.
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.floor_template01_layout, this);

			init();
		}
	}

	private void init() {
		findView();
		setView();
	}

	private void findView() {
		mImageLayout = (LinearLayout) findViewById(R.id.floor_head_image_layout);

	}

	private void setView() {
		if (mInfo != null) {
			setHeadView();
		}
	}

	private void setHeadView() {
		mImageLayout.removeAllViews();
		// Example of the height: a 1080px screen at density 3 gives (1080 - 60) / 1.38, about
		// 739px.
		if (mInfo.getBanners() != null && mInfo.getBanners().size() > 0) {
			// banner图高度按宽度比例计算
			int height = (int) ((DisplayUtil
					.getScreenWidth((Activity) mContext) - DisplayUtil
					.getPxByDp((Activity) mContext, 20)) / 1.38);

			// flag lets only the first banner with an image through; every later banner is
			// skipped.
			boolean flag = true;
			for (final BannerInfo item : mInfo.getBanners()) {
				if (!StringUtil.isEmpty(item.getBannerResourceUrl())) {
					if (flag) {

						LinearLayout itemLayout = (LinearLayout) mLayoutInflater
								.inflate(
										R.layout.floor_template_headimg_layout,
										null);
						ImageView imageView = (ImageView) itemLayout
								.findViewById(R.id.floor_head_imageview);
						imageView.getLayoutParams().height = height;
						ImageLoaderUtil.displayImage(
								item.getBannerResourceUrl(), imageView,
								R.drawable.loadingimg_h);
						itemLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								BannerUtil.bannerLink(mContext, item);
							}
						});
						mImageLayout.addView(itemLayout);
						flag = false;
					}

				}
			}
			// The image layout is shown even when no banner had an image URL, so it can stay
			// empty.
			this.mImageLayout.setVisibility(View.VISIBLE);
		} else {
			// Hides this whole template, not just the image layout.
			this.setVisibility(View.GONE);
			mImageLayout.setVisibility(View.GONE);
		}

	}

}
