/*
 * Builds a vertical floor of coupon sections from a FloorEntityInfo. Products and coupons are
 * first grouped by floor section number. Then each section that has a coupon gets an inflated
 * block showing the store logo and name, a claim-coupon label and its products three to a row.
 * Each block goes into the main content layout in section order, after a thin red bar. Taps claim
 * the coupon, open the store screen or open the product screen. The view hides itself when there
 * are no sections or no products.
 */
package com.pelmebex.app.promotion.template;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemCoupon;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.ReceiveCouponUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloorMSiteCouponTemplate extends LinearLayout {
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	/**
	 * 每一个Floor的数据列表
	 */
	private HashMap<Integer, List<FloorItemProduct>> mMapProduts;
	/**
	 * Coupon per floor section number, filled in getTabPacket; a later coupon with the same
	 * section number replaces an earlier one, and sections absent from this map are not drawn.
	 */
	private HashMap<Integer, FloorItemCoupon> mMapCoupon = new HashMap<Integer, FloorItemCoupon>();

	/**
	 * This is the same object as this view, because inflating with this as root attaches the
	 * layout and returns the root.
	 */
	private View mainViewLayout;

	private FloorEntityInfo mInfo;

	/**
	 * 主要的layout的引用
	 */
	private LinearLayout mainLayout;
	/**
	 * These view fields are reassigned for every section drawn, so afterwards they refer to the
	 * last block; the click listeners use captured coupon and product objects instead.
	 */
	private LinearLayout contentLayout;
	private LinearLayout productContentLayout;
	private RelativeLayout gotoCoupon;
	private ImageView storeLogo;
	private TextView storeName;
	private TextView couponName;
	private TextView couponType;

	public FloorMSiteCouponTemplate(Context context, FloorEntityInfo info) {
		super(context);

		this.setOrientation(VERTICAL);

		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		this.mContext = context;
		this.mInfo = info;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Without an inflater nothing is built and the view stays empty.
		if (mLayoutInflater != null) {
			mainViewLayout = mLayoutInflater.inflate(R.layout.floor_template05_main_layout, this);
			init();
		}

	}

	private void init() {
		findView();
		setView();
	}

	private void findView() {
		mainLayout = (LinearLayout) mainViewLayout.findViewById(R.id.floor_template05_main_content_layout);
	}

	private void setView() {
		if (mInfo != null) {
			setContentView();
		}
	}

	private void setContentView() {
		if (mInfo.getFloorSections() != null && mInfo.getFloorSections().size() > 0) {
			// This must run before the loop, because it fills both lookup maps that the loop
			// reads.
			getTabPacket();
			for (final FloorSectionEntity item : mInfo.getFloorSections()) {
				// Sections without a mapped coupon produce no block at all, even if products exist
				// for them.
				if (item != null && mMapCoupon.containsKey(item.getSysNo()) &&
						mMapCoupon.get(item.getSysNo()) != null) {
					final FloorItemCoupon itemCoupon = mMapCoupon.get(item.getSysNo());
					contentLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template05_layout, null);
					storeLogo = (ImageView) contentLayout.findViewById(R.id.floor_template05_store_logo);
					storeName = (TextView) contentLayout.findViewById(R.id.floor_template05_store_name);
					gotoCoupon = (RelativeLayout) contentLayout.findViewById(R.id.floor_template05_goto_store);
					couponName = (TextView) contentLayout.findViewById(R.id.floor_template05_coupon_name);
					productContentLayout = (LinearLayout) contentLayout.findViewById(R.id.floor_template05_content_layout);

					//设置logo
					ImageLoaderUtil.displayImage(itemCoupon.getLogoUrl(), storeLogo, R.drawable.ico_store_logo);
					// A blank store name falls back to a fixed literal.
					storeName.setText(StringUtil.isEmpty(itemCoupon.getStoreName()) ? "跨境通" : itemCoupon.getStoreName());
					StringBuffer priceSb = new StringBuffer();
					for (FloorItemCoupon.CouponDiscount couponDiscount : itemCoupon.getCouponDiscountList()) {
						if (couponDiscount.getDiscountType() == 0) {
							//折，0表示折扣，1表示金额
							String value = StringUtil.getPriceByDouble(1 - couponDiscount.getValue());

							// The digits after the point of the formatted 1 - value become the
							// label. For "0.85", "85" is at least 10 and becomes 8.5, whose
							// fraction is non-zero, so "8.5" is appended. For "0.80" the result is
							// 8.0, so only "8" is appended.
							String[] split = value.split("\\.");
							float cashValue = Float.parseFloat(split[1]) >= 10 ? (float) (Float.parseFloat(split[1]) / 10.0) :
									Float.parseFloat(split[1]);
							priceSb.append(
									Float.parseFloat(String.valueOf(cashValue).split("\\.")[1]) > 0 ?
											cashValue : String.valueOf(cashValue).split("\\.")[0]).append("、");

						} else {
							double value = couponDiscount.getValue();

							// Amounts are printed without a zero fraction: 20.0 appends "20",
							// while 20.5 appends "20.5".
							String[] split = String.valueOf(value).split("\\.");
							priceSb.append(Integer.parseInt(split[1]) > 0 ? value : split[0]).append("、");
						}
					}
					//0表示折扣，1表示金额
					if (itemCoupon.getCouponDiscountList().get(0).getDiscountType() == 1) {
						// The substring drops the final separator. The first discount's type alone
						// picks the amount suffix or the discount suffix.
						couponName.setText("领" + priceSb.substring(0, priceSb.length() - 1) + "元券");
					} else if (itemCoupon.getCouponDiscountList().get(0).getDiscountType() == 0) {
						couponName.setText("领" + priceSb.substring(0, priceSb.length() - 1) + "折券");
					}
					gotoCoupon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Claims this section's coupon with the merchant, store and coupon
							// numbers captured from the loop.
							ReceiveCouponUtil.receiveCoupon(mContext, new ReceiveCouponModel(itemCoupon.getMerchantSysNo(),
									itemCoupon.getStoreSysNo(), itemCoupon.getCouponSysNo()));

						}
					});

					storeLogo.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle mBundle = new Bundle();
							// The store number is passed under this literal key; the logo tap and
							// the name tap send identical bundles.
							mBundle.putInt("STROE_NO", itemCoupon.getStoreSysNo());

							IntentUtil.redirectToNextActivity(mContext, MyNewStoreActivity.class, mBundle);
						}
					});

					storeName.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle mBundle = new Bundle();
							mBundle.putInt("STROE_NO", itemCoupon.getStoreSysNo());

							IntentUtil.redirectToNextActivity(mContext, MyNewStoreActivity.class, mBundle);
						}
					});

					if (mMapProduts.containsKey(itemCoupon.getFloorSectionSysNo())) {
						List<FloorItemProduct> floorItemProductList = mMapProduts.get(itemCoupon.getFloorSectionSysNo());
						LinearLayout layout = new LinearLayout(mContext);
						for (int i = 0; i < floorItemProductList.size(); i++) {
							final FloorItemProduct itemProduct = floorItemProductList.get(i);
							// These are set on every pass, so each newly created row is configured
							// when its first item arrives. With a weight sum of 3 and weight 1 per
							// cell, each cell takes a third of the width even in a short last row.
							layout.setOrientation(LinearLayout.HORIZONTAL);
							layout.setWeightSum(3);
							View view = mLayoutInflater.inflate(R.layout.floor_template05_item, null);
							LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							params.weight = 1;
							params.setMargins(0, 0, 0, UnitConverter.dip2px(mContext, 10));
							ImageView img = (ImageView) view.findViewById(R.id.floor_template05_item_img);
							img.setScaleType(ImageView.ScaleType.FIT_XY);
							TextView nameTv = (TextView) view.findViewById(R.id.floor_template05_item_name);
							TextView productTextView = (TextView) view.findViewById(R.id.floor_template05_item_product_type);
							TextView priceTv = (TextView) view.findViewById(R.id.floor_template05_item_price);
							// A positive phone value adds it to the rebate and shows the phone
							// icon. Otherwise the rebate is added to the product price and any
							// left drawable is cleared.
							if (itemProduct.getPhoneValue() > 0) {
								//标记为手机礼包的
								double price = itemProduct.getCashRebate() + itemProduct.getPhoneValue();
								priceTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_phone_price), null, null, null);
								priceTv.setText("¥" + StringUtil.getPriceByDouble(price));
							} else {
								//普通商品
								double price = itemProduct.getCashRebate() + itemProduct.getProductPrice();
								priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								priceTv.setText("¥" + StringUtil.getPriceByDouble(price));

							}
							ImageLoaderUtil.displayImage(itemCoupon.getLogoUrl(), storeLogo, R.drawable.ico_store_logo);
							String imageUrl = ImageUrlUtil.getImageUrl(ImageUrlUtil.getImage(itemProduct
									.getDefaultImage()));
							ImageLoaderUtil.displayImage(imageUrl, img, R.drawable.loadingimg_m);
							// Titles are rendered as HTML; an empty title shows blank.
							nameTv.setText(!StringUtil.isEmpty(itemProduct.getProductTitle()) ? Html.fromHtml(itemProduct.getProductTitle()) : "");

							layout.addView(view, params);
							view.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Bundle bundle = new Bundle();
									bundle.putInt("PRODUCT_SYSNO", itemProduct.getProductSysNo());
									IntentUtil.redirectToNextActivity(
											mContext,
											NewProductActivity.class, bundle);

								}
							});

							//设置商品交易类型
							if (itemProduct.getProductTradeType() == 1) {
								// Types 1 and 0 get their own text, box and colour, and 3 hides
								// the tag; any other value leaves the tag as inflated.
								productTextView.setText("自贸");
								productTextView.setBackground(mContext.getResources()
										.getDrawable(R.drawable.myaccount_collect_green_box));
								productTextView.setTextColor(mContext.getResources()
										.getColor(R.color.myaccount_wishlist_FTA));
							} else if (itemProduct.getProductTradeType() == 0) {
								productTextView.setText("直邮");
								productTextView.setBackground(mContext.getResources()
										.getDrawable(R.drawable.myaccount_collect_blue_box));
								productTextView.setTextColor(mContext.getResources()
										.getColor(R.color.myaccount_wishlist_direct_mail));
							} else if (itemProduct.getProductTradeType() == 3) {
								productTextView.setVisibility(GONE);
							}

							// A row is attached after every third item or after the last one, and
							// then a fresh row is started. For example, five products give row 0
							// to 2, added at i = 2, and row 3 to 4, added at i = 4.
							if ((i + 1) % 3 == 0) {
								productContentLayout.addView(layout);
								layout = new LinearLayout(mContext);
							} else if (i == floorItemProductList.size() - 1) {
								productContentLayout.addView(layout);
								layout = new LinearLayout(mContext);
							}
						}

					}
					// Each drawn section is preceded by a 4dp red bar.
					View view = new View(mContext);
					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT, UnitConverter.dip2px(mContext, 4));
					view.setBackgroundColor(getResources().getColor(R.color.red));
					mainLayout.addView(view, params);
					mainLayout.addView(contentLayout);
				}
			}
		} else {
			setVisibility(GONE);
		}


	}

	/**
	 * 数据结构的转换,以FloorSectionEntity的id为key值，添加的为对应的所有产品信息
	 */
	private void getTabPacket() {
		// The map is created lazily here and is only read after this call.
		if (mMapProduts == null) {

			mMapProduts = new HashMap<Integer, List<FloorItemProduct>>();
		}

		if (mInfo.getProducts() != null && mInfo.getProducts().size() > 0) {
			for (FloorItemProduct product : mInfo.getProducts()) {
				// Groups products by floor section number, keeping the input order within each
				// group.
				if (!mMapProduts.containsKey(product.getFloorSectionSysNo())) {
					List<FloorItemProduct> tempProductList = new ArrayList<FloorItemProduct>();
					tempProductList.add(product);
					mMapProduts.put(product.getFloorSectionSysNo(), tempProductList);

				} else {
					mMapProduts.get(product.getFloorSectionSysNo()).add(product);
				}
			}
			// Coupons are mapped only when products exist, so with no products no section is drawn
			// and the view hides.
			for (FloorItemCoupon couponInfo : mInfo.getCoupons()) {
				mMapCoupon.put(couponInfo.getFloorSectionSysNo(), couponInfo);
			}

		} else {
			setVisibility(GONE);
		}

	}
}
