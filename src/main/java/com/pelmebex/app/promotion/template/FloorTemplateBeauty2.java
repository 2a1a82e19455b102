/*
 * Shows products as grids, one per floor section, stacked inside a single block in
 * floor_content_layout_3 of the shared floor layout. The constructor inflates that layout into
 * this view and, when an inflater exists, runs findView and then setView. setSecondBannerView
 * groups the products by matching floor section number and gives each group to its own MyAdapter.
 * The adapter binds an image and a title per cell and opens NewProductActivity with the product's
 * sysNo when a cell is clicked.
 */
package com.pelmebex.app.promotion.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class FloorTemplateBeauty2 extends LinearLayout {
	private Context mContext;

	private ScrollView mScrollView;
	private LayoutInflater mLayoutInflater;

	private FloorEntityInfo mInfo;

	/**
	 * Bound to floor_content_layout_3 in findView.
	 */
	private LinearLayout mContentLayout4;
	/**
	 * Gets a fresh list for each section, so after building it holds only the last section's
	 * products, while each adapter keeps the list it was given.
	 */
	List<FloorItemProduct> MyProducts;

	public FloorTemplateBeauty2(Context context, FloorEntityInfo info,
			ScrollView scrollView) {
		super(context);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		this.mContext = context;
		this.mInfo = info;
		this.mScrollView = scrollView;

		mLayoutInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null inflater nothing is inflated and mContentLayout4 stays null.
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.floor_template_beauty_layout,
					this);
			init();
		}
	}

	private void init() {
		findView();
		setView();
	}

	private void findView() {
		mContentLayout4 = (LinearLayout) findViewById(R.id.floor_content_layout_3);
	}

	private void setView() {
		if (mInfo != null) {
			setTextShopingView();
		}
	}

	private void setTextShopingView() {
		mContentLayout4.removeAllViews();
		// Only one block is inflated, whatever the number of sections; the per-section grids are
		// stacked inside it.
		if (mInfo.getProducts() != null && mInfo.getProducts().size() > 0) {
			View itemContentLayout = mLayoutInflater.inflate(
					R.layout.floor_template_content_layout6, null);
			LinearLayout itemLayout = (LinearLayout) itemContentLayout
					.findViewById(R.id.floor_content_layout);
			setSecondBannerView(itemLayout);
			mContentLayout4.addView(itemContentLayout);
			mContentLayout4.setVisibility(View.VISIBLE);
		} else {
			mContentLayout4.setVisibility(View.GONE);
		}
	}

	private void setSecondBannerView(LinearLayout itemLayout) {
		itemLayout.removeAllViews();
		// A section with no matching products still gets a grid, with zero cells.
		for (FloorSectionEntity floorSectionEntity : mInfo.getFloorSections()) {
			MyProducts = new ArrayList<FloorItemProduct>();
			LinearLayout itemContentLayout = (LinearLayout) mLayoutInflater
					.inflate(R.layout.floor_template_content_listview, null);
			MyGridView mGridView = (MyGridView) itemContentLayout
					.findViewById(R.id.product_recomand_listview);
			for (FloorItemProduct Product : mInfo.getProducts()) {
				if (floorSectionEntity.getSysNo() == Product
						.getFloorSectionSysNo()) {
					MyProducts.add(Product);
				}
			}

			MyAdapter mAdapter = new MyAdapter(mContext, MyProducts);
			mGridView.setAdapter(mAdapter);
			itemLayout.addView(itemContentLayout);
		}
	}

	/**
	 * Adapts one section's product list to a grid. getItem and getItemId both return the position,
	 * not the product.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private List<FloorItemProduct> mProduct;

		private MyAdapter(Context context, List<FloorItemProduct> floorProducts) {
			mInflater = LayoutInflater.from(context);
			this.mProduct = floorProducts;
		}

		@Override
		public int getCount() {
			return mProduct.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ProductListViewHolder holder = null;
			// A recycled view is reused only if it carries a holder tag. Otherwise a new cell is
			// inflated and its three child views are cached in a holder set as the tag.
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(
						R.layout.floor_template_content_item, null);
				holder = new ProductListViewHolder();
				holder.linControl = (LinearLayout) convertView
						.findViewById(R.id.lin_control);
				holder.floorProductIcon1 = (ImageView) convertView
						.findViewById(R.id.floor_product_icon1);
				holder.floorProductTitle1 = (TextView) convertView
						.findViewById(R.id.floor_product_title1);
				convertView.setTag(holder);
			} else {
				holder = (ProductListViewHolder) convertView.getTag();
			}
			// The default image string goes to the loader unchanged, with loadingimg_h as the
			// placeholder.
			ImageLoaderUtil.displayImage(
					mProduct.get(position).getDefaultImage(),
					holder.floorProductIcon1, R.drawable.loadingimg_h);
			holder.floorProductTitle1.setText(mProduct.get(position)
					.getProductTitle());
			// The listener is set on every bind, so a recycled cell opens the product at its
			// current position, looked up in mProduct when clicked.
			holder.linControl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("PRODUCT_SYSNO", mProduct.get(position)
							.getProductSysNo());
					IntentUtil.redirectToNextActivity(mContext,
							NewProductActivity.class, bundle);
				}
			});
			return convertView;
		}

		public class ProductListViewHolder {
			private LinearLayout linControl;
			private ImageView floorProductIcon1;
			private TextView floorProductTitle1;
		}
	}

}
