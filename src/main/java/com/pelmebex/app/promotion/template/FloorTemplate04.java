/*
 * Builds one promotional floor as a vertical LinearLayout: a column of banner images, a row of
 * section tabs, and below them one block per section listing countdown product cards. The
 * constructor measures the page's main layout, inflates the floor layout into itself and then
 * fills it. setContentView must run getTabProducts before setTabView and the section loop, because
 * both read the section-to-products map it builds. Tabs and blocks are made by walking the floor
 * sections in the same order, skipping sections without products, so the i-th tab matches the i-th
 * block, and tapping a tab scrolls the host ScrollView to that block.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloorTemplate04 extends LinearLayout{
	private LinearLayout mImageLayout;
	private LinearLayout mContentLayout;
	private LinearLayout mTabLayout;
	private HorizontalScrollView mTabScrollViewLayout;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private FloorEntityInfo mInfo;
	/**
	 * Products grouped by their floor section sysNo, filled by getTabProducts; each list holds at
	 * least one product, since a list is only created when its first product arrives.
	 */
	private HashMap<Integer, List<FloorItemProduct>> mMapProduts;
	private ScrollView mScrollView;
	/**
	 * Natural height of the main layout passed to the constructor, added to every scroll target a
	 * tab computes.
	 */
	private int topLayoutHeight;
	/**
	 * Sized in setContentView to the number of sections that have products.
	 */
	private int[] tabPositionList;
	
	public FloorTemplate04(Context context, FloorEntityInfo info,ScrollView scrollView,LinearLayout mainLayout) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		this.mContext = context;
		this.mInfo = info;
		this.mScrollView = scrollView;
		this.mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Measuring with UNSPECIFIED specs gives the main layout's full natural height before it
		// is laid out, which the tab scroll offset depends on.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mainLayout.measure(w, h);
		topLayoutHeight = mainLayout.getMeasuredHeight();
		
		// Views are only looked up and filled when an inflater was obtained; otherwise the floor
		// stays empty.
		if (this.mLayoutInflater != null) {
			this.mLayoutInflater.inflate(R.layout.floor_template04_layout,
					this);

			this.init();
		}
	}

	private void init() {
		this.findView();
		this.setView();
	}

	private void findView() {
		mImageLayout = (LinearLayout) this
				.findViewById(R.id.floor_head_image_layout);
		mContentLayout = (LinearLayout) this
				.findViewById(R.id.floor_content_layout);
		mTabLayout = (LinearLayout) this.findViewById(R.id.floor_tab1_layout);
		mTabScrollViewLayout = (HorizontalScrollView) this.findViewById(R.id.floor_tab2_layout);
	}

	private void setView() {
		if (mInfo != null) {
			this.setHeadView();
			this.setContentView();
		}
	}

	private void setHeadView() {
		mImageLayout.removeAllViews();
		if (mInfo.getBanners() != null && mInfo.getBanners().size() > 0) {
			// Banner height keeps a 1.38 width-to-height ratio over the screen width minus 20dp;
			// e.g. a 1080px screen where 20dp is 60px gives (1080 - 60) / 1.38 = 739 after
			// truncation.
			int height =(int)((DisplayUtil.getScreenWidth((Activity) this.mContext) - DisplayUtil
					.getPxByDp((Activity) this.mContext, 20)) / 1.38);
			for(final BannerInfo item : mInfo.getBanners()) {
				// Banners without an image URL are skipped, so the image layout can be visible yet
				// empty when every banner lacks one.
				if (item != null && !StringUtil.isEmpty(item.getBannerResourceUrl())) {
					LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template_headimg_layout, null);
					ImageView mImageView = (ImageView) view.findViewById(R.id.floor_head_imageview);
					mImageView.getLayoutParams().height = height;
					
					ImageLoaderUtil.displayImage(
							item.getBannerResourceUrl(), 
							mImageView,
							R.drawable.loadingimg_h);
					 
					view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							BannerUtil.bannerLink(mContext, item);
						}
					});
					
					mImageLayout.addView(view);
				}
			}
			mImageLayout.setVisibility(View.VISIBLE);
		} else {
			mImageLayout.setVisibility(View.GONE);
		}
	}

	private void setContentView() {
		// Tabs and blocks are built only when there are both sections and products; otherwise the
		// content area is hidden and no tab is created.
		if (mInfo.getFloorSections() != null && mInfo.getFloorSections().size() > 0) {
			if (mInfo.getProducts() != null && mInfo.getProducts().size() > 0) {
				this.getTabProducts();
				this.setTabView(mInfo.getFloorSections());
				
				tabPositionList = new int[mMapProduts.size()];
				
				int i = 0;
				int itemWidth = DisplayUtil
						.getScreenWidth((Activity) this.mContext) / 2 - DisplayUtil.getPxByDp(this.mContext, 5);
				for (FloorSectionEntity item : mInfo
						.getFloorSections()) {
					// Sections with no products get neither a block nor a tab, and i advances only
					// for sections that do, so i stays equal to the index of the matching tab.
					if (mMapProduts.containsKey(item.getSysNo())) {
						List<FloorItemProduct> tabProductList = mMapProduts.get(item.getSysNo());
						if (tabProductList != null && tabProductList.size() > 0) {
							View view = mLayoutInflater.inflate(
									R.layout.floor_template03_item_layout, null);
							View tagView = view.findViewById(R.id.floor_item_titletag_textview);
							TextView titleTextView = (TextView) view.findViewById(R.id.floor_item_title_textview);
							LinearLayout containerLayout =  (LinearLayout)view.findViewById(R.id.floor_item_container_layout);
							titleTextView.setText(item.getSectionName());
							for (FloorItemProduct product : tabProductList) {
								containerLayout.addView(setCountDownItemView(product));
							}
							
							mContentLayout.addView(view);
							// This test must match the one in setTabView: above four sections the
							// tabs live inside the horizontal scroll view's first child, otherwise
							// in the fixed tab row.
							if (mMapProduts.size() > 4) {
								setTabClick(((LinearLayout)this.mTabScrollViewLayout.getChildAt(0)).getChildAt(i), view);
							} else {
								setTabClick(mTabLayout.getChildAt(i), view);
							}
							i++;
						}
					}
				}
				mContentLayout.setVisibility(View.VISIBLE);
			} else {
				mContentLayout.setVisibility(View.GONE);
			}
		} else {
			mContentLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Binds a tab so a tap scrolls the host ScrollView to the block's top within the content
	 * layout, plus the main layout height, plus the tab row height.
	 */
	private void setTabClick(View tabView, final View targetView) {
		tabView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a host ScrollView the tap does nothing.
				if (FloorTemplate04.this.mScrollView != null) {
					int labelLayoutHeight=0;
					// Tab row height is one 50dp row per four floor sections, rounded up; e.g. six
					// sections give two rows (100dp), eight give exactly two. The count uses every
					// floor section, including those without products.
					if (FloorTemplate04.this.mInfo.getFloorSections().size() % 4 == 0) {
						labelLayoutHeight=(FloorTemplate04.this.mInfo.getFloorSections().size()/4) *UnitConverter.dip2px(mContext, 50);
					} else {
						labelLayoutHeight=(FloorTemplate04.this.mInfo.getFloorSections().size()/4 +1) *UnitConverter.dip2px(mContext, 50);
					}
					FloorTemplate04.this.mScrollView.scrollTo(0, targetView.getTop() + topLayoutHeight + labelLayoutHeight);
				}
			}
		});
	}
	
	/**
	 * Builds one product card: image, store-prefixed title, prices, a live hours/minutes/seconds
	 * countdown and a buy button; tapping the card, or the buy button while active, opens the
	 * product page with the product sysNo.
	 */
	private LinearLayout setCountDownItemView(final FloorItemProduct item) {
		LinearLayout view = (LinearLayout)this.mLayoutInflater.inflate(R.layout.floor_template04_countdown_item_layout, null);
		ImageView mImageView = (ImageView)  view.findViewById(R.id.product_imageview);
		TextView tipTextView = (TextView) view.findViewById(R.id.countdown_tip_textview);
		final TextView hourTextView=(TextView)view.findViewById(R.id.product_hour_textview);
		final TextView minuteTextView=(TextView)view.findViewById(R.id.product_minute_textview);
		final TextView secondTextView=(TextView)view.findViewById(R.id.product_second_textview);
		TextView titleTextView = (TextView)view.findViewById(R.id.product_title_textview);
		TextView priceTextView =(TextView) view.findViewById(R.id.countdown_price_textview);
		TextView phonePriceTextView =(TextView) view.findViewById(R.id.countdown_phoneprice_textview);
		StrikethroughTextView priceStrikethroughTextView =(StrikethroughTextView) view.findViewById(R.id.countdown_baseprice_textview);
		final TextView buyTextView =(TextView) view.findViewById(R.id.countdown_buy_textview);
		
		ImageLoaderUtil.displayImage(
				ImageUrlUtil.getImageUrl(item.getDefaultImage()), 
				mImageView, 
				R.drawable.loadingimg_m);
		
		tipTextView.setText(this.getResources().getString(R.string.home_tip_label, ""));
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// The store name label comes first and only its length is coloured black; the HTML-decoded
		// product title follows uncoloured.
		final String storeName=getResources().getString(R.string.product_store_name_label, item.getStoreName());
		ssb.append(storeName);
		ssb.append(Html.fromHtml(item.getProductTitle()));
		ssb.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.black)), 
				0, 
				storeName.length(), 
				android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		titleTextView.setText(ssb);
		titleTextView.setText(ssb);
		
		// Shown price is cash rebate plus product price, or cash rebate plus phone value when a
		// phone value is set; e.g. rebate 5 and price 95 give 100, but with phone value 90 the
		// shown price is 95.
		double fromInt = item.getCashRebate() + item.getProductPrice();
		if (item.getPhoneValue() > 0) {
			fromInt = (item.getCashRebate() + item.getPhoneValue());
			phonePriceTextView.setVisibility(View.VISIBLE);
		} else {
			phonePriceTextView.setVisibility(View.GONE);
		}
		
		priceTextView.setText(StringUtil.getPriceByDouble(fromInt));
		priceStrikethroughTextView.setText(StringUtil.priceToString(item.getBasicPrice()));
		
		// The base price is shown struck through only when it is above the shown price.
		if (fromInt >= item.getBasicPrice()) {
			priceStrikethroughTextView.setVisibility(View.GONE);
		} else {
			priceStrikethroughTextView.setVisibility(View.VISIBLE);
		}
		
		// Counts down from the product's remaining seconds, ticking once a second and updating the
		// three time fields captured above.
		new CountDownTimerUtil(item.getLeftSeconds() * 1000, 1000, new CountDownTimerListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				// Splits the remaining time; e.g. 3,725,000 ms is 3725 s, 62 min and 1 h, leaving
				// 5 s and 2 min, shown as 01:02:05. Hours are not wrapped at 24.
				long secondandtime=millisUntilFinished/1000;
				long minutesandtime=secondandtime/60;
				long hourstime=minutesandtime/60;
				secondandtime=secondandtime%60;
				minutesandtime=minutesandtime%60;
				hourTextView.setText(
						FloorTemplate04.this.fromTime(hourstime));
				minuteTextView.setText(
						FloorTemplate04.this.fromTime(minutesandtime));
				secondTextView.setText(
						FloorTemplate04.this.fromTime(secondandtime));
			}
			@Override
			public void onFinish() {
				hourTextView.setText("00");
				minuteTextView.setText("00");
				secondTextView.setText("00");
				buyTextView.setText(getResources().getString(R.string.home_countdown2_label));
				buyTextView.setBackgroundResource(R.drawable.btn_index_btn2);
			}
			
		}).start();
		
		// Buy is active only with both time and stock left; otherwise it shows the inactive label
		// with no click handler, though the card itself still opens the product.
		if (item.getLeftSeconds() > 0 && item.getCountdownQty() > 0) {
			buyTextView.setText(getResources().getString(R.string.home_countdown1_label));
			buyTextView.setBackgroundResource(R.drawable.btn_index_btn1);
			buyTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("PRODUCT_SYSNO",item.getProductSysNo());
					IntentUtil.redirectToNextActivity(mContext,NewProductActivity.class,bundle);
				}
			});

		} else {
			buyTextView.setText(getResources().getString(R.string.home_countdown3_label));
			buyTextView.setBackgroundResource(R.drawable.btn_index_btn2);
		}
		
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("PRODUCT_SYSNO",item.getProductSysNo());
				IntentUtil.redirectToNextActivity(mContext,NewProductActivity.class,bundle);
			}
		});
		
		return view;
	}
	/**
	 * Pads to two digits: 5 becomes 05, 12 stays 12, and values above 99 keep all their digits.
	 */
	private String fromTime(long value) {
		return String.valueOf(value).length()<2?("0"+String.valueOf(value)):String.valueOf(value);
	}
	/**
	 * Drops a zero fraction: 12.0 becomes 12, while 12.5 is formatted by
	 * StringUtil.getPriceByDouble.
	 */
	private String fromPrice(double value) {
		String price = String.valueOf(value);
		
		if (price.contains(".")) {
			String[] array = price.split("\\.");
			if(Integer.parseInt(array[1])>0) {
				price =  StringUtil.getPriceByDouble(value);
			}else {
				price = array[0];
			}
			return price;
		}else {
			return String.valueOf(value);
		}
	}
	/**
	 * Above four sections with products the tabs go into the horizontal scroll view's inner layout
	 * at a fixed width; otherwise they share the fixed tab row. Only sections present in the
	 * product map get a tab.
	 */
	private void setTabView(List<FloorSectionEntity> tabFloorSectionEntities) {
		if (mMapProduts.size() > 4) {
			mTabScrollViewLayout.setVisibility(View.VISIBLE);
			mTabLayout.setVisibility(View.GONE);
			
			for(FloorSectionEntity item : tabFloorSectionEntities) {
				if(mMapProduts.containsKey(item.getSysNo())){
					((LinearLayout)this.mTabScrollViewLayout.getChildAt(0)).addView(this.getTabItemView(item, true));
				}
			}
		} else {
			mTabScrollViewLayout.setVisibility(View.GONE);
			mTabLayout.setVisibility(View.VISIBLE);
			
			for(FloorSectionEntity item : tabFloorSectionEntities) {
				if(mMapProduts.containsKey(item.getSysNo())){
					mTabLayout.addView(this.getTabItemView(item, false));
				}
			}
		}
	}
	
	/**
	 * Scrolling tabs are a fixed 90x40dp; fixed-row tabs get zero width with weight 1 so they
	 * split the row evenly.
	 */
	private LinearLayout getTabItemView(FloorSectionEntity sectionInfo, boolean isMoreFourItem) {
		LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.floor4_tab_item_cell_layout, null);
		LinearLayout.LayoutParams lp;
		if (isMoreFourItem) {
			lp = new LinearLayout.LayoutParams(
					UnitConverter.dip2px(mContext, 90),
					UnitConverter.dip2px(mContext, 40));
		} else {
			lp = new LinearLayout.LayoutParams(
					0, 
					UnitConverter.dip2px(mContext, 40),
					1f);
		}
		
		view.setLayoutParams(lp);
		
		TextView textView = (TextView) view.findViewById(R.id.floor_tab_textview);
		textView.setText(sectionInfo.getSectionName());
		
		return view;
	}
	
	/**
	 * Groups products by floor section sysNo, keeping their original order within each section.
	 * The map is created only once and is appended to on every call.
	 */
	private void getTabProducts() {
		if (this.mMapProduts == null) {
			this.mMapProduts = new HashMap<Integer, List<FloorItemProduct>>();
		}
		
		for (FloorItemProduct item : this.mInfo.getProducts()) {
			if (!this.mMapProduts.containsKey(item.getFloorSectionSysNo())) {
				List<FloorItemProduct> list = new ArrayList<FloorItemProduct>();
				list.add(item);
				this.mMapProduts.put(item.getFloorSectionSysNo(), list);
			} else {
				this.mMapProduts.get(item.getFloorSectionSysNo()).add(item);
			}
		}
	}
}
