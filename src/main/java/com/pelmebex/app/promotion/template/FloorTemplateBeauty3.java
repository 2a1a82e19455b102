/*
 * Builds product tiles grouped by floor section inside floor_content_layout_4 of the shared floor
 * layout. The constructor inflates that layout into this view and, when an inflater exists, runs
 * findView and then setView. Each section gets its own block. Every product whose floor section
 * number matches the section's sysNo becomes a tile with an image, a title and a computed price,
 * and opens NewProductActivity with the product's sysNo when clicked.
 */
package com.pelmebex.app.promotion.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class FloorTemplateBeauty3 extends LinearLayout {
	private Context mContext;

	private ScrollView mScrollView;
	private LayoutInflater mLayoutInflater;

	private FloorEntityInfo mInfo;
	private HashMap<Integer, List<FloorItemProduct>> mMapProduts;

	private LinearLayout mContentLayout4;

	public FloorTemplateBeauty3(Context context, FloorEntityInfo info,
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
		mContentLayout4 = (LinearLayout) findViewById(R.id.floor_content_layout_4);
	}

	private void setView() {
		if (mInfo != null) {
			setTextShopingView();
		}
	}

	private void setTextShopingView() {
		mContentLayout4.removeAllViews();
		// Whether any blocks are built depends on the products, but the number of blocks follows
		// the sections, so a section without products gets an empty block.
		if (mInfo.getProducts() != null && mInfo.getProducts().size() > 0) {
			for (FloorSectionEntity floorSectionEntity : mInfo
					.getFloorSections()) {
				View itemContentLayout = mLayoutInflater
						.inflate(R.layout.floor_template_content_layout4, null);
				LinearLayout itemLayout = (LinearLayout) itemContentLayout
						.findViewById(R.id.floor_content_layout);
				setSecondBannerView(itemLayout, floorSectionEntity);
				mContentLayout4.addView(itemContentLayout);
			}
			// Shown once all blocks are added, and hidden when the product list is null or empty.
			mContentLayout4.setVisibility(View.VISIBLE);
		} else {
			mContentLayout4.setVisibility(View.GONE);
		}
	}

	private void setSecondBannerView(LinearLayout itemLayout,
			FloorSectionEntity floorSectionEntity) {
		itemLayout.removeAllViews();

		// Tiles keep product-list order. A product whose section number matches no section is not
		// shown.
		for (final FloorItemProduct product : mInfo.getProducts()) {
			if (floorSectionEntity.getSysNo() == product.getFloorSectionSysNo()) {
				LinearLayout mLayout = (LinearLayout) mLayoutInflater.inflate(
						R.layout.item_floor_content_layout, null);

				ImageView floor_content_imageview = (ImageView) mLayout
						.findViewById(R.id.floor_content_imageview); // 图片
				TextView floor_content_name = (TextView) mLayout
						.findViewById(R.id.floor_content_name);// 商品名称
				TextView floor_content_price = (TextView) mLayout
						.findViewById(R.id.floor_content_price);// 价格

				// The default image string goes to the loader unchanged, with loadingimg_h as the
				// placeholder.
				ImageLoaderUtil.displayImage(product.getDefaultImage(),
						floor_content_imageview, R.drawable.loadingimg_h);
				floor_content_name.setText(product.getProductTitle());

				// The price is the phone value plus the cash rebate when the phone value is
				// positive, otherwise the real price plus the rebate. For example, real 50 with
				// rebate 5 and phone 0 shows 55, while phone 45 shows 50.
				double realPrice = product.getRealPrice()
						+ product.getCashRebate();
				if (product.getPhoneValue() > 0) {
					realPrice = product.getPhoneValue()
							+ product.getCashRebate();
				}
				floor_content_price.setText(StringUtil
						.priceToString(realPrice) + "元");
				itemLayout.addView(mLayout);

				// The final loop variable lets each tile open its own product under the bundle key
				// PRODUCT_SYSNO.
				mLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("PRODUCT_SYSNO",
								product.getProductSysNo());
						IntentUtil.redirectToNextActivity(mContext,
								NewProductActivity.class, bundle);
					}
				});
			}
		}
	}
}
