/*
 * Lays out a floor's banners as a grid of clickable images, starting a new horizontal row inside
 * the inflated container every `columns` items. The constructor maps a count of 9 to three columns
 * and then calls setView. setView sizes every cell from the screen width, so one full row spans
 * the screen edge to edge.
 */
package com.pelmebex.app.promotion.template;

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

import java.util.List;

/**
 * 广告图模板：每行count张图（9为九宫格，每行3张）
 */
public class FloorTemplateAdImg extends LinearLayout {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private LinearLayout mImageLayout;

	public FloorTemplateAdImg(Context context, FloorEntityInfo info, int count) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.floor_template_adimg_layout, this);
			mImageLayout = (LinearLayout) findViewById(R.id.floor_template_adimg_layout);
			// A count of 9 means a nine-grid with three per row; any other count is used directly
			// as the number of columns.
			setView(info.getBanners(), count == 9 ? 3 : count);
		}
	}

	private void setView(List<BannerInfo> banners, int columns) {
		mImageLayout.removeAllViews();
		// With no banners or a non-positive column count the whole floor is hidden; the column
		// check also keeps the division below from dividing by zero.
		if (banners == null || banners.size() == 0 || columns <= 0) {
			setVisibility(View.GONE);
			return;
		}
		int width = DisplayUtil.getScreenWidth((Activity) mContext) / columns;
		// 单张图按720x240比例，多张图按正方形
		int height = columns == 1 ? width / 3 : width;
		LinearLayout rowLayout = null;
		for (int i = 0; i < banners.size(); i++) {
			// Rows start at multiples of columns, so rowLayout is set on the first pass. For
			// example, 5 banners in 3 columns start rows at indices 0 and 3, and the second row
			// holds two images.
			if (i % columns == 0) {
				rowLayout = new LinearLayout(mContext);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				mImageLayout.addView(rowLayout);
			}
			final BannerInfo item = banners.get(i);
			// The image is inflated against the row without attaching it, and the explicit
			// LayoutParams set next replace whatever size the item layout declares.
			ImageView imageView = (ImageView) mLayoutInflater.inflate(R.layout.floor_template_adimg_item, rowLayout, false);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			ImageLoaderUtil.displayImage(item.getBannerResourceUrl(), imageView, R.drawable.loadingimg_h);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(mContext, item);
				}
			});
			rowLayout.addView(imageView);
		}
	}
}
