/*
 * Shows every banner of a floor as a full-width header image, stacked vertically, and each one
 * opens its banner link when tapped. The constructor keeps the context and floor in fields,
 * inflates the container, then setHeadView fills it. Banners without an image URL are skipped. If
 * every banner is skipped, the floor stays visible but empty.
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
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

/**
 * 头部模板2：通栏显示全部头图
 */
public class FloorTemplateHead2 extends LinearLayout {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private FloorEntityInfo mInfo;
	private LinearLayout mImageLayout;

	public FloorTemplateHead2(Context context, FloorEntityInfo info, ScrollView an_scrollView) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		mInfo = info;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.floor_template_head2_layout, this);
			mImageLayout = (LinearLayout) findViewById(R.id.floor_head2_image_layout);
			setHeadView();
		}
	}

	private void setHeadView() {
		// Clearing first means a repeated call rebuilds the list instead of appending duplicates.
		mImageLayout.removeAllViews();
		// Only a null or empty banner list hides the floor.
		if (mInfo.getBanners() == null || mInfo.getBanners().size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		// 头图高度按宽度比例计算
		int height = (int) (DisplayUtil.getScreenWidth((Activity) mContext) / 1.6);
		for (final BannerInfo item : mInfo.getBanners()) {
			if (StringUtil.isEmpty(item.getBannerResourceUrl())) {
				continue;
			}
			// Each item is inflated without a parent and added to the container at the end of the
			// loop.
			LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template_headimg_layout, null);
			ImageView imageView = (ImageView) itemLayout.findViewById(R.id.floor_head_imageview);
			imageView.getLayoutParams().height = height;
			ImageLoaderUtil.displayImage(item.getBannerResourceUrl(), imageView, R.drawable.loadingimg_h);
			// The click target is the whole item layout, not just the image.
			itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(mContext, item);
				}
			});
			mImageLayout.addView(itemLayout);
		}
	}
}
