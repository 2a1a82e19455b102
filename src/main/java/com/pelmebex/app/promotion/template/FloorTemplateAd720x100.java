/*
 * Shows a floor's banners as an auto-advancing, endlessly looping ViewPager strip with a dot
 * indicator beneath it. The adapter reports Integer.MAX_VALUE pages and maps each position to a
 * banner by modulo, and the page change listener checks the matching dot by the same modulo.
 * Auto-advance is a Handler message sent ten seconds ahead that moves one page and re-sends
 * itself. Touching the pager or detaching from the window removes the pending message, and
 * attaching re-sends it when there are at least two banners, so after a touch the strip stays
 * still until it is attached again.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class FloorTemplateAd720x100 extends LinearLayout{
	private LayoutInflater mLayoutInflater;
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private Context context;
	private Handler handler;
	
	/**
	 * Message code for the auto-advance step.
	 */
	private final static int HOME_VIEWPAGER_SCROLL=2;
	
	/**
	 * info must not be null, since its banners are read directly. findView must run before
	 * setViewPagerView, whose adapter rebuilds the radio group indicator.
	 */
	public FloorTemplateAd720x100(Context context, FloorEntityInfo info, LinearLayout mainLayout) {
		super(context);
		
		this.context = context;
		this.mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (this.mLayoutInflater != null) {
			this.mLayoutInflater.inflate(R.layout.floor_template_ad720x100,this);
			findView();
			setHandler();
			this.setViewPagerView(info.getBanners());
		}
	}

	private void findView() {
		this.viewPager=(ViewPager) this.findViewById(R.id.floor_template_ad_viewpager);
		this.radioGroup=(RadioGroup) this.findViewById(R.id.floor_template_ad_radiogroup);
	}
	
	private void setHandler() {
		// The handler is created only once and belongs to the looper of the thread that builds
		// this view.
		if(this.handler==null){
			this.handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(msg.what==HOME_VIEWPAGER_SCROLL){
						selectNextItem();
					}
				}
			};
		}
	}
	
	private void setViewPagerView(final List<BannerInfo> bannerList) {
		if(bannerList!=null&&bannerList.size()>0){
			viewPager.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			initViewPager();
			TodaySaleViewPager productViewPager=new TodaySaleViewPager(bannerList);
			this.viewPager.setAdapter(productViewPager);
			this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					if(bannerList!=null&&bannerList.size()>0){
						// Page positions grow without bound, so the modulo maps them back to a dot
						// id; e.g. page 7 with 3 banners checks dot 1.
						radioGroup.check(position%bannerList.size());
					}
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
				@Override
				public void onPageScrollStateChanged(int state) {}
			});
			
			viewPager.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(handler!=null){
						handler.removeMessages(HOME_VIEWPAGER_SCROLL);
					}
					// Returning false leaves the swipe to the pager while only cancelling the
					// pending auto-advance.
					return false;
				}
			});
			// A single banner needs no dots and gets no auto-advance, since the chain below starts
			// only above one banner.
			if(bannerList.size()==1){
				radioGroup.setVisibility(View.GONE);
			}
			
			if(bannerList.size()>1){
				sendSelectNextMessage();
			}
		}else{
			viewPager.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}
	}
	
	private void sendSelectNextMessage(){
		this.handler.sendEmptyMessageDelayed(HOME_VIEWPAGER_SCROLL, 10*1000);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before sending keeps at most one pending advance message.
		if(handler!=null&&viewPager!=null&&viewPager.getAdapter() instanceof TodaySaleViewPager
				&&((TodaySaleViewPager)viewPager.getAdapter()).getRealCount()>1){
			handler.removeMessages(HOME_VIEWPAGER_SCROLL);
			sendSelectNextMessage();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(handler!=null){
			handler.removeMessages(HOME_VIEWPAGER_SCROLL);
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Moves one page forward, then schedules the next step, which keeps the ten-second chain
	 * going.
	 */
	private void selectNextItem(){
		this.viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		sendSelectNextMessage();
	}
	
	private void initViewPager(){
		ViewGroup.LayoutParams layoutParams=this.viewPager.getLayoutParams();
		// Height keeps the 720:100 ratio of the screen width; e.g. a 1080px screen gives 150px.
		int height=(int)(DisplayUtil.getScreenWidth((Activity)context)/7.2);
		layoutParams.height=height;
		this.viewPager.setLayoutParams(layoutParams);
	}
	
	
	private class TodaySaleViewPager extends PagerAdapter{

		List<BannerInfo> imageList=null;
		
		TodaySaleViewPager(List<BannerInfo> bannerList){
			imageList=bannerList;
			if(imageList==null){
				imageList=new ArrayList<BannerInfo>();
			}
			generateIndicator(radioGroup, imageList.size(), R.drawable.home_banner_indicator_selector);
		}
		
		@Override
		public int getCount() {
			// A huge count lets the pager keep moving forward without reaching an end.
			return Integer.MAX_VALUE;
		}
		
		public int getRealCount(){
			return imageList.size();
		}
		
		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager)collection).removeView((View)view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
		@Override
		public void startUpdate(View container) {}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}
		@Override
		public void finishUpdate(View container) {}
		
		@Override
		public Parcelable saveState() {return null;}
		
		@Override
		public Object instantiateItem(View collection, int position) {
			View view=FloorTemplateAd720x100.this.mLayoutInflater.inflate(R.layout.product_viewpager_cell, null);
			ImageView imageView=(ImageView) view.findViewById(R.id.product_viewpager_img);
			// Maps the unbounded position back into the banner list.
			final BannerInfo bannerInfo=imageList.get(position%(getRealCount()));
			String imageUrl="";
			if(getRealCount()!=0){
				imageUrl=bannerInfo.getBannerResourceUrl();
			}
			setImageSrc(imageView, imageUrl);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, bannerInfo);
				}
			});
			((ViewPager)collection).addView(view,0);
			return view;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		private void setImageSrc(ImageView imageView,String value){
			// A null or empty URL shows the placeholder image instead of loading.
			if(value==null ||"".equals(value)){
				imageView.setImageResource(R.drawable.loadingimg_h);
			} else {
				ImageLoaderUtil.displayImage(value,imageView,R.drawable.loadingimg_h);
			}
		}
		
		/**
		 * 生成页面指示器
		 * 
		 * @param radioGroup
		 * @param length
		 * @param selector
		 */
		private void generateIndicator(RadioGroup radioGroup, int length, int selector) {

			radioGroup.removeAllViews();
			if (length > 0) {
				// Dots are 8dp square with a 3dp margin on every side.
				int pxValue52=DisplayUtil.getPxByDp(context, 8);
				int pxValue5=DisplayUtil.getPxByDp(context, 3);
				
				for (int i = 0; i < length; i++) {
					RadioButton item = new RadioButton(context);
					// Dot ids equal their index, which is what the page change listener's check by
					// position modulo count relies on.
					item.setId(i);
					item.setButtonDrawable(android.R.color.transparent);
					item.setBackgroundResource(selector);
					// Dots only reflect the current page and cannot be tapped.
					item.setClickable(false);
					RadioGroup.LayoutParams lParams = new RadioGroup.LayoutParams(
							pxValue52, pxValue52);
					lParams.setMargins(pxValue5, pxValue5, pxValue5, pxValue5);
					radioGroup.addView(item, lParams);
				}

				// Clearing first makes checking dot 0 take effect even if it was already marked.
				radioGroup.clearCheck();
				radioGroup.check(0);

			}
		}
		
	}

}
