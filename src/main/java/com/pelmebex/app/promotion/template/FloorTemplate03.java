/*
 * Builds a promotion floor view from a FloorEntityInfo, all at once inside the constructor.
 * getTabPacket first groups the products by floor section number and indexes the banners by the
 * same number. setContentView then walks the sections in order and adds a titled block for each
 * section that has products, two cells per row. If a section has a banner, the banner fills the
 * left cell of the first row and the first product fills the right. Each product cell from
 * setItemProductUI opens the product detail screen when tapped and has its own add-to-cart button.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 楼层模板三
 */
public class FloorTemplate03 extends LinearLayout {

	private LinearLayout mImageLayout;
	private LinearLayout mContentLayout;

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private FloorEntityInfo mInfo;
	private ScrollView mScrollView;
	/**
	 * Products grouped by floor section number, in the order they appear in mInfo.getProducts();
	 * filled by getTabPacket.
	 */
	private HashMap<Integer, List<FloorItemProduct>> mMapProduts;
	/**
	 * Banner per floor section number; if several banners share a section, the last one read wins.
	 */
	private HashMap<Integer, BannerInfo> mMapStores = new HashMap<>();

	/**
	 * The context is cast to Activity when sizes are computed, so it must be an Activity. If no
	 * inflater is returned, nothing is inflated and init never runs, leaving an empty vertical
	 * layout.
	 */
	public FloorTemplate03(Context context, FloorEntityInfo info, ScrollView scrollView) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.mContext = context;
		this.mInfo = info;
		this.mScrollView = scrollView;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.floor_template03_layout, this);
			init();
		}
	}

	/**
	 * 方法描述：初始化楼层
	 */
	private void init() {
		findView();
		setView();
	}

	/**
	 * 方法描述：查找控件
	 */
	private void findView() {
		mImageLayout = (LinearLayout) findViewById(R.id.floor_head_image_layout);
		mContentLayout = (LinearLayout) findViewById(R.id.floor_content_layout);
	}

	/**
	 * 方法描述：加载数据
	 */
	private void setView() {
		// With null info, the content layout keeps whatever visibility the inflated XML gives it.
		if (mInfo != null) {
			setContentView();
		}
	}

	/**
	 * 方法描述：初始化活动层
	 */
	private void setContentView() {
		// No sections or no products hides the whole content area; getTabPacket runs only when
		// both are present.
		if (mInfo.getFloorSections() != null && mInfo.getFloorSections().size() > 0) {
			if (mInfo.getProducts() != null && mInfo.getProducts().size() > 0) {
				getTabPacket();
				// 计算图片高宽
				int imageHeight = DisplayUtil.getScreenWidth((Activity) mContext) / 2 - DisplayUtil.getPxByDp(mContext, 25);
				// Row height is half the screen width less 5dp, scaled by 15/11 with integer
				// division. For example, on a 1080px screen at density 3: (540 - 15) * 15 / 11 =
				// 7875 / 11 = 715px. The product image height above works the same way: 540 - 75 =
				// 465px.
				int layoutHeight = (DisplayUtil.getScreenWidth((Activity) mContext) / 2 - DisplayUtil.getPxByDp(mContext, 5)) * 15 / 11;
				for (final FloorSectionEntity floorSectionEntity : mInfo.getFloorSections()) {
					// A section's getSysNo is matched against each product's getFloorSectionSysNo;
					// sections with no products are skipped and add no title block.
					if (mMapProduts.containsKey(floorSectionEntity.getSysNo())) {
						List<FloorItemProduct> tabProductList = mMapProduts.get(floorSectionEntity.getSysNo());
						if (tabProductList != null && tabProductList.size() > 0) {
							LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template03_item_layout, null);
							TextView tabTitleTextView = (TextView) itemLayout.findViewById(R.id.floor_item_title_textview);
							LinearLayout itemContainerLayout = (LinearLayout) itemLayout.findViewById(R.id.floor_item_container_layout);
							LinearLayout cellLayout = null;
					
							tabTitleTextView.setText(floorSectionEntity.getSectionName());
							// 当前标题下存在店铺的处理 
							if (mMapStores.containsKey(floorSectionEntity.getSysNo())) {
								// Banner path: the first row holds the banner on the left and
								// product 0 on the right, and the remaining products start on new
								// rows.
								LinearLayout leftLayout;
								RelativeLayout bannerLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.floor_template03_item_cell_layout, null);
								ImageView imView = (ImageView) bannerLayout.findViewById(R.id.floor_head_imageview);
								// The banner image is half the screen wide and as tall as a row.
								imView.getLayoutParams().width = DisplayUtil.getScreenWidth((Activity) mContext) / 2;
								imView.getLayoutParams().height = layoutHeight;
								// 加载导航图片
								String imageUrl = ImageUrlUtil.getImageUrl(mMapStores.get(floorSectionEntity.getSysNo()).getBannerResourceUrl());
								if (!StringUtil.isEmpty(imageUrl)) {
									ImageLoaderUtil.displayImage(imageUrl, imView, R.drawable.loadingimg_m);
								} else {
									imView.setImageResource(R.drawable.loadingimg_m);
								}
								// 加载图标监听事件
								bannerLayout.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The banner is looked up in the map again at click time
										// rather than captured when the listener is created.
										BannerUtil.bannerLink(mContext, mMapStores.get(floorSectionEntity.getSysNo()));
									}
								});
								LinearLayout bannerCellLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template03_item_cell3_layout, null);
								leftLayout = (LinearLayout) bannerCellLayout.findViewById(R.id.floor_left_layout);
								leftLayout.getLayoutParams().height = layoutHeight;
								leftLayout.setBackgroundResource(R.color.white);
								leftLayout.addView(bannerLayout);
								// 设置第一个商品数据
								FloorItemProduct itemProduct = tabProductList.get(0);
								LinearLayout firstChildLayout = setItemProductUI(imageHeight, itemProduct);
								LinearLayout rightLayout = (LinearLayout) bannerCellLayout.findViewById(R.id.floor_right_layout);
								rightLayout.getLayoutParams().height = layoutHeight;
								rightLayout.addView(firstChildLayout);
								rightLayout.setBackgroundResource(R.color.white);
								itemContainerLayout.addView(bannerCellLayout);
								// 设置商品列表数据
								for (int i = 1; i < tabProductList.size(); i++) {
									// Odd indexes start a new row on the left and even indexes
									// fill its right side. For example, with 4 products: row 1 is
									// banner + p0, row 2 is p1 + p2, row 3 is p3 alone. Index 1
									// always runs before index 2, so cellLayout is set before the
									// first right-side fill.
									LinearLayout childLayout = setItemProductUI(imageHeight, tabProductList.get(i));
									if (i % 2 == 0) {
										LinearLayout rightLayout1 = (LinearLayout) cellLayout.findViewById(R.id.floor_right_layout);
										rightLayout1.getLayoutParams().height = layoutHeight;
										rightLayout1.setBackgroundResource(R.color.white);
										rightLayout1.addView(childLayout);
									}else {
										cellLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template03_item_cell3_layout, null);
										LinearLayout leftLayout1 = (LinearLayout) cellLayout.findViewById(R.id.floor_left_layout);
										leftLayout1.getLayoutParams().height = layoutHeight;
										leftLayout1.addView(childLayout);
										leftLayout1.setBackgroundResource(R.color.white);
										itemContainerLayout.addView(cellLayout);
									}
								}
							}else {
								// No banner: even indexes start a row and odd indexes fill the
								// right side. For example, 3 products give row 1 = p0 + p1 and row
								// 2 = p2 alone.
								for (int i = 0; i < tabProductList.size(); i++) {
									LinearLayout childLayout = setItemProductUI(imageHeight, tabProductList.get(i));
									if (i % 2 == 0) {
										cellLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template03_item_cell3_layout, null);
										LinearLayout leftLayout = (LinearLayout) cellLayout.findViewById(R.id.floor_left_layout);
										leftLayout.getLayoutParams().height = layoutHeight;
										leftLayout.addView(childLayout);
										itemContainerLayout.addView(cellLayout);
									}else {
										LinearLayout rightLayout = (LinearLayout) cellLayout.findViewById(R.id.floor_right_layout);
										rightLayout.getLayoutParams().height = layoutHeight;
										rightLayout.addView(childLayout);
									}
								}
							}
							// Section blocks are appended in the order of
							// mInfo.getFloorSections().
							mContentLayout.addView(itemLayout);
						}
					}
				}
				mContentLayout.setVisibility(View.VISIBLE);
			}else {
				mContentLayout.setVisibility(View.GONE);
			}
		}else {
			mContentLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 方法描述：设置楼层下商品数据
	 * @param imageHeight 图片高度
	 * @param product 商品数据
	 */
	private LinearLayout setItemProductUI(int imageHeight, final FloorItemProduct product) {
		// Inflates one product cell, sizes its image area to imageHeight, fills in the image,
		// trade-type tag, title and price, and attaches its two click listeners. The caller places
		// the returned view into a row.
		LinearLayout childLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template03_cell_product_layout, null);
		LinearLayout imageLayout = (LinearLayout) childLayout.findViewById(R.id.product_image_layout);
		ImageView image = (ImageView) childLayout.findViewById(R.id.product_imageview);
		TextView tradeTypeTextView = (TextView) childLayout.findViewById(R.id.product_tradetype_textview);
		ImageView phonePriceImg = (ImageView) childLayout.findViewById(R.id.product_phoneprice_img);
		TextView priceTextView = (TextView) childLayout.findViewById(R.id.product_price_textview);
		TextView tradeTypeTitleTextView = (TextView) childLayout.findViewById(R.id.product_tradetype_title_textview);
		LinearLayout addCartLayout = (LinearLayout)childLayout.findViewById(R.id.product_addcart_layout);
		// 设置图片高宽
		imageLayout.getLayoutParams().height = imageHeight;
		// 加载图片
		String imgUrl = ImageUrlUtil.getImageUrl(product.getDefaultImage(), 120);
		// An empty URL falls back to the placeholder drawable, which is also what the loader shows
		// while loading.
		if (!StringUtil.isEmpty(imgUrl)) {
			ImageLoaderUtil.displayImage(imgUrl, image, R.drawable.loadingimg_m);
		} else {
			image.setImageResource(R.drawable.loadingimg_m);
		}
		// 设置交易类型
		if (product.getProductTradeType() == 0) {
			// Trade type 0 shows the direct-mail tag in purple and 1 the free-trade tag in green.
			// Type 3 hides the tag, and any other value shows the generic tag in green.
			tradeTypeTextView.setText(getResources().getString(R.string.product_directmail_label));
			tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_purple_box);
			tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_purple));
		} else if (product.getProductTradeType() == 1) {
			tradeTypeTextView.setText(getResources().getString(R.string.product_freetrade_label));
			tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
			tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_green));
		}else if (product.getProductTradeType() == 3) {
			tradeTypeTextView.setVisibility(GONE);
		} else {
			tradeTypeTextView.setText(getResources().getString(R.string.product_other_label));
			tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
			tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_green));
		}
		SpannableStringBuilder style = new SpannableStringBuilder();   
		String str = "";
		// When the tag is shown, eleven spaces are put before the title, and the span colors them
		// transparent. For type 3 the padding is empty, so the span covers zero characters.
		if (product.getProductTradeType()!=3) {
			str = "           ";   
		}
		style.append(str);           
		// The title is parsed as HTML, so markup in it is rendered rather than shown as text.
		style.append(Html.fromHtml(product.getProductTitle()));   
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent)),0,str.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tradeTypeTitleTextView.setText(style);
		// 设置商品价格或话费券价格
		double price = product.getCashRebate() + product.getProductPrice();
		if (product.getPhoneValue() > 0) {
			price = product.getCashRebate() + product.getPhoneValue();
			phonePriceImg.setVisibility(VISIBLE);
		} else {
			phonePriceImg.setVisibility(GONE);
		}
		priceTextView.setText(StringUtil.getPriceByDouble(price));
		// 设置商品点击监听
		childLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The detail screen receives only the product number, under the "PRODUCT_SYSNO"
				// key.
				bundle.putInt("PRODUCT_SYSNO", product.getProductSysNo());
				IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
			}
            
		});	
		//加入购物车
		addCartLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Adds the product using its minimum order count as the quantity.
				CartUtil.AddCart(mContext, product.getProductSysNo(), product.getMinCountPerOrder());
			}
            
		});
		return childLayout;
	}
	
	/**
	 * 方法描述：获取楼层对应关系（楼层勾子下商品-楼层区间中的商品）
	 */
	private void getTabPacket() {
		// The map is created once and reused. Since getTabPacket runs once per construction, each
		// product is grouped only once.
		if (mMapProduts == null) {
			mMapProduts = new HashMap<Integer, List<FloorItemProduct>>();
		}
		for (FloorItemProduct product : mInfo.getProducts()) {
			// The first product seen for a section creates that section's list; later ones are
			// appended in input order.
			if (!mMapProduts.containsKey(product.getFloorSectionSysNo())) {
				List<FloorItemProduct> list = new ArrayList<FloorItemProduct>();
				list.add(product);
				mMapProduts.put(product.getFloorSectionSysNo(), list);
			} else {
				mMapProduts.get(product.getFloorSectionSysNo()).add(product);
			}
		}
		// 获取店铺
		if (mInfo.getBanners() != null) {
			for(BannerInfo bannerInfo:mInfo.getBanners()){
				mMapStores.put(bannerInfo.getFloorSectionSysNo(), bannerInfo);
			}
		}
	}
}
