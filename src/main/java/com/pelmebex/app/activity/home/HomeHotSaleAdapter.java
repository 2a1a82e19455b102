/*
 * Feeds a ViewPager with hot-sale product pages that wrap around without end. getCount reports
 * Integer.MAX_VALUE whenever there is at least one product. instantiateItem maps each pager
 * position back onto the list by remainder and inflates a page with title, price and image. Each
 * page shares one click listener across its detail, cart, review and favourite areas, and the
 * listener tells them apart by view id.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.product.PriceInfo;
import com.pelmebex.app.entity.product.PriceInfoHelper;
import com.pelmebex.app.util.AddWishUtil;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

class HomeHotSaleAdapter extends PagerAdapter {

	private List<RecommendItemInfo> recommendProducts;
	private Context mContext;

	HomeHotSaleAdapter(Context context, List<RecommendItemInfo> products) {
		this.mContext = context;
		this.recommendProducts = products;
		if(recommendProducts == null){
			recommendProducts = new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		// An empty list reports 0 pages, which also keeps instantiateItem from taking a remainder
		// by zero.
		return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
	}

	/**
	 * The number of distinct products, as opposed to the virtual page count.
	 */
	public int getRealCount(){
		return this.recommendProducts.size();
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no adapter state across recreation.
		return null;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.home_promote_viewpager_cell, null, false);
		TextView productTitleTextView = (TextView) view
				.findViewById(R.id.home_promote_cell_product_title);
		TextView productPriceTextView = (TextView) view
				.findViewById(R.id.home_promote_cell_product_price);

		// Wraps the virtual position onto the list. For example, with 4 products, position 9 shows
		// product 9 % 4 = 1.
		RecommendItemInfo productInfo = this.recommendProducts.get(position % getRealCount());
		productTitleTextView.setText(productInfo.getProductTitle());

		PriceInfo priceInfo = productInfo.getPrice();
		String sellPriceString = PriceInfoHelper.getTotalPrice(priceInfo);
		productPriceTextView.setText(sellPriceString);

		ImageView productImageView = (ImageView) view
				.findViewById(R.id.home_promote_cell_product_img);
		ImageLoaderUtil.displayImage(
				ImageUrlUtil.getImageUrl(productInfo.getImageUrl(), 140),
				productImageView, R.drawable.loadingimg_m);

		// One listener instance serves all four areas of this page and holds this page's product.
		PromoteProductOnClickListener onClickListener = new PromoteProductOnClickListener(
				mContext, productInfo);
		view.findViewById(R.id.home_promote_container_detail)
				.setOnClickListener(onClickListener);
		view.findViewById(R.id.home_promote_container_cart).setOnClickListener(
				onClickListener);
		view.findViewById(R.id.home_promote_container_review)
				.setOnClickListener(onClickListener);
		view.findViewById(R.id.home_promote_container_fav).setOnClickListener(
				onClickListener);

		((ViewPager) collection).addView(view, 0);
		// The returned view is both the page and the key that isViewFromObject compares and
		// destroyItem removes.
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Keeps PagerAdapter's default, POSITION_UNCHANGED, so existing pages are not rebuilt on
		// notifyDataSetChanged.
		return super.getItemPosition(object);
	}

	private class PromoteProductOnClickListener implements View.OnClickListener {
		private RecommendItemInfo mProductInfo;
		private Context mContext;

		public PromoteProductOnClickListener(Context context,
				RecommendItemInfo productInfo) {
			this.mProductInfo = productInfo;
			this.mContext = context;
		}

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.home_promote_container_detail:
				// 点击详情
				ProductUtil.goProductDetail(mContext, this.mProductInfo.getID());
				break;
			case R.id.home_promote_container_cart:
				// 点击购物车
				CartUtil.AddCart(mContext, this.mProductInfo.getID(), 1);
				break;
			case R.id.home_promote_container_fav:
				// 点击收藏
				AddWishUtil.addWish(mContext, mProductInfo.getID());
				break;
			case R.id.home_promote_container_review:
				// 点击晒单评价
				Bundle bundleReview = new Bundle();
				bundleReview.putInt("PRODUCT_SYSNO", this.mProductInfo.getID());
				bundleReview.putBoolean("PRODUCT_IS_SELECT_COMMENT_ITEM", true);
				ProductUtil.goProductDetail(mContext, bundleReview);
				break;
			}
		}
	}
}
