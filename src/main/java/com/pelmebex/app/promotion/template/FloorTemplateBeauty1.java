/*
 * Builds a floor of product rows grouped by floor section inside floor_content_layout_2 of the
 * shared floor layout. The constructor inflates that layout into this view and, when an inflater
 * exists, runs findView and then setView. Each section gets an inflated block with its name as a
 * heading and one row for each product whose floor section number matches the section's sysNo. A
 * row shows image, title, subtitle, country, market price and a computed selling price, and opens
 * NewProductActivity with the product's sysNo when clicked.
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
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class FloorTemplateBeauty1 extends LinearLayout {
	private Context mContext;

	private ScrollView mScrollView;
	private LayoutInflater mLayoutInflater;

	private FloorEntityInfo mInfo;
	private HashMap<Integer, List<FloorItemProduct>> mMapProduts;

	private LinearLayout mContentLayout2;

	public FloorTemplateBeauty1(Context context, FloorEntityInfo info,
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
		// With a null inflater nothing is inflated and mContentLayout2 stays null.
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
		mContentLayout2 = (LinearLayout) findViewById(R.id.floor_content_layout_2);
	}

	private void setView() {
		if (mInfo != null) {
			setTextShopingView();
		}
	}

	private void setTextShopingView() {
		// Clearing first keeps a repeated call from duplicating blocks.
		mContentLayout2.removeAllViews();
		// Whether any blocks are built depends on the products, but the number of blocks follows
		// the sections. A section with no products still gets a heading and no rows.
		if (mInfo.getProducts() != null && mInfo.getProducts().size() > 0) {
			for (FloorSectionEntity floorSectionEntity : mInfo
					.getFloorSections()) {
				View itemContentLayout = mLayoutInflater
						.inflate(R.layout.floor_template_content_layout2, null);
				LinearLayout itemLayout = (LinearLayout) itemContentLayout
						.findViewById(R.id.floor_control);
				TextView text_shoping = (TextView) itemContentLayout
						.findViewById(R.id.floor_shoping);
				setSecondBannerView(itemLayout, floorSectionEntity);
				mContentLayout2.addView(itemContentLayout);
				// This runs on every pass, which has the same effect as setting it once after the
				// loop.
				mContentLayout2.setVisibility(View.VISIBLE);

				// A hiden value of 1 hides the heading. Any other value shows the section name cut
				// to its first 8 characters, so a 12-character name shows characters 0 to 7 and a
				// name of 8 or fewer characters shows whole.
				if (floorSectionEntity.getHiden() == 1) {
					text_shoping.setVisibility(View.GONE);
				} else {
					text_shoping
							.setText((floorSectionEntity.getSectionName()
									.length() > 8) ? floorSectionEntity
									.getSectionName().substring(0, 8)
									: floorSectionEntity.getSectionName());
				}
			}
		} else {
			mContentLayout2.setVisibility(View.GONE);
		}
	}

	private void setSecondBannerView(LinearLayout itemLayout,
			FloorSectionEntity floorSectionEntity) {
		itemLayout.removeAllViews();

		// The full product list is walked once per section, so the work grows with sections times
		// products. A product whose section number matches no section is never shown.
		for (final FloorItemProduct product : mInfo.getProducts()) {
			if (floorSectionEntity.getSysNo() == product.getFloorSectionSysNo()) {
				LinearLayout mLayout = (LinearLayout) mLayoutInflater.inflate(
						R.layout.item_floor_templecontent, null);

				TextView thank_you_pay_type = (TextView) mLayout
						.findViewById(R.id.thank_you_pay_type_textview);
				ImageView floor_product_icon = (ImageView) mLayout
						.findViewById(R.id.floor_product_icon);
				TextView floor_product_title = (TextView) mLayout
						.findViewById(R.id.floor_product_title);
				TextView floor_product_other = (TextView) mLayout
						.findViewById(R.id.floor_product_other);

				TextView floor_product_reduce = (TextView) mLayout
						.findViewById(R.id.floor_product_reduce);

				TextView floor_product_price_fal = (TextView) mLayout
						.findViewById(R.id.floor_product_price_fal);
				TextView floor_product_price_rel = (TextView) mLayout
						.findViewById(R.id.floor_product_price_rel);

				// The default image passes through ImageUrlUtil.getImage and then getImageUrl
				// before loading, with loadingimg_h as the placeholder.
				ImageLoaderUtil.displayImage(
						ImageUrlUtil.getImageUrl(ImageUrlUtil.getImage(product
								.getDefaultImage())), floor_product_icon,
						R.drawable.loadingimg_h);
				floor_product_title.setText(product.getProductTitle());
				floor_product_reduce.setText(product.getProductSubTitle());
				// The country name gets a fixed suffix, and the basic price gets a fixed label
				// prefix.
				floor_product_other.setText(product.getCountryName() + "进口");
				floor_product_price_fal.setText("市场价"
						+ StringUtil
								.priceToString(product.getBasicPrice()));
				// The selling price is the real price plus the cash rebate, but a positive phone
				// value replaces the real price. For example, real 99 with rebate 10 and phone 0
				// gives 109, while phone 89 gives 99.
				double realPrice = product.getRealPrice()
						+ product.getCashRebate();
				if (product.getPhoneValue() > 0) {
					realPrice = product.getPhoneValue()
							+ product.getCashRebate();
				}
				floor_product_price_rel.setText(StringUtil
						.priceToString(realPrice) + "元");

				itemLayout.addView(mLayout);
				// The final loop variable lets each row open its own product under the bundle key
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
