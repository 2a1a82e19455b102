/*
 * Home list cell holding a banner ViewPager. fillHolder inflates the cell and tags it with this
 * holder for reuse. fillData, only for cell type 66, sets a new pager adapter over the cell's
 * banner list. fillHolder must run first, since fillData uses the pager it found.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.HomeCellItemInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Cell图片轮播ViewHolder
 */
class HomeCellBannerViewHolder implements HomeCellViewHolder {

	private Context mContext;
	private ViewPager mViewPager;

	HomeCellBannerViewHolder(Context context) {
		mContext = context;
	}

	@Override
	public View fillHolder(LayoutInflater layoutInflater, HomeCellItemInfo info) {
		View convertView = layoutInflater.inflate(R.layout.home_cell_banner, null);
		mViewPager = (ViewPager) convertView.findViewById(R.id.home_cell_banner_viewpager);
		convertView.setTag(this);
		return convertView;
	}

	@Override
	public void fillData(HomeCellItemInfo info) {
		if (info.getType() == 66) {
			// The data is cast unchecked to a banner list; null gives a pager with no pages.
			List<BannerInfo> banners = (List<BannerInfo>) info.getData();
			final List<BannerInfo> list = banners == null ? new ArrayList<BannerInfo>() : banners;
			mViewPager.setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					return list.size();
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {
					// Each page object is the ImageView itself, which instantiateItem adds to the
					// pager and destroyItem removes.
					return view == object;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					final BannerInfo banner = list.get(position);
					ImageView imageView = new ImageView(mContext);
					// Stretched to fill the page; a tap hands the banner to BannerUtil.bannerLink.
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoaderUtil.displayImage(banner.getBannerResourceUrl(), imageView, R.drawable.loadingimg_banner);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BannerUtil.bannerLink(mContext, banner);
						}
					});
					container.addView(imageView);
					return imageView;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}
			});
		}
	}
}
