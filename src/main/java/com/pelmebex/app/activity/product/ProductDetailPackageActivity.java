/*
 * Shows the promotional bundles (combos) of one product, built from a ProductDetail passed in the
 * launching Intent. onCreate reads that object, and setProductPackageList adds one inflated card
 * per ComboInfo to a vertical container. getProductPackageView fills each card's title, prices,
 * add-to-cart button and collapsible product list, and getProductView builds one row per ComboItem
 * inside that list. The shared LayoutInflater must be created in onCreate before any card is
 * built. Tapping a row opens that product's detail page, and tapping a card's title bar shows or
 * hides its product list.
 */
package com.pelmebex.app.activity.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.product.ComboInfo;
import com.pelmebex.app.entity.product.ComboItem;
import com.pelmebex.app.entity.product.ProductDetail;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

/**
 * 商品优惠套餐Activity
 *
 */
public class ProductDetailPackageActivity extends BaseActivity {
	
	/**
	 * 数据key
	 */
	public static final String PRODUCT_DETAIL_PACKAGE_DATA_KEY = "PRODUCT_DETAIL_PACKAGE_DATA";
	
	/**
	 * 布局加载器
	 */
	private LayoutInflater mLayoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before setProductPackageList runs, because it looks up the
		// container with findViewById.
		putContentView(R.layout.product_detail_package_layout, R.string.product_detail_package_activity_title);
		
		// Created before setProductPackageList, which uses it through getProductPackageView and
		// getProductView.
		mLayoutInflater = LayoutInflater.from(this);
		
		// If the extra is absent this is null, and setProductPackageList then leaves the list
		// empty.
		ProductDetail productDetailsInfo = (ProductDetail)this.getIntent().getSerializableExtra(PRODUCT_DETAIL_PACKAGE_DATA_KEY);
		
		setProductPackageList(productDetailsInfo);
	}
	
	/**
	 * 设置优惠套餐列表
	 * @param productDetailsInfo 当前商品详情
	 */
	private void setProductPackageList(ProductDetail productDetailsInfo){
		LinearLayout packageListLinearLayout = (LinearLayout)this.findViewById(R.id.product_detail_package_layout);
		// Clearing first means a repeated call replaces the cards instead of appending duplicates.
		packageListLinearLayout.removeAllViews();
		
		// Returns with an empty container when there is no detail, no promo info, or a null or
		// empty combo list.
		if(productDetailsInfo==null || productDetailsInfo.getPromoInfo()==null || productDetailsInfo.getPromoInfo().getComboInfo()==null || productDetailsInfo.getPromoInfo().getComboInfo()
				.size()<=0)
			return ;
		
		for (ComboInfo packageContentInfo : productDetailsInfo.getPromoInfo().getComboInfo()) {
			// Each card gets its own LayoutParams, with a 10-pixel top margin between cards.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.setMargins(0, 10, 0, 0);
	        
	        packageListLinearLayout.addView(getProductPackageView(packageContentInfo), layoutParams);
		}
	}
	
	/**
	 * 获得套装商品
	 * @param packageContentInfo 获得套装内容信息
	 * @return 套装View
	 */
	private View getProductPackageView(final ComboInfo packageContentInfo){
		// Inflated without a parent; the caller supplies the layout params through addView.
		View packageListItemLayout = mLayoutInflater.inflate(R.layout.product_detail_package_item_layout, null);
		
		LinearLayout productDetailPackageTiltleLinearLayout = (LinearLayout)packageListItemLayout.findViewById(R.id.product_detail_package_tiltle_linearlayout);
		TextView packageListItemTitleTextView = (TextView)packageListItemLayout.findViewById(R.id.product_detail_package_tiltle);
		LinearLayout packageListItemListView = (LinearLayout)packageListItemLayout.findViewById(R.id.product_detail_package_product_list);
		TextView packageListItemTotalPriceTextView = (TextView)packageListItemLayout.findViewById(R.id.product_detail_package_list_footer_totalprice);
		
		LinearLayout packageListItemBasePriceTitleLinearLayout = (LinearLayout)packageListItemLayout.findViewById(R.id.product_detail_package_list_footer_baseprice_linearlayout);
		TextView packageListItemBasePriceTextView = (TextView)packageListItemLayout.findViewById(R.id.product_detail_package_list_footer_baseprice);
		TextView packageListItemSavePriceTextView = (TextView)packageListItemLayout.findViewById(R.id.product_detail_package_list_footer_saveprice);
		Button packageListItemAddToCartButton = (Button)packageListItemLayout.findViewById(R.id.product_detail_package_list_footer_addtocart);
		
		// A null or empty item list leaves the card's product list empty, but the title, prices
		// and buttons are still filled.
		if(packageContentInfo.getItems()!=null && packageContentInfo.getItems().size()>0){
			for (int i = 0; i < packageContentInfo.getItems().size(); i++) {
				ComboItem productInfo = (ComboItem)packageContentInfo.getItems().get(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	            layoutParams.setMargins(0, 10, 0, 0);
	            
	            // A divider shows under every row except the last. For example, with three items,
	            // rows 0 and 1 keep their line and row 2 hides it.
	            boolean isShowLine = true;
	            if(i==packageContentInfo.getItems().size()-1)
	            	isShowLine = false;
				
	            packageListItemListView.addView(getProductView(productInfo, isShowLine), layoutParams);
	    	}
		}
		
		packageListItemTitleTextView.setText(packageContentInfo.getSaleRuleName());
		packageListItemTotalPriceTextView.setText(StringUtil.priceToString(packageContentInfo.getTotalPrice()));
		
		// The original-price label and value are made visible on every card.
		packageListItemBasePriceTitleLinearLayout.setVisibility(View.VISIBLE);
		packageListItemBasePriceTextView.setVisibility(View.VISIBLE);
		packageListItemBasePriceTextView.setText(StringUtil.priceToString(packageContentInfo.getOriginalPrice()));
		// The saving shows the magnitude of the discount price, so -15 and 15 both display as 15.
		// A discount of 0 gives -1*0, which is 0.
		packageListItemSavePriceTextView.setText(StringUtil.priceToString(packageContentInfo.getDiscountPrice()>0 ? packageContentInfo.getDiscountPrice() : -1*packageContentInfo.getDiscountPrice()));
		
		packageListItemAddToCartButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adds the whole combo to the cart by its SysNo, with quantity 1.
				CartUtil.AddCartPackage(ProductDetailPackageActivity.this, packageContentInfo.getSysNo(), 1);
			}
		});
		
		productDetailPackageTiltleLinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click lands on the title bar, so the code goes up to its parent and searches
				// there. The product section must therefore sit under the title bar's parent in
				// the item layout.
				LinearLayout parentLinearLayout = (LinearLayout) v.getParent();
				LinearLayout productDetailPackageProductLinearLayout = (LinearLayout) parentLinearLayout.findViewById(R.id.product_detail_package_product_linearlayout);
				
				ImageView imageView = (ImageView)v.findViewById(R.id.product_detail_package_tiltle_imageview);
				
				// Toggles the section: a visible section is hidden and the arrow points down;
				// otherwise the section is shown and the arrow points up.
				if(productDetailPackageProductLinearLayout.getVisibility()==View.VISIBLE){
					productDetailPackageProductLinearLayout.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.arrow_down);
				}else{
					productDetailPackageProductLinearLayout.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.arrow_up);
				}
			}
		});
		
		return packageListItemLayout;
	}
	
	/**
	 * 获得商品
	 * @param productInfo 商品信息
	 * @param isShowLine 是否显示线
	 * @return 商品View
	 */
	private LinearLayout getProductView(ComboItem productInfo, boolean isShowLine){
		LinearLayout linearLayout = (LinearLayout)mLayoutInflater.inflate(R.layout.product_detail_package_product_cell, null);
		
		ImageView productImageView = (ImageView)linearLayout.findViewById(R.id.product_detail_package_product_image);
		TextView productTitleTextView = (TextView)linearLayout.findViewById(R.id.product_detail_package_product_title);
		TextView productCountTextView = (TextView)linearLayout.findViewById(R.id.product_detail_package_product_count);
		TextView productPriceTextView = (TextView)linearLayout.findViewById(R.id.product_detail_package_product_price);
		
		// Only the last row of a combo passes false here, which hides its divider.
		if(!isShowLine){
			linearLayout.findViewById(R.id.product_detail_package_product_cell_line).setVisibility(View.GONE);
		}
		
		// The image and title are set only when non-null; otherwise the row keeps what the layout
		// defines.
		if(productInfo.getImageUrl()!=null){
			setImageView(productImageView, productInfo.getImageUrl());
		}
		if(productInfo.getProductTitle()!=null){
			productTitleTextView.setText(productInfo.getProductTitle());
		}
		
		// The text is the localized count prefix followed by the quantity, for example the prefix
		// plus 2.
		productCountTextView.setText(new StringBuilder(this.getString(R.string.product_detail_package_list_item_product_count)).append(productInfo.getQuantity()).toString());
		productPriceTextView.setText(StringUtil.priceToString(productInfo.getCurrentPrice()));
		
		// Each row gets its own listener, which holds that row's ComboItem.
		linearLayout.setOnClickListener(new productListOnItemClickListener(productInfo));
			
		return linearLayout;
	}
	
	/**
	 * 设置图片
	 * @param imageView 图片控件
	 * @param imageUrl 图片地址
	 */
	private void setImageView(ImageView imageView, String imageUrl){
		if (imageUrl != null) {
			// The loader shows loadingimg_s in the view until the image at the URL is displayed.
			ImageLoaderUtil.displayImage(imageUrl, imageView, R.drawable.loadingimg_s);
		}
	}
	
	/**
	 * 商品列表Item点击事件
	 *
	 */
	private class productListOnItemClickListener implements View.OnClickListener {
		
		/**
		 * Item whose ID is used when the row is tapped.
		 */
		ComboItem productInfo;
		
		/**
		 * 构造函数
		 * @param productInfo 商品信息
		 */
		public productListOnItemClickListener(ComboItem productInfo) {
			this.productInfo = productInfo;
		}

		@Override
		public void onClick(View v) {
			// Opens the detail page for the tapped item's ID.
			ProductUtil.goProductDetail(ProductDetailPackageActivity.this, productInfo.getID());
		}
	}
}
