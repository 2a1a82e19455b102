/*
 * Binds a list of store floor entries into rows of a list. Each row shows a store header from the
 * first banner, a follow toggle, up to three product thumbnails with prices, two text links, and a
 * ViewPager of the remaining banners. getView builds or reuses a ViewHolder and hands it to
 * fillData, which also wires clicks to the store, product and link screens. When a row has more
 * than one pager banner, a delayed message on a shared Handler advances that pager every ten
 * seconds until the view leaves its window or the row is rebound.
 */
package com.pelmebex.app.activity.found;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.CircleImageView;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.found.ThingsFragment.ThingsViewPager;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

/**
 * Adapter for store rows; getItem returns null, so callers work from positions and the list passed
 * in.
 */
public class GoodStoreAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Keeps the caller's list reference; getCount and fillData read it directly.
	 */
	private List<FloorEntityInfo> mInfos;
	/**
	 * Measured once in the constructor and used to size every banner pager.
	 */
	private final int screenWdith;
	private LayoutInflater mInflater;
	private static final int HOME_VIEWPAGER_SCROLL = 2;
	private CommonShareUtil commonShareUtil;


	/**
	 * One Handler shared by all rows; each scroll message carries its own ViewPager in obj, so
	 * messages can be removed per pager.
	 */
	private Handler handler;
	private void setHandler() {
		if (handler == null) {
			// The no-argument Handler binds to the looper of the thread that creates it. It is
			// first created from getView, so handleMessage runs on the UI thread.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
						case HOME_VIEWPAGER_SCROLL:
							selectNextItem((ViewPager) msg.obj);
							break;
					}
				}
			};
		}
	}

	/**
	 * The context must be an Activity, because the screen width is read through a cast to
	 * Activity, which throws ClassCastException otherwise.
	 */
	public GoodStoreAdapter(Context context, List<FloorEntityInfo> infos) {
		if (commonShareUtil == null) {
			commonShareUtil = new CommonShareUtil(context);
		}
		mContext = context;
		mInfos = infos;
		screenWdith = DisplayUtil.getScreenWidth((Activity) context);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag has no holder, so it is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.found_things_item_store, parent, false);
			holder.header = (CircleImageView) convertView
					.findViewById(R.id.found_things_item_store_header);
			holder.name = (TextView) convertView
					.findViewById(R.id.found_things_item_store_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.found_things_item_store_time);
			holder.collect = (TextView) convertView
					.findViewById(R.id.found_things_item_store_collect);
			holder.title = (TextView) convertView
					.findViewById(R.id.found_things_item_store_title);
			holder.storeProductLayout = (LinearLayout) convertView
					.findViewById(R.id.found_things_item_store_product_layout);
			holder.storeProductImg1 = (ImageView) convertView
					.findViewById(R.id.found_things_item_store_product_img1);
			holder.storeProductImg2 = (ImageView) convertView
					.findViewById(R.id.found_things_item_store_product_img2);
			holder.storeProductImg3  = (ImageView) convertView
					.findViewById(R.id.found_things_item_store_product_img3);
			holder.storeProductPrice1  = (TextView) convertView
					.findViewById(R.id.found_things_item_store_product_price1);
			holder.storeProductPrice2 = (TextView) convertView
					.findViewById(R.id.found_things_item_store_product_price2);
			holder.storeProductPrice3  = (TextView) convertView
					.findViewById(R.id.found_things_item_store_product_price3);
			holder.storeDesc = (TextView) convertView
					.findViewById(R.id.found_things_item_store_text_desc);
			holder.storeViewPage=(ViewPager)convertView.findViewById(R.id.found_things_item_store_viewpager);
			holder.stroeRadioGroup = (RadioGroup) convertView.findViewById(R.id.found_things_item_store_radiogroup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillData(convertView, holder, position);
		return convertView;
	}
	private void fillData(View convertView, final ViewHolder holder, int pos) {

		// Arrays let product index i address slot i directly; only three slots exist, which caps
		// the strip at three products.
		final ImageView[] storeProductImgs = {holder.storeProductImg1, holder.storeProductImg2,holder.storeProductImg3};
		final TextView[] storeProductPrices={holder.storeProductPrice1,holder.storeProductPrice2,holder.storeProductPrice3};
		final FloorEntityInfo floorEntityInfo = mInfos.get(pos);
		holder.time.setVisibility(View.GONE);
		// The first banner supplies the store avatar and name; with no banners, both are cleared
		// so a recycled row keeps no old values.
		if(floorEntityInfo.getBanners()!=null&&floorEntityInfo.getBanners().size()>0){
			ImageLoaderUtil.displayImage(floorEntityInfo.getBanners().get(0).getBannerResourceUrl(),
					holder.header,R.drawable.loadingimg_s_graybg);
			holder.name.setText(floorEntityInfo.getBanners().get(0).getBannerTitle());
		}else{
			ImageLoaderUtil.displayImage("",
					holder.header,R.drawable.loadingimg_s_graybg);
			holder.name.setText("");
		}

		final List<FloorItemProduct> products=floorEntityInfo.getProducts();
		if(products!=null&&products.size()>0){
			// The follow state comes from the first product only. The tag "1" or "0" records that
			// state for wishStore.
			if(products.get(0).isWishedStore()){
				holder.collect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.found_things_collect_red_btn));
				holder.collect.setTextColor(mContext.getResources().getColor(R.color.found_red_color));
				holder.collect.setTag("1");
			}else{
				holder.collect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.found_things_collect_gray_btn));
				holder.collect.setTextColor(mContext.getResources().getColor(R.color.product_gray));
				holder.collect.setTag("0");
			}
			holder.collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wishStore(holder.collect,products.get(0).getStoreSysNo());

				}
			});
			for (int i = 0; i < products.size(); i++) {
				holder.storeProductLayout.setVisibility(View.VISIBLE);
				// Products after the third are ignored, since there are only three slots.
				if (i > 2) {
					break;
				}
				String imageUrl = ImageUrlUtil.getImageUrl(
						ImageUrlUtil.getImage(products.get(i).getDefaultImage()),
						120);
				ImageLoaderUtil.displayImage(imageUrl,storeProductImgs[i],R.drawable.loadingimg_h);
				storeProductPrices[i].setVisibility(View.VISIBLE);
				// A positive phone price wins over the real price, and the cash rebate is added to
				// either one. For example, phone price 99.0 and rebate 1.0 give "¥" plus the
				// formatted 100.0.
				if(products.get(i).getPhoneValue()>0){
					storeProductPrices[i].setText("¥"+StringUtil.getPriceByDouble(products.get(i).getPhoneValue()+products.get(i).getCashRebate()));
				}else{
					storeProductPrices[i].setText("¥"+StringUtil.getPriceByDouble(products.get(i).getRealPrice()+products.get(i).getCashRebate()));
				}

			}
			// Clears unused slots when there are fewer than three products; with two products only
			// slot 2 is cleared. With three or more the loop does nothing.
			for (int i = products.size(); i < storeProductImgs.length; i++) {
				ImageLoaderUtil.displayImage("",storeProductImgs[i],R.drawable.loadingimg_h);
				storeProductPrices[i].setText("");
			}
			// Tapping the row opens the store named by the first product's store number, passed
			// under the key "STROE_NO".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("STROE_NO", products.get(0).getStoreSysNo());
					IntentUtil.redirectToNextActivity(mContext, MyNewStoreActivity.class, bundle);
				}
			});
		}else{
			holder.storeProductLayout.setVisibility(View.GONE);
			// Removing the row listener keeps a recycled view from opening the previous store.
			convertView.setOnClickListener(null);
		}
		if(floorEntityInfo.getTextLinks()!=null&&floorEntityInfo.getTextLinks().size()>0){
			holder.title.setText(floorEntityInfo.getTextLinks().get(0).getBannerTitle());
			holder.title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(mContext,floorEntityInfo.getTextLinks().get(0));
				}
			});
		}else{
			holder.title.setText("");
			holder.title.setOnClickListener(null);
		}

		// Each child of the strip gets a listener that captures its index. A child whose index has
		// no product opens the store page instead; one that has a product opens that product by
		// its number.
		for(int i=0;i<holder.storeProductLayout.getChildCount();i++){
			final int index = i;
			holder.storeProductLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(index>=products.size()){
						Bundle bundle = new Bundle();
						bundle.putInt("STROE_NO", products.get(0).getStoreSysNo());
						IntentUtil.redirectToNextActivity(mContext, MyNewStoreActivity.class, bundle);
					}else{
						Bundle bundle = new Bundle();
						bundle.putInt("PRODUCT_SYSNO",products.get(index).getProductSysNo());
						IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
					}
				}
			});
		}

		// The second text link, when present, fills the description line; otherwise the text and
		// listener are cleared for reuse.
		if(floorEntityInfo.getTextLinks()!=null&&floorEntityInfo.getTextLinks().size()>1){
			holder.storeDesc.setText(floorEntityInfo.getTextLinks().get(1).getBannerTitle());
			holder.storeDesc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(mContext,floorEntityInfo.getTextLinks().get(1));
				}
			});
		}else{
			holder.storeDesc.setText("");
			holder.storeDesc.setOnClickListener(null);
		}
		// The first banner is used as the header, so only the rest feed the pager. Four banners
		// give three pages, and a single banner gives an empty sublist, which hides the pager.
		if(floorEntityInfo.getBanners()!=null&&floorEntityInfo.getBanners().size()>0) {
			setViewPagerView(floorEntityInfo.getBanners().subList(1,
					floorEntityInfo.getBanners().size()), holder.storeViewPage, holder.stroeRadioGroup);
		}else{
			setViewPagerView(null, holder.storeViewPage, holder.stroeRadioGroup);
		}
	}

	/**
	 * The follow tag picks whether to cancel or add. Styling and tag flip only in the listener
	 * callback, so the view changes only when that callback runs.
	 */
	private void wishStore(final TextView collect,final int storeSysNO){
		if(collect.getTag().toString()=="1") {
			AddWishStoreUtil.cancelWish(mContext, storeSysNO, new OnAddWishListener() {
				@Override
				public void onAddWish() {
					collect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.found_things_collect_gray_btn));
					collect.setTextColor(mContext.getResources().getColor(R.color.product_gray));
					collect.setTag("0");
				}
			});
		}else{
			AddWishStoreUtil.addWish(mContext, storeSysNO, new OnAddWishListener() {
				@Override
				public void onAddWish() {
					collect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.found_things_collect_red_btn));
					collect.setTextColor(mContext.getResources().getColor(R.color.found_red_color));
					collect.setTag("1");
				}
			});
		}
	};

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	private class ViewHolder {
		public CircleImageView header;
		public TextView name;
		public TextView time;
		public TextView collect;
		public TextView title;
		public TextView storeDesc;
		public LinearLayout storeProductLayout;
		public ImageView storeProductImg1;
		public ImageView storeProductImg2;
		public ImageView storeProductImg3;
		public TextView storeProductPrice1;
		public TextView storeProductPrice2;
		public TextView storeProductPrice3;
		public RadioGroup stroeRadioGroup;

		public ViewPager storeViewPage;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void setViewPagerView(final List<BannerInfo> bannerList, ViewPager viewPager, final RadioGroup radioGroup) {
		// Drops the pending scroll for this pager only, so a rebound row does not stack a second
		// timer on top of the old one.
		if (handler != null) {
			handler.removeMessages(HOME_VIEWPAGER_SCROLL, viewPager);
		}
		if (bannerList != null && bannerList.size() > 0) {
			viewPager.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			// Height is set before the adapter is attached, so pages lay out at the banner height.
			initViewPager(viewPager);
			ThingsViewPager productViewPager=new ThingsViewPager(mContext,bannerList,radioGroup);
			viewPager.setAdapter(productViewPager);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
					if (bannerList != null && bannerList.size() > 0) {
						// The page index is reduced modulo the banner count before it is passed to
						// check. With three banners, page 4 gives 1.
						radioGroup.check(position
								% bannerList.size());
					}
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

			viewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch removes every pending scroll message for all rows, not only this
					// pager; returning false lets the pager still handle the gesture.
					if (handler != null) {
						handler.removeMessages(HOME_VIEWPAGER_SCROLL);
					}
					return false;
				}
			});

			// One banner needs no indicator and no auto-scroll; only lists of two or more start
			// the timer.
			if (bannerList.size() == 1) {
				radioGroup.setVisibility(View.GONE);
			}
			if (bannerList.size() > 1) {
				sendSelectNextMessage(viewPager);
			}
		}else{
			viewPager.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}
	}
	private void initViewPager(ViewPager viewPager) {
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		// The banner is sized at width divided by 2.6, so a 1080-pixel screen gives 415 after
		// truncation.
		int height = (int) (screenWdith / 2.6);//ViewPager高度
		layoutParams.height = height;
		viewPager.setLayoutParams(layoutParams);
	}
	private void sendSelectNextMessage(ViewPager viewPager) {
		// Creates the handler lazily on first use, so rows without a multi-banner pager never
		// create one.
		setHandler();
		Message msg = Message.obtain();
		msg.what = HOME_VIEWPAGER_SCROLL;
		msg.obj = viewPager;
		// The delay is 10 * 1000 milliseconds, which is ten seconds between page advances.
		handler.sendMessageDelayed(msg, 10 * 1000);
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void selectNextItem(ViewPager viewPager) {
		if (viewPager.getWindowToken() == null) {// 已离开窗口(页面关闭)，不再自滚动
			return;
		}
		// Advances one page and schedules the next step, so the chain runs until the window token
		// check stops it or a message is removed.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		sendSelectNextMessage(viewPager);
	}
}
