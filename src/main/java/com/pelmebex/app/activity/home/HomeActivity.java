/*
 * Shows the home screen of a shopping app: it loads a HomeInfo from the file cache or the home web
 * service and builds from it a looping banner carousel, a row of square tiles, paired two-column
 * banners, full-width banners and flash-sale cards with live countdowns. onCreate runs init, which
 * binds the views, creates the Handler and then loads data. The Handler must exist before loading,
 * because both load callbacks post a delayed message that writes mHomeInfo back to the cache. The
 * same Handler drives the carousel's auto-advance. Pull-to-refresh and the startup refresh after a
 * cache hit both go through getTaskData, which re-renders every section from the new data.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.product.ProductActivity;
import com.pelmebex.app.activity.search.HomeSearchActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.CountDownItem;
import com.pelmebex.app.entity.home.HomeInfo;
import com.pelmebex.app.entity.product.PriceInfo;
import com.pelmebex.app.framework.cache.MyFileCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ExitAppUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.zxing.activity.CaptureActivity;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
public class HomeActivity extends BaseActivity implements OnClickListener {
	/**
	 * Main-thread handler, created once in setHandler, that serves two message kinds: the delayed
	 * cache write and the carousel's next-page step.
	 */
	private Handler mHandler;
	private static final int HOME_CACHE_DATA_MESSAGE = 1;
	private static final int HOME_VIEWPAGER_SCROLL = 2;
	/**
	 * Only assigned on a cache miss; the cache-hit path loads through getTaskData instead.
	 */
	private CBContentResolver<HomeInfo> mResolver;
	
	private TextView mSearchTextView;
	
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	
	private LinearLayout mSecondLayout; //第二个Banner布局
	private LinearLayout mSecondContainerLayout;
	
	private LinearLayout mThirdLayout; //第三个Banner布局
	
	private LinearLayout mCountdownLayout; //抢购
	private LinearLayout mCountdownContainerLayout;
	
	private LinearLayout mFourthContainerLayout; //第四个Banner布局
	
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private View mLoadingView;
	private View mErrorView;
	
	private HomeInfo mHomeInfo;
	
	/**
	 * Screen width in pixels, read once in init; every banner height and tile size below is
	 * derived from it.
	 */
	private int mScreenWdith = 0;
	/**
	 * Key under which the latest HomeInfo is written and read in MyFileCache.
	 */
	private static final String HOME_INFO_CACHE = "HOME_INFO_CACHE";
	
	private LayoutInflater mLayoutInflater;
	/**
	 * True until the first load finishes; getTaskData uses it to skip onRefreshComplete on the
	 * startup refresh, when no pull is in progress.
	 */
	private boolean mIsFristLoading = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.main, "", 10);
		init();
	}
	
	/**
	 * Width and inflater must be set before getData, because a cache hit renders synchronously
	 * inside it and the render methods use both.
	 */
	private void init(){
		//取得屏幕宽度
		mScreenWdith = DisplayUtil.getScreenWidth(this);
		mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		findView();
		setHandler();
		getData();
	}
	
	private void findView(){
		mSearchTextView = (TextView)findViewById(R.id.search_keyword_edittext);
		mPullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.product_container_layout);
		mViewPager = (ViewPager)findViewById(R.id.home_viewpager);
		mRadioGroup = (RadioGroup)findViewById(R.id.home_radiogroup);
		mSecondLayout = (LinearLayout)findViewById(R.id.home_second_layout);
		mThirdLayout = (LinearLayout)findViewById(R.id.home_third_layout);
		mCountdownLayout = (LinearLayout)findViewById(R.id.home_countdown_layout);
		mSecondContainerLayout = (LinearLayout)findViewById(R.id.home_secondcontainer_layout);
		mFourthContainerLayout = (LinearLayout)findViewById(R.id.home_fourthcontainer_layout);
		mCountdownContainerLayout = (LinearLayout)findViewById(R.id.home_countdowncontainer_layout);
		findViewById(R.id.capture_layout).setOnClickListener(this);
		
		mLoadingView = findViewById(R.id.loading);
		mErrorView = findViewById(R.id.error);
		
		mSearchTextView.setOnClickListener(this);
		
		// Only a pull from the top of the scroll view triggers a refresh.
		mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
		//添加下拉刷新事件
		mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A refresh uses getTaskData, not the resolver, so the loading and error views
				// stay hidden; the pull indicator is ended in its onLoaded.
				getTaskData();
			}
		});
	}
	
	/**
	 * 初始化一个Handler用来做缓存数据
	 */
	private void setHandler(){
		if(mHandler == null){
			mHandler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Writes whatever mHomeInfo holds when the message runs, so if a newer load
					// lands within the delay, the newer data is what gets cached.
					if(msg.what == HOME_CACHE_DATA_MESSAGE){
						MyFileCache.getInstance().put(HOME_INFO_CACHE, mHomeInfo);
					}else if(msg.what == HOME_VIEWPAGER_SCROLL){
						// selectNextItem posts the next step itself, which keeps the carousel
						// advancing until a touch removes the pending message.
						selectNextItem();
					}
				}
			};
		}
	}
	
	/**
	 * 取得数据
	 */
	private void getData(){
		//取得数据
		mHomeInfo = (HomeInfo)MyFileCache.getInstance().get(HOME_INFO_CACHE);
		// Cache miss: the observer switches between content, loading and error views while the
		// resolver queries. Cache hit: the cached data is shown at once and refreshed in the
		// background.
		if(mHomeInfo == null){
			mResolver = new CBContentResolver<HomeInfo>() {

				@Override
				public HomeInfo query() throws IOException, ServiceException,
						BizException {
					return new HomeService().getHomeInfo().getData();
				}

				@Override
				public void onLoaded(HomeInfo result) {
					// Cleared even when the result is null, so that later pull refreshes do end
					// their indicator.
					mIsFristLoading = false;
					if (result != null) {
						mHomeInfo = result;
						setView();
						// Cache write is deferred by 1000 ms through the handler, not done inside
						// the callback.
						sendMessage(null, HOME_CACHE_DATA_MESSAGE, 1000);
					}
				}
				
			};
			ContentStateObserver observer = new ContentStateObserver();
	        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
	        observer.setView(contentView, R.id.home_container_view, R.id.loading, R.id.error);
	        observer.setResolver(mResolver);
	        mResolver.setVisible(true);
	        mResolver.startQuery();
		}else{
			// No observer runs on this path, so the overlays have to be hidden by hand before the
			// cached data is drawn.
			mLoadingView.setVisibility(View.GONE);
			mErrorView.setVisibility(View.GONE);
			setView();
			getTaskData();
		}
	}
	
	/**
	 * Background fetch through MyAsyncTask. It is used for the refresh after a cache hit and for
	 * every pull-to-refresh, and on success it re-renders and schedules a cache write.
	 */
	private void getTaskData(){
		new MyAsyncTask<HomeInfo>(this){
			
			@Override
			public HomeInfo callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new HomeService().getHomeInfo().getData();
			}

			@Override
			public void onLoaded(HomeInfo result) throws Exception {
				if(result != null){
					mHomeInfo = result;
					setView();
					sendMessage(null, HOME_CACHE_DATA_MESSAGE, 1000);
				}
				// Runs whether or not a result arrived, so a failed or empty pull still stops the
				// spinner, except on the very first load.
				if(!mIsFristLoading){
					mPullToRefreshScrollView.onRefreshComplete();
				}
				mIsFristLoading = false;
			}
		}.executeTask();
	}
	
	/**
	 * Called after every successful load, so each section clears its container before adding views
	 * and hides itself when its list is null or empty.
	 */
	private void setView(){
		if(mHomeInfo != null){
			mSearchTextView.setText(mHomeInfo.getDefaultSearchKeyword());
			setViewPagerView();
			setSecondBannerView();
			setThirdBannerView();
			setFourthBannerView();
			setCountDownView();
		}
	}
	
	private void setViewPagerView(){
		if(mHomeInfo.getBanners() != null && mHomeInfo.getBanners().size() > 0){
			mViewPager.setVisibility(View.VISIBLE);
			mRadioGroup.setVisibility(View.VISIBLE);
			initViewPager();
			// A new adapter is made on each render; its constructor rebuilds the indicator dots
			// for the current banner count.
			HomeViewPager productViewPager = new HomeViewPager();
			mViewPager.setAdapter(productViewPager);
			mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					if(mHomeInfo.getBanners() != null && mHomeInfo.getBanners().size() > 0){
						// The adapter reports Integer.MAX_VALUE pages, so the page is wrapped onto
						// the dot whose id is the banner index; with 3 banners, page 7 checks dot
						// 1.
						mRadioGroup.check(position%mHomeInfo.getBanners().size());
					}
					
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			mViewPager.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch on the pager cancels the pending auto-advance; nothing here
					// re-posts it, so auto-scroll stays stopped until the next render calls
					// setViewPagerView.
					if(mHandler != null){
						mHandler.removeMessages(HOME_VIEWPAGER_SCROLL);
					}
					// Returning false leaves the event to the pager, so swiping still works.
					return false;
				}
			});
			// A single banner is not auto-scrolled.
			if(mHomeInfo.getBanners().size() > 1){
				sendSelectNextMessage();
			}
		}else{
			mViewPager.setVisibility(View.GONE);
			mRadioGroup.setVisibility(View.GONE);
		}
	}
	
	private void setSecondBannerView(){
		if(mHomeInfo.getTwoBanners() != null && mHomeInfo.getTwoBanners().size() > 0){
			mSecondLayout.setVisibility(View.VISIBLE);
			mSecondContainerLayout.removeAllViews();
			// Four square tiles share the width left after DisplayUtil.getPxByDp(this, 100); with
			// a width of 1080 px and 300 px returned, each side is (1080 - 300) / 4 = 195 px.
			int width = (mScreenWdith - DisplayUtil.getPxByDp(this, 100))/4;
			for(final BannerInfo banner : mHomeInfo.getTwoBanners()){
				LinearLayout linearLayout = (LinearLayout)mLayoutInflater.inflate(R.layout.home_second_item_layout, null);
				ImageView imageView = (ImageView)linearLayout.findViewById(R.id.second_imageview);
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.height = width;
				layoutParams.width = width;
				ImageLoaderUtil.displayImage(banner.getBannerResourceUrl(), imageView, R.drawable.loadingimg_s);
				linearLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(HomeActivity.this, banner);
					}
				});
				mSecondContainerLayout.addView(linearLayout);
			}
		}else{
			mSecondLayout.setVisibility(View.GONE);
		}
	}
	
	private void setThirdBannerView(){
		// At least two banners are needed. With 2 to 3, or 5 and more, only the first two are
		// shown in one row. Exactly 4 gives two rows.
		if(mHomeInfo.getThreeBanners() != null && mHomeInfo.getThreeBanners().size() > 1){
			mThirdLayout.setVisibility(View.VISIBLE);
			if(mHomeInfo.getThreeBanners().size() >= 2){
				mThirdLayout.removeAllViews();
				// The row's divider is shown only when a second row follows, that is when the list
				// has exactly 4 entries.
				setThirdBannerItemView(mHomeInfo.getThreeBanners().get(0), mHomeInfo.getThreeBanners().get(1), mHomeInfo.getThreeBanners().size() == 4);
			}
			if(mHomeInfo.getThreeBanners().size() == 4){
				setThirdBannerItemView(mHomeInfo.getThreeBanners().get(2), mHomeInfo.getThreeBanners().get(3), false);
			}
		}else{
			mThirdLayout.setVisibility(View.GONE);
		}
	}
	
	private void setFourthBannerView(){
		if(mHomeInfo.getBelowBanners() != null && mHomeInfo.getBelowBanners().size() > 0){
			mFourthContainerLayout.setVisibility(View.VISIBLE);
			mFourthContainerLayout.removeAllViews();
			// Height is the width minus DisplayUtil.getPxByDp(this, 20), divided by 2.5; with 1080
			// px and 60 px returned, that gives (1080 - 60) / 2.5 = 408 px.
			int height = (int)((mScreenWdith - DisplayUtil.getPxByDp(this, 20))/2.5);
			for(final BannerInfo banner : mHomeInfo.getBelowBanners()){
				LinearLayout linearLayout = (LinearLayout)mLayoutInflater.inflate(R.layout.home_fourth_item_layout, null);
				ImageView imageView = (ImageView)linearLayout.findViewById(R.id.fourth_imageview);
				imageView.getLayoutParams().height = height;
				ImageLoaderUtil.displayImage(banner.getBannerResourceUrl(), imageView, R.drawable.loadingimg_banner);
				linearLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(HomeActivity.this, banner);
					}
				});
				mFourthContainerLayout.addView(linearLayout);
			}
		}else{
			mFourthContainerLayout.setVisibility(View.GONE);
		}
	}
	
	private void setCountDownView(){
		//设置抢购View
		if(mHomeInfo.getCountDownList() != null && mHomeInfo.getCountDownList().size() > 0){
			
			mCountdownLayout.setVisibility(View.VISIBLE);
			mCountdownContainerLayout.removeAllViews();
			// Each card is built with its own countdown timer by setCountDownItemView.
			for(final CountDownItem item : mHomeInfo.getCountDownList()){
				mCountdownContainerLayout.addView(setCountDownItemView(item));
			}
			
		}else{
			mCountdownLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds one flash-sale card: its image, tip text, store name and title, price and struck-out
	 * base price, a per-second countdown, and a buy button whose state depends on time left and
	 * stock.
	 */
	private LinearLayout setCountDownItemView(final CountDownItem item){
		LinearLayout layout =(LinearLayout)mLayoutInflater.inflate(R.layout.home_countdown_item_layout, null);
		ImageView imageView = (ImageView)layout.findViewById(R.id.product_imageview);
		TextView tvDone = (TextView)layout.findViewById(R.id.product_done_textview);//已抢光
		TextView tvTip = (TextView)layout.findViewById(R.id.countdown_tip_textview);
		TextView tvHour = (TextView)layout.findViewById(R.id.product_hour_textview);
		TextView tvMinute = (TextView)layout.findViewById(R.id.product_minute_textview);
		TextView tvSecond = (TextView)layout.findViewById(R.id.product_second_textview);
		TextView tvContent = (TextView)layout.findViewById(R.id.product_title_textview);
		TextView tvPrice = (TextView)layout.findViewById(R.id.countdown_price_textview);
		StrikethroughTextView tvBaseprice = (StrikethroughTextView)layout.findViewById(R.id.countdown_baseprice_textview);
		TextView tvBuy = (TextView)layout.findViewById(R.id.countdown_buy_textview);
		//显示图片
		ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(item.getImageUrl(), 120), imageView, R.drawable.loadingimg_m);
		PriceInfo priceInfo = item.getPrice();
		// The shown price is cash rebate plus current price; the tip text uses fromPrice so whole
		// prices drop their decimals.
		double price = priceInfo.getCashRebate() + priceInfo.getCurrentPrice();
		tvTip.setText(getResources().getString(R.string.home_tip_label, fromPrice(price)));
		//显示商品名称
		String storeName = getResources().getString(R.string.product_store_name_label, item.getMerchantBriefName());
		tvContent.setText(storeName + "   " + item.getProductTitle());
		tvPrice.setText(StringUtil.getPriceByDouble(price));
		tvBaseprice.setText(StringUtil.priceToString(priceInfo.getBasicPrice()));
		//显示基本价钱
		if(price >= priceInfo.getBasicPrice()){
			tvBaseprice.setVisibility(View.GONE);
		}else{
			tvBaseprice.setVisibility(View.VISIBLE);
		}
		//显示时间
		new CountDownTimerUtil(item.getLeftSeconds()*1000, 1000, new CountDownTimerListener() {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Example: 3725000 ms gives 3725 s, 62 min and 1 h; after the modulo steps the
				// fields read 01, 02 and 05.
				long second = millisUntilFinished/1000;
				long minute = second/60;
				long hour = minute/60;
				second = second%60;
				minute = minute%60;
				tvHour.setText(fromTime(hour));
				tvMinute.setText(fromTime(minute));
				tvSecond.setText(fromTime(second));
			}
			
			@Override
			public void onFinish() {
				// When time runs out, the card switches to the same ended state as the else branch
				// below and shows the sold-out marker.
				tvHour.setText("00");
				tvMinute.setText("00");
				tvSecond.setText("00");
				tvBuy.setText(getResources().getString(R.string.home_countdown2_label));
				tvBuy.setBackgroundResource(R.drawable.btn_index_btn2);
				tvDone.setVisibility(View.VISIBLE);
			}
		}).start();
		//设置购买按钮的状态
		if(item.getLeftSeconds() > 0 && item.getPrice().getOnlineQty() > 0){
			tvBuy.setText(getResources().getString(R.string.home_countdown1_label));
			tvBuy.setBackgroundResource(R.drawable.btn_index_btn1);
			tvDone.setVisibility(View.GONE);
			tvBuy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// The product id is passed to ProductActivity under the key PRODUCT_SYSNO.
					b.putInt("PRODUCT_SYSNO", item.getID());
					IntentUtil.redirectToNextActivity(HomeActivity.this, ProductActivity.class, b);
				}
			});
		}else{
			tvBuy.setText(getResources().getString(R.string.home_countdown2_label));
			tvBuy.setBackgroundResource(R.drawable.btn_index_btn2);
			tvDone.setVisibility(View.VISIBLE);
		}
		// The whole card opens the product page even when the buy button is in its ended state.
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("PRODUCT_SYSNO", item.getID());
				IntentUtil.redirectToNextActivity(HomeActivity.this, ProductActivity.class, b);
			}
		});
		return layout;
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager(){
		ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
		// Carousel height is the screen width divided by 2.6; 1080 px gives 415 px.
		int height = (int)(mScreenWdith/2.6);
		layoutParams.height = height;
		mViewPager.setLayoutParams(layoutParams);
	}
	
	/**
	 * 发送显示下一张图片的Message
	 */
	private void sendSelectNextMessage(){
		//避免重复设置时同时存在多个自动切换
		mHandler.removeMessages(HOME_VIEWPAGER_SCROLL);
		// Removing first means repeated renders never leave two auto-advance loops; each step
		// waits 10000 ms.
		mHandler.sendEmptyMessageDelayed(HOME_VIEWPAGER_SCROLL, 10000);
	}
	
	/**
	 * 显示下一张图片
	 */
	private void selectNextItem(){
		//切换图片
		mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		// Re-posting after each step is what turns this one-shot message into a repeating
		// carousel.
		sendSelectNextMessage();
	}
	
	/**
	 * With a delay of zero or less, the message is posted for immediate handling.
	 */
	private void sendMessage(Object obj, int what, int delayTime){
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		if(delayTime > 0){
			mHandler.sendMessageDelayed(message, delayTime);
		}else{
			mHandler.sendMessage(message);
		}
	}
	
	/**
	 * 设置第三广告位的细节
	 */
	private void setThirdBannerItemView(final BannerInfo left, final BannerInfo right, boolean isShow){
		// Both images in a row are one third of half the width high, using integer division; 1080
		// px gives 180 px.
		int height = mScreenWdith/2/3;
		LinearLayout linearLayout = (LinearLayout)mLayoutInflater.inflate(R.layout.home_third_item_layout, null);
		ImageView leftImageView = (ImageView)linearLayout.findViewById(R.id.third_left_imageview);
		ImageView rightImageView = (ImageView)linearLayout.findViewById(R.id.third_right_imageview);
		View lineView = linearLayout.findViewById(R.id.third_line_view);
		leftImageView.getLayoutParams().height = height;
		rightImageView.getLayoutParams().height = height;
		ImageLoaderUtil.displayImage(left.getBannerResourceUrl(), leftImageView, R.drawable.loadingimg_banner);
		ImageLoaderUtil.displayImage(right.getBannerResourceUrl(), rightImageView, R.drawable.loadingimg_banner);
		if(isShow){
			lineView.setVisibility(View.VISIBLE);
		}else{
			lineView.setVisibility(View.GONE);
		}
		leftImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BannerUtil.bannerLink(HomeActivity.this, left);
			}
		});
		rightImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BannerUtil.bannerLink(HomeActivity.this, right);
			}
		});
		mThirdLayout.addView(linearLayout);
	}
	
	/**
	 * Pads a single digit to two, so 5 becomes "05" while 12 stays "12"; used for the countdown
	 * fields.
	 */
	private String fromTime(long time){
		if(String.valueOf(time).length() < 2){
			return "0" + String.valueOf(time);
		}else{
			return String.valueOf(time);
        }
    }
	
	/**
	 * Whole-number prices lose their fractional part, so 12.0 gives "12". Any other fraction is
	 * formatted by StringUtil.getPriceByDouble, as with 12.5.
	 */
	private String fromPrice(double price){
		String dec = "";
		String priceStr = String.valueOf(price);
		if(priceStr.contains(".")){
			String[] ds = priceStr.split("\\.");
			if(!ds[1].matches("0+")){
				dec = StringUtil.getPriceByDouble(price);
			}else{
				dec = ds[0];
			}
		}else{
			dec = String.valueOf(price);
		}
		return dec;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按后退键退出软件
		if(isExitingAppliation(keyCode, event)){
			// A first back press exits through ExitAppUtil; the key is still passed to the
			// superclass afterwards.
			ExitAppUtil.exit(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private boolean isExitingAppliation(int keyCode, KeyEvent event){
		// A repeat count of 0 matches only the initial press, not the auto-repeat events of a held
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// The search box and the scan area both use this activity as their click listener.
		switch (v.getId()) {
		case R.id.search_keyword_edittext:
			IntentUtil.redirectToNextActivity(HomeActivity.this, HomeSearchActivity.class);
			break;
		case R.id.capture_layout:
			IntentUtil.redirectToNextActivity(HomeActivity.this, CaptureActivity.class);
			break;
		}
	}
	
	/**
	 * ViewPager适配器
	 */
	private class HomeViewPager extends PagerAdapter{
		
		/**
		 * Banner list captured from mHomeInfo when the adapter is built; null is replaced by an
		 * empty list.
		 */
		List<BannerInfo> imageList = null;

		HomeViewPager(){
			imageList = mHomeInfo.getBanners();
			if(imageList == null){
				imageList = new ArrayList<BannerInfo>();
			}
			generateIndicator(mRadioGroup, imageList.size(), R.drawable.home_banner_indicator_selector);
		}
		
		@Override
		public int getCount() {
			// Reports a practically endless page count so the carousel can keep moving forward;
			// pages map onto banners by modulo.
			return Integer.MAX_VALUE;
		}
		
		public int getRealCount(){
			return imageList.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			View view = mLayoutInflater.inflate(R.layout.product_viewpager_cell, null);
			ImageView iv = (ImageView)view.findViewById(R.id.product_viewpager_img);
			// The page position is wrapped onto the real list; with 3 banners, page 5 shows banner
			// 2. The adapter is only created when the list is non-empty.
			final BannerInfo bannerInfo = imageList.get(position%getRealCount());
			String url = "";
			if(getRealCount() != 0){
				url = bannerInfo.getBannerResourceUrl();
			}
			setImageSrc(iv, url);
			//设置图片的点击事件
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(HomeActivity.this, bannerInfo);
				}
			});
			((ViewPager)container).addView(view, 0);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		private void setImageSrc(ImageView iv, String url){
			// A null or empty URL shows the placeholder image without calling the image loader.
			if(url != null && !"".equals(url)){
				ImageLoaderUtil.displayImage(url, iv, R.drawable.loadingimg_h);
			}else{
				iv.setImageResource(R.drawable.loadingimg_h);
			}
		}
		
		/**
		 * 产生动态圆点
		 */
		private void generateIndicator(RadioGroup radioGroup, int size, int selector){
			// Old dots are cleared first so that a re-render does not add duplicates.
			radioGroup.removeAllViews();
			if(size > 0){
				int padding = DisplayUtil.getPxByDp(HomeActivity.this, 8);
				int margin = DisplayUtil.getPxByDp(HomeActivity.this, 3);
				for(int i = 0; i < size; i++){
					RadioButton radioButton = new RadioButton(HomeActivity.this);
					// The id equals the banner index, which is what onPageSelected relies on when
					// it calls check with the wrapped position.
					radioButton.setId(i);
					radioButton.setButtonDrawable(android.R.color.transparent);
					radioButton.setBackgroundResource(selector);
					//设置为不可点击
					radioButton.setClickable(false);
					// Each dot is a square whose side is DisplayUtil.getPxByDp(HomeActivity.this,
					// 8), with a margin of getPxByDp(HomeActivity.this, 3) on every side.
					RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(padding, padding);
					lp.setMargins(margin, margin, margin, margin);
					radioGroup.addView(radioButton, lp);
				}
				// The check is reset and then the first dot selected, so the indicator matches the
				// first banner.
				radioGroup.clearCheck();
				//设置从第0张图片显示
				radioGroup.check(0);
			}
		}
	}
}
