/*
 * Builds a discovery page made of a header and two card lists: the header has a promotion
 * countdown, an auto-scrolling banner carousel and a four-image block, and below it sit "good
 * product" and "good store" cards built from promotion floor data. onCreateView inflates the
 * layout once, finds views, creates the handler, marks the fragment prepared and calls lazyLoad,
 * which starts up to two CBContentResolver queries. Each query shows its loading and error state
 * through a ContentStateObserver bound to the same container. Loaded results are cached in fields,
 * so later lazyLoad calls skip them. Carousels advance through one shared Handler that reposts a
 * delayed message every ten seconds.
 */
package com.pelmebex.app.activity.found;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.CircleImageView;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.found.FoundGoodItemsModel;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.entity.product.SaleAdvertisement;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.AddWishUtil;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.FoundService;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThingsFragment extends BaseFragment {
	/**
	 * Message code for carousel auto-advance; msg.obj carries the ViewPager to move, so this one
	 * handler can drive the header carousel and every store card's carousel at the same time.
	 */
	private static final int HOME_VIEWPAGER_SCROLL = 2;// viewpager自滚动消息
	/**
	 * Kept across onCreateView calls so the layout is inflated and filled only once; onDestroyView
	 * detaches it so a later onCreateView can return it again.
	 */
	private View mainView;// 主要的view
	/**
	 * Created on first use by groupBy and appended to there, one entry per floor section that has
	 * products; setView reads it to decide whether the store section shows.
	 */
	private List<FloorEntityInfo> goodStoreList;// 好店列表
	
	/**
	 * Filled the same way as goodStoreList, but from product-template floors.
	 */
	private List<FloorEntityInfo> goodProductList;// 好物列表

	private LinearLayout goodProductLayout;// 好物的view
	private LinearLayout goodStoreLayout;// 好店的view

	private LayoutInflater layoutInflater;// 用于inflater布局

	private Context context;

	/**
	 * Set in findViews and used to size the header carousel (width / 2.6) and each product image
	 * (width / 2).
	 */
	private double screenWdith;// 屏幕宽度

	/**
	 * Created in setHandler before lazyLoad runs, so it exists before any carousel posts its first
	 * scroll message.
	 */
	private Handler handler;// 用于处理viewpager自滚动

	/**
	 * Cached header result, assigned inside the query; while it is non-null lazyLoad does not
	 * request the header again, and a query that throws before the assignment leaves it null so
	 * the next lazyLoad retries.
	 */
	private FoundGoodItemsModel foundGoodItemsModel;
	/**
	 * Set once the views are found; lazyLoad needs it together with isVisible before it starts any
	 * request.
	 */
	private boolean isPrepared;
	/**
	 * Cached promotion result; like foundGoodItemsModel, a non-null value stops lazyLoad from
	 * refetching.
	 */
	private SaleAdvertisement saleAdvertisement;// 好物好店的信息

	private CBContentResolver<SaleAdvertisement> mResolver;

	/**
	 * Built once in findViews and used by the forward button on each product card to share a link.
	 */
	private CommonShareUtil mWXShareUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept from getActivity(); findViews later casts it to Activity for the screen width, and
		// it is used for inflation, intents and dp conversion.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a second onCreateView the retained view is returned as is, with no new lookups,
		// handler or requests.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.found_things_layout,
					container, false);
			findViews();// 初始化
			setHandler();
			isPrepared = true;
			// May start nothing yet if BaseFragment does not report the fragment as visible at
			// this point.
			lazyLoad();
		}
		return mainView;
	}

	@Override
	public void onDestroyView() {
		// The retained mainView is removed from its old parent after the framework tears down the
		// view, because a View that still has a parent cannot be added to a new container on the
		// next onCreateView.
		super.onDestroyView();
		((ViewGroup) mainView.getParent()).removeView(mainView);
		ImageLoaderUtil.clearCache();
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			// Drops every pending carousel message so no delayed message runs selectNextItem or
			// holds a ViewPager after the fragment is gone.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * handler的对象
	 */

	private void setHandler() {
		if (handler == null) {
			// The no-argument Handler binds to the Looper of the thread calling setHandler, here
			// the thread running onCreateView, so handleMessage can touch views.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case HOME_VIEWPAGER_SCROLL:// viewpager自滚动
						ViewPager viewPager = (ViewPager) msg.obj;
						// selectNextItem posts the next message itself, so each delivered message
						// keeps the ten-second loop going until it is removed.
						selectNextItem(viewPager);
						break;
					default:
						break;
					}
				}
			};
		}

	}

	/**
	 * 获取头部数据
	 */

	private void getHeaderData() {
		// query fetches the header model and stores it in the field; onLoaded passes on only a
		// non-null result.
		CBContentResolver<FoundGoodItemsModel> cbContentResolver = new CBContentResolver<FoundGoodItemsModel>() {
			@Override
			public FoundGoodItemsModel query() throws IOException,
					ServiceException, BizException {
				foundGoodItemsModel = new FoundService().getFoundGoodItemsModel().getData();
				return foundGoodItemsModel;
			}
			@Override
			public void onLoaded(FoundGoodItemsModel result) {
				if(result != null){
					setFoundGoodItemModelView(result);
				}
			}
		};
		// Binds the resolver's progress to the shared container, loading and error views;
		// getProductStoreData binds its own resolver to the same three ids.
		ContentStateObserver mObserver = new ContentStateObserver();
		mObserver.setView(mainView, R.id.found_things_container_view,
				R.id.loading, R.id.error);
		mObserver.setResolver(cbContentResolver);
		// The resolver is marked visible before the query starts, so the observer's state views
		// apply to this load.
		cbContentResolver.setVisible(true);
		cbContentResolver.startQuery();
	}

	/**
	 * 设置头部视图（倒计时、广告、四图）
	 */
	private void setFoundGoodItemModelView(final FoundGoodItemsModel result) {
		if(result == null){
			mainView.findViewById(R.id.found_things_header_layout).setVisibility(View.GONE);
		}else{
			// Shows the header block before its parts are filled in below.
			mainView.findViewById(R.id.found_things_header_layout).setVisibility(View.VISIBLE);
		}
		//时间倒计时
		final TextView times = (TextView)mainView.findViewById(R.id.found_things_time);
		// The countdown runs only when a tip exists with seconds left; otherwise the text view is
		// hidden.
		final BannerInfo promotionTip = result.getPromotionTip();
		if(promotionTip != null && promotionTip.getLeftSeconds() > 0){
			if(promotionTip != null && promotionTip.getLeftSeconds() > 0){
				times.setVisibility(View.VISIBLE);
				// Total duration is leftSeconds converted to milliseconds, with a tick every 1000
				// ms.
				new CountDownTimerUtil(promotionTip.getLeftSeconds() * 1000, 1000, new CountDownTimerListener() {
					@Override
					public void onTick(long millisUntilFinished) {
						// Splits the remaining time into days, hours, minutes and seconds:
						// 93,784,000 ms gives 93784 s, 1563 min and 26 h, so 4 s, 3 min, 2 h and 1
						// day, shown as banner text + "1天" + the three parts from
						// StringUtil.fromTime joined by ":" and ending in ">".
						long second = millisUntilFinished / 1000;
						long minute = second / 60;
						long hour = minute / 60;
						long remianSecond = second % 60;
						long remainMinute = minute % 60;
						long remainHour = hour % 24;
						long remainDay = hour / 24;
						times.setText(promotionTip.getBannerText()+remainDay+"天"+StringUtil.fromTime(remainHour)+":"+StringUtil.fromTime(remainMinute)+":"+StringUtil.fromTime(remianSecond)+">");
					}
					@Override
					public void onFinish() {
						// Hides the countdown when the timer reaches zero.
						times.setVisibility(View.GONE);
					}
				}).start();
			}
		}else{
			times.setVisibility(View.GONE);
		}
		// The link is attached whether or not the countdown shows; a view set to GONE receives no
		// taps.
		times.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BannerUtil.bannerLink(context, result.getPromotionTip());
			}
		});
		//广告
		ViewPager viewPager = (ViewPager) mainView.findViewById(R.id.found_things_viewpager);
		RadioGroup radioGroup = (RadioGroup) mainView.findViewById(R.id.found_things_radiogroup);
		// The carousel is built only for a non-empty list; otherwise setViewPagerView is not
		// called and the pager keeps its layout visibility.
		if (result.getShufflingBannerList() != null
				&& result.getShufflingBannerList().size() > 0) {
			setViewPagerView(result.getShufflingBannerList(), viewPager, radioGroup);
		}
		
		LinearLayout twoImgLayout = (LinearLayout) mainView.findViewById(R.id.found_things_title_img_layout);
		ImageView twoImgFirst = (ImageView) mainView.findViewById(R.id.found_things_title_img1);
		ImageView twoImgTwo = (ImageView) mainView.findViewById(R.id.found_things_title_img2);
		ImageView twoImgThree = (ImageView) mainView.findViewById(R.id.found_things_title_img3);
		ImageView twoImgFour = (ImageView) mainView.findViewById(R.id.found_things_title_img4);
		
		// The block needs exactly four banners, which makes indexes 0 to 3 below valid; any other
		// count hides the whole block.
		if (result.getTwoBannerList() != null
				&& result.getTwoBannerList().size() == 4) { 
			final List<BannerInfo> twoBannerList = result.getTwoBannerList();
			twoImgLayout.setVisibility(View.VISIBLE);
			ImageLoaderUtil.displayImage(twoBannerList.get(0).getBannerResourceUrl(), twoImgFirst,
					R.drawable.loadingimg_s);
			ImageLoaderUtil.displayImage(twoBannerList.get(1).getBannerResourceUrl(), twoImgTwo,
					R.drawable.loadingimg_s);
			ImageLoaderUtil.displayImage(twoBannerList.get(2).getBannerResourceUrl(), twoImgThree,
					R.drawable.loadingimg_s);
			ImageLoaderUtil.displayImage(twoBannerList.get(3).getBannerResourceUrl(), twoImgFour,
					R.drawable.loadingimg_s);
			// Each image opens the link of the banner at the same index.
			twoImgFirst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, twoBannerList.get(0));
				}
			});
			twoImgTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, twoBannerList.get(1));
				}
			});
			twoImgThree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, twoBannerList.get(2));
				}
			});
			twoImgFour.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, twoBannerList.get(3));
				}
			});
		}else{
			twoImgLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 选择下一个
	 * 
	 * @param viewPager
	 */

	private void selectNextItem(ViewPager viewPager) {
		// The adapter reports Integer.MAX_VALUE pages, so moving to currentItem + 1 keeps going
		// forward, and instantiateItem wraps the index back into the banner list.
		int currentItem = viewPager.getCurrentItem();
		// 实现自滚动
		viewPager.setCurrentItem(currentItem + 1);
		// Reschedules the next advance, which keeps the auto-scroll loop running.
		sendSelectNextMessage(viewPager);
	}

	/**
	 * 初始化viewPager（固定长宽比）
	 * 
	 * @param viewPager
	 */

	private void initViewPager(ViewPager viewPager) {
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		// Keeps a fixed aspect ratio: on a 1080 px wide screen the height becomes (int)(1080 /
		// 2.6) = 415 px.
		int height = (int) (screenWdith / 2.6);
		layoutParams.height = height;
		viewPager.setLayoutParams(layoutParams);
	}

	/**
	 * 设置viewpager
	 * 
	 * @param bannerList
	 *            banner　list
	 * @param viewPager
	 *            当前viewPager
	 * @param radioGroup
	 *            指示点
	 */

	private void setViewPagerView(final List<BannerInfo> bannerList, ViewPager viewPager,
			final RadioGroup radioGroup) {
		// Shared by the header carousel and every store card; each call gets its own adapter and
		// rebuilds the given indicator group.
		if (bannerList != null && bannerList.size() > 0) {
			viewPager.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			initViewPager(viewPager);
			// The adapter's constructor also rebuilds the radio indicators, one per banner, with
			// ids 0 to size - 1.
			ThingsViewPager productViewPager = new ThingsViewPager(context, bannerList,
					radioGroup);
			viewPager.setAdapter(productViewPager);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// 设置指示点
					if (bannerList != null && bannerList.size() > 0) {
						// Maps the virtual page to an indicator id: with 3 banners, page 7 checks
						// indicator 7 % 3 = 1.
						radioGroup.check(position % bannerList.size());
					}
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

			// Any touch removes every pending HOME_VIEWPAGER_SCROLL message, for all carousels
			// since they share the handler and message code; nothing here reposts one, so
			// auto-scroll stays stopped until setViewPagerView runs again.
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (handler != null) {
						handler.removeMessages(HOME_VIEWPAGER_SCROLL);
					}
					// Returning false leaves the touch unconsumed, so the ViewPager still handles
					// swipes.
					return false;
				}
			});

			// A single banner gets no indicator and no auto-scroll, although the pager can still
			// be swiped through repeated copies of it.
			if (bannerList.size() == 1) {
				radioGroup.setVisibility(View.GONE);
			}
			if (bannerList.size() > 1) {
				// Each call with several banners starts its own independent loop on the shared
				// handler.
				sendSelectNextMessage(viewPager);
			}
		} else {
			viewPager.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * 分发消息
	 * 
	 * @param viewPager
	 */

	private void sendSelectNextMessage(ViewPager viewPager) {
		// Message.obtain takes a message from the framework pool instead of allocating one each
		// time.
		Message msg = Message.obtain();
		msg.what = HOME_VIEWPAGER_SCROLL;
		msg.obj = viewPager;
		// Delay is 10 * 1000 ms, or ten seconds between advances; handler must already exist,
		// which setHandler makes sure of before lazyLoad.
		handler.sendMessageDelayed(msg, 10 * 1000);
	}

	/**
	 * 获取好物好店的数据
	 */

	private void getProductStoreData() {
		mResolver = new CBContentResolver<SaleAdvertisement>() {

			@Override
			public SaleAdvertisement query() throws IOException,
					ServiceException, BizException {
				// The promotion id comes from MySharedCache under "THINGS_PROMOATIONID", with 0 as
				// the default; the forward button shares a link built from the same key.
				saleAdvertisement = new HomeService()
						.getPromotionInfos(MySharedCache.get("THINGS_PROMOATIONID", 0));
				return saleAdvertisement;
			}

			@Override
			public void onLoaded(SaleAdvertisement result) {
				// A result counts as usable only when its sysNo is positive; otherwise both
				// sections are hidden.
				if(result != null && result.getSysNo() > 0){
					setView(result);
				}else{
					goodProductLayout.setVisibility(View.GONE);
					goodStoreLayout.setVisibility(View.GONE);
				}
			}
		};
		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(mainView, R.id.found_things_container_view,
				R.id.loading, R.id.error);
		observer.setResolver(mResolver);

		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * 对其进行分类
	 */
	private void setView(SaleAdvertisement result) {
		//分类
		for (FloorEntityInfo item : result.getFloorList()) {
			// Floors with an empty partial view name, or a name that matches neither template, are
			// skipped.
			if (!StringUtil.isEmpty(item.getPartialView())) {
				// Matching ignores case and surrounding spaces: " _FLOORMSITEGOODITEMTEMPLATE "
				// matches the product template.
				String partialView = item.getPartialView().toLowerCase().trim();
				if ("_FloorMSiteGoodItemTemplate".toLowerCase().equals(partialView)) {// 好物
					groupBy(item, false);
				} else if ("_FloorMSiteGoodItemStoreTemplate".toLowerCase().equals(partialView)) {// 好店
					groupBy(item, true);
				}
			}
		}
		// 好物
		if (goodProductList != null && goodProductList.size() > 0) {
			goodProductLayout.setVisibility(View.VISIBLE);
			setGoodProductView();// 更新好物
		} else {
			goodProductLayout.setVisibility(View.GONE);
		}
		// 好店
		if (goodStoreList != null && goodStoreList.size() > 0) {
			goodStoreLayout.setVisibility(View.VISIBLE);
			setGoodStoreView();// 更新好店
		} else {
			goodStoreLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 分类
	 * 
	 * @param isGoodStore
	 *            是否为好店
	 */

	private void groupBy(FloorEntityInfo item, boolean isGoodStore) {
		// The target list is created on first use; later calls keep appending to the same list.
		if (isGoodStore && goodStoreList == null) {
			goodStoreList = new ArrayList<FloorEntityInfo>();
		} else if (goodProductList == null) {
			goodProductList = new ArrayList<FloorEntityInfo>();
		}
		// 分类
		if (item != null && item.getFloorSections() != null
				&& item.getFloorSections().size() > 0) {
			// Splits one floor into one entry per section, keeping only the products, banners and
			// text links whose floorSectionSysNo equals that section's sysNo: products tagged 11,
			// 11 and 12 under sections 11 and 12 give two entries, the first with two products.
			for (FloorSectionEntity floorSectionInfo : item.getFloorSections()) {
				FloorEntityInfo floorEntityInfo = new FloorEntityInfo();
				// 商品列表
				List<FloorItemProduct> newFloorItemProducts = new ArrayList<FloorItemProduct>();
				if (item.getProducts() != null && item.getProducts().size() > 0) {
					for (FloorItemProduct itemProduct : item.getProducts()) {
						if (itemProduct.getFloorSectionSysNo() == floorSectionInfo
								.getSysNo()) {
							newFloorItemProducts.add(itemProduct);
						}
					}
				}
				
				// Sections with no matching products are dropped, together with their banners and
				// text links.
				if(newFloorItemProducts.size() > 0){
					// 广告列表
					List<BannerInfo> newBannerInfos = new ArrayList<BannerInfo>();
					if (item.getBanners() != null && item.getBanners().size() > 0) {
						for (BannerInfo bannerInfo : item.getBanners()) {
							if (bannerInfo.getFloorSectionSysNo() == floorSectionInfo
									.getSysNo()) {
								newBannerInfos.add(bannerInfo);
							}
						}
					}
					// 文本链接
					List<BannerInfo> newTextLinkBannerInfos = new ArrayList<BannerInfo>();
					if (item.getTextLinks() != null && item.getTextLinks().size() > 0) {
						for (BannerInfo textLinkBannerInfo : item.getTextLinks()) {
							if (textLinkBannerInfo.getFloorSectionSysNo() == floorSectionInfo
									.getSysNo()) {
								newTextLinkBannerInfos.add(textLinkBannerInfo);
							}
						}
					}
					floorEntityInfo.setBanners(newBannerInfos);
					floorEntityInfo.setProducts(newFloorItemProducts);
					floorEntityInfo.setTextLinks(newTextLinkBannerInfos);
					// Each split entry keeps its parent floor's name and sysNo.
					floorEntityInfo.setFloorName(item.getFloorName());
					floorEntityInfo.setFloorSysNo(item.getFloorSysNo());
					if (isGoodStore) {
						goodStoreList.add(floorEntityInfo);
					} else {
						goodProductList.add(floorEntityInfo);
					}
				}
			}
		}
	}

	/**
	 * 设置好店view
	 */

	private void setGoodStoreView() {
		// Clears cards from an earlier build before adding one card per entry of goodStoreList.
		goodStoreDecLayout.removeAllViews();
		
		for (final FloorEntityInfo floorEntityInfo : goodStoreList) {
			View view = layoutInflater.inflate(R.layout.found_things_item_store,
					null);
			final CircleImageView header = (CircleImageView) view
					.findViewById(R.id.found_things_item_store_header);// 头像
			final TextView name = (TextView) view
					.findViewById(R.id.found_things_item_store_name);// 名称

			final TextView time = (TextView) view
					.findViewById(R.id.found_things_item_store_time);// 时间
			// The time field is hidden on every store card.
			time.setVisibility(View.GONE);
			
			final TextView collect = (TextView) view
					.findViewById(R.id.found_things_item_store_collect);// 收藏

			final TextView title = (TextView) view
					.findViewById(R.id.found_things_item_store_title);// 标题
			// 好店下面的商品
			final LinearLayout storeProductLayout = (LinearLayout) view
					.findViewById(R.id.found_things_item_store_product_layout);

			final ImageView storeProductImg1 = (ImageView) view
					.findViewById(R.id.found_things_item_store_product_img1);
			final ImageView storeProductImg2 = (ImageView) view
					.findViewById(R.id.found_things_item_store_product_img2);
			final ImageView storeProductImg3 = (ImageView) view
					.findViewById(R.id.found_things_item_store_product_img3);
			// Thumbnail views and price views are grouped in arrays so the loop below can fill
			// them by index 0 to 2.
			final ImageView[] storeProductImgs = { storeProductImg1,
					storeProductImg2, storeProductImg3 };

			final TextView storeProductPrice1 = (TextView) view
					.findViewById(R.id.found_things_item_store_product_price1);
			final TextView storeProductPrice2 = (TextView) view
					.findViewById(R.id.found_things_item_store_product_price2);
			final TextView storeProductPrice3 = (TextView) view
					.findViewById(R.id.found_things_item_store_product_price3);
			final TextView[] storeProductPrices = { storeProductPrice1,
					storeProductPrice2, storeProductPrice3 };

			final TextView storeDesc = (TextView) view
					.findViewById(R.id.found_things_item_store_text_desc);// 店内描述
			final ViewPager storeViewPage = (ViewPager) view
					.findViewById(R.id.found_things_item_store_viewpager);
			final RadioGroup stroeRadioGroup = (RadioGroup) view
					.findViewById(R.id.found_things_item_store_radiogroup);
			// 头像
			if (floorEntityInfo.getBanners() != null
					&& floorEntityInfo.getBanners().size() > 0) {
				ImageLoaderUtil.displayImage(floorEntityInfo.getBanners()
						.get(0).getBannerResourceUrl(), header,
						R.drawable.loadingimg_s_graybg);
				name.setText(floorEntityInfo.getBanners().get(0)
						.getBannerTitle());
			} else {
				ImageLoaderUtil.displayImage("", header,
						R.drawable.loadingimg_s_graybg);
				name.setText("");
			}
			
			final List<FloorItemProduct> products = floorEntityInfo.getProducts();
			if(products != null && products.size() > 0){
				// Wish state comes from the first product's isWishedStore; the tag "1" or "0"
				// records that state for wishStore to read.
				if(products.get(0).isWishedStore()){
					// getResources needs an attached fragment, so the red style is applied only
					// while isAdded holds; the tag is set either way.
					if(isAdded()){
						collect.setBackground(getResources().getDrawable(R.drawable.found_things_collect_red_btn));
						collect.setTextColor(getResources().getColor(R.color.found_red_color));
					}
					collect.setTag("1");
				}else{
					collect.setTag("0");
				}
				collect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						wishStore(collect, products.get(0).getStoreSysNo());
					}
				});
				
				// Shows at most three thumbnails, because the loop breaks once i passes 2; with
				// fewer products the remaining slots stay unfilled.
				for(int i = 0; i < products.size(); i++){
					storeProductLayout.setVisibility(View.VISIBLE);
					if(i > 2){
						break;
					}
					String imageUrl = ImageUrlUtil.getImageUrl(ImageUrlUtil.getImage(products.get(i).getDefaultImage()), 120);
					ImageLoaderUtil.displayImage(imageUrl, storeProductImgs[i], R.drawable.loadingimg_h);
					storeProductPrices[i].setVisibility(View.VISIBLE);
					// Displayed price is phoneValue when positive, otherwise realPrice, plus
					// cashRebate in both cases: realPrice 99.0 with rebate 10.0 gives "¥" +
					// getPriceByDouble(109.0).
					if (products.get(i).getPhoneValue() > 0) {
						storeProductPrices[i].setText("¥"+StringUtil.getPriceByDouble(products.get(i).getPhoneValue()+products.get(i).getCashRebate()));
					} else {
						storeProductPrices[i].setText("¥"+StringUtil.getPriceByDouble(products.get(i).getRealPrice()+products.get(i).getCashRebate()));
					}
				}
				
				// Tapping the card opens the store page using the first product's store number
				// under the "STROE_NO" key.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("STROE_NO", products.get(0).getStoreSysNo());
						IntentUtil.redirectToNextActivity(context, MyNewStoreActivity.class, bundle);
					}
				});
			}else{
				storeProductLayout.setVisibility(View.GONE);
			}
			
			// 标题
			if (floorEntityInfo.getTextLinks() != null
					&& floorEntityInfo.getTextLinks().size() > 0) {
				title.setText(floorEntityInfo.getTextLinks().get(0)
						.getBannerTitle());
				title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context,
								floorEntityInfo.getTextLinks().get(0));
					}
				});
			}

			// Each child of the thumbnail row opens its product; a child with no matching product,
			// such as index 2 when there are two products, opens the store page instead.
			for (int i = 0; i < storeProductLayout.getChildCount(); i++) {
				final int index = i;
				storeProductLayout.getChildAt(i).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (index >= products.size()) {// 执行点击店铺的链接
									Log.e("TAG","i="+index);
									Bundle bundle = new Bundle();
									bundle.putInt("STROE_NO", products.get(0).getStoreSysNo());
									IntentUtil.redirectToNextActivity(context, MyNewStoreActivity.class, bundle);
								} else {
									// 商品详情
									Bundle bundle = new Bundle();
									bundle.putInt("PRODUCT_SYSNO", products.get(index).getProductSysNo());
									IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
								}
							}
						});
			}

			// 店内描述
			if (floorEntityInfo.getTextLinks() != null
					&& floorEntityInfo.getTextLinks().size() > 1) {
				storeDesc.setText(floorEntityInfo.getTextLinks().get(1)
						.getBannerTitle());
				storeDesc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context,
								floorEntityInfo.getTextLinks().get(1));
					}
				});
			}

			// banner
			if (floorEntityInfo.getBanners() != null
					&& floorEntityInfo.getBanners().size() > 0) {
				// Only the banners after the first one feed the card's carousel; with a single
				// banner the sublist is empty and setViewPagerView hides the pager and its
				// indicators.
				setViewPagerView(floorEntityInfo.getBanners().subList(1, floorEntityInfo.getBanners().size()),
						storeViewPage, stroeRadioGroup);
			}
			goodStoreDecLayout.addView(view);
			// A 5 dp divider follows each card; its color is set only while the fragment is
			// attached.
			View lineView = new View(context);
			lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DisplayUtil.getPxByDp(context, 5)));
			if (isAdded()) {
				lineView.setBackgroundColor(getResources().getColor(R.color.found_three_bg_color));
			}
			goodStoreDecLayout.addView(lineView);
		}
	}

	/**
	 * 设置好物view
	 */

	private void setGoodProductView() {
		// Rebuilds the product cards from goodProductList, removing earlier ones first.
		goodProductDecLayout.removeAllViews();
		for (final FloorEntityInfo floorEntityInfo : goodProductList) {
			View view = layoutInflater.inflate(
					R.layout.found_things_item_product, null);
			final CircleImageView header = (CircleImageView) view
					.findViewById(R.id.found_things_item_header);// 头像
			final TextView name = (TextView) view
					.findViewById(R.id.found_things_item_name);// 名称

			final TextView time = (TextView) view
					.findViewById(R.id.found_things_item_time);// 时间
			time.setVisibility(View.GONE);
			final TextView collect = (TextView) view
					.findViewById(R.id.found_things_item_collect);// 收藏

			final ImageView productImg = (ImageView) view
					.findViewById(R.id.found_things_item_product_img);// 商品图片
			// 商品图片长宽比例
			ViewGroup.LayoutParams layoutParams = productImg.getLayoutParams();
			// Product image height is half the screen width, for example 540 px on a 1080 px
			// screen.
			int height = (int) (screenWdith / 2);
			layoutParams.height = height;
			productImg.setLayoutParams(layoutParams);

			final TextView price = (TextView) view
					.findViewById(R.id.found_things_item_product_price);
			final TextView tradeType = (TextView) view
					.findViewById(R.id.found_things_item_product_tradetype);
			final TextView productTitle = (TextView) view
					.findViewById(R.id.found_things_item_product_title);
			final TextView productPromotionTitle = (TextView) view
					.findViewById(R.id.found_things_item_product_promotion_title);
			final TextView productTextDesc = (TextView) view
					.findViewById(R.id.found_things_item_product_text_desc);
			final LinearLayout forwarding = (LinearLayout) view.findViewById(R.id.found_things_item_forward);

			// 头像和名称
			if (floorEntityInfo.getBanners() != null
					&& floorEntityInfo.getBanners().size() > 0) {
				ImageLoaderUtil.displayImage(floorEntityInfo.getBanners()
						.get(0).getBannerResourceUrl(), header,
						R.drawable.loadingimg_s_graybg);// 图片
				name.setText(floorEntityInfo.getBanners().get(0)
						.getBannerTitle());// 名称
			} else {
				ImageLoaderUtil.displayImage("", header,
						R.drawable.loadingimg_s_graybg);
				name.setText("");
			}
			if (floorEntityInfo.getProducts() != null
					&& floorEntityInfo.getProducts().size() > 0) {
				// Only the first product of each entry is shown on its card.
				final FloorItemProduct itemProduct = floorEntityInfo.getProducts().get(0);
				
				// Same tag scheme as the store cards, here read by wishProduct.
				if(itemProduct.isWished()){
					if(isAdded()){
						collect.setBackground(getResources().getDrawable(R.drawable.found_things_collect_red_btn));
						collect.setTextColor(getResources().getColor(R.color.found_red_color));
					}
					collect.setTag("1");
				}else{
					collect.setTag("0");
				}
				collect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						wishProduct(collect, itemProduct.getProductSysNo());
					}
				});

				// Price rule matches the store thumbnails: phoneValue when positive, otherwise
				// realPrice, with cashRebate added.
				if (itemProduct.getPhoneValue() > 0) {
					price.setText("¥"+StringUtil.getPriceByDouble(itemProduct.getPhoneValue()+itemProduct.getCashRebate()));
				} else {
					price.setText("¥"+StringUtil.getPriceByDouble(itemProduct.getRealPrice()+itemProduct.getCashRebate()));
				}
				// Trade type 1 and 0 each get their own label and style while attached, 3 hides
				// the label, and any other value leaves the layout default.
				if (itemProduct.getProductTradeType() == 1) {// 自贸
					if(isAdded()){
						tradeType.setText("自贸");
						tradeType.setBackground(getResources().getDrawable(
								R.drawable.myaccount_collect_green_box));
						tradeType.setTextColor(getResources().getColor(
								R.color.myaccount_wishlist_FTA));
						
					}
				} else if (itemProduct.getProductTradeType() == 0) {// 直邮
					if(isAdded()){
						tradeType.setText("直邮");
						tradeType.setBackground(getResources().getDrawable(
								R.drawable.myaccount_collect_blue_box));
						tradeType.setTextColor(getResources().getColor(
								R.color.myaccount_wishlist_direct_mail));
					}
				} else if (itemProduct.getProductTradeType() == 3) {// 不显示
					tradeType.setVisibility(View.GONE);
				}
				productTitle.setText(itemProduct.getProductTitle());
				// The promotion line appears only for a positive cash rebate.
				if (itemProduct.getCashRebate() > 0) {
					productPromotionTitle.setText("下单立减"+StringUtil.getPriceByDouble(itemProduct.getCashRebate())+"元");
				} else {// 如果没有活动的话，不显示活动信息
					productPromotionTitle.setVisibility(View.GONE);
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("PRODUCT_SYSNO", itemProduct.getProductSysNo());
						IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
					}
				});
			}
			// The first text link becomes the product description and its tap target.
			if (floorEntityInfo.getTextLinks() != null
					&& floorEntityInfo.getTextLinks().size() > 0) {
				productTextDesc.setText(floorEntityInfo.getTextLinks().get(0)
						.getBannerTitle());
				productTextDesc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context,
								floorEntityInfo.getTextLinks().get(0));
					}
				});
			}
			// The second banner is the large product image, since the first is used for the
			// avatar.
			if (floorEntityInfo.getBanners() != null
					&& floorEntityInfo.getBanners().size() > 1) {
				ImageLoaderUtil.displayImage(floorEntityInfo.getBanners()
						.get(1).getBannerResourceUrl(), productImg,
						R.drawable.loadingimg_banner);
				productImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context,
								floorEntityInfo.getBanners().get(1));
					}
				});
			}
			// Shares a link built from the same cached promotion id used for the query, with a
			// fixed title, description and promotion bitmap.
			forwarding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = "找好物";
					String des = "上海自贸区官方购物平台，超过万件进口商品开抢，汇聚全球知名品牌，100%原装进口，海外直销，自贸发货，国内售后，网购海外商品首选平台。";
					mWXShareUtil.shareLink(ShareUtil.getGoodThingsUrl(MySharedCache.get("THINGS_PROMOATIONID",0)), title, des,
							ShareUtil.getPromotionBitmap(context), null);

				}
			});
			goodProductDecLayout.addView(view);
			View lineView = new View(context);
			lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DisplayUtil.getPxByDp(context, 5)));
			if (isAdded()) {
				lineView.setBackgroundColor(getResources().getColor(R.color.found_three_bg_color));
			}
			goodProductDecLayout.addView(lineView);
		}
	}
	
	/**
	 * 好店收藏
	 */
	private void wishStore(final TextView collect, final int storeSysNO){
		// The tag set when the card was built, or by an earlier callback, picks the action: "1"
		// cancels the store wish, anything else adds it.
		if(collect.getTag().toString() == "1"){
			AddWishStoreUtil.cancelWish(context, storeSysNO, new OnAddWishListener() {
				@Override
				public void onAddWish() {
					// Style and tag are flipped only if the fragment is still attached when the
					// callback runs; otherwise the tag keeps its old value.
					if(isAdded()){
						collect.setBackground(getResources().getDrawable(R.drawable.found_things_collect_gray_btn));
						collect.setTextColor(getResources().getColor(R.color.product_gray));
						collect.setTag("0");
					}
				}
			});
		}else {
			AddWishStoreUtil.addWish(context, storeSysNO, new OnAddWishListener() {
				@Override
				public void onAddWish() {
					if(isAdded()){
						collect.setBackground(getResources().getDrawable(R.drawable.found_things_collect_red_btn));
						collect.setTextColor(getResources().getColor(R.color.found_red_color));
						collect.setTag("1");
					}
				}
			});
		}
	}
	
	/**
	 * 好物收藏
	 * @param collect 收藏控件
	 * @param productSysNo 商品id
	 */
	private void wishProduct(final TextView collect, final int productSysNo){
		// Same toggle as wishStore, but through AddWishUtil with a product number.
		if(collect.getTag().toString() == "1"){
			AddWishUtil.cancelWish(context, productSysNo, new OnAddWishListener() {
				@Override
				public void onAddWish() {
					if(isAdded()){
						collect.setBackground(getResources().getDrawable(R.drawable.found_things_collect_gray_btn));
						collect.setTextColor(getResources().getColor(R.color.product_gray));
						collect.setTag("0");
					}
				}
			});
		}else {
			AddWishUtil.addWish(context, productSysNo, new OnAddWishListener() {
				@Override
				public void onAddWish() {
					if(isAdded()){
						collect.setBackground(getResources().getDrawable(R.drawable.found_things_collect_red_btn));
						collect.setTextColor(getResources().getColor(R.color.found_red_color));
						collect.setTag("1");
					}
				}
			});
		}
	}
	/**
	 * Adapter for an endless banner carousel: it reports a huge page count and maps each virtual
	 * position back into the banner list, building the indicator dots when it is constructed.
	 */
	static class ThingsViewPager extends PagerAdapter {
		List<BannerInfo> imageList = null;
		private Context context;
		private LayoutInflater layoutInflater;

		ThingsViewPager(Context context, List<BannerInfo> bannerList, RadioGroup radioGroup) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
			imageList = bannerList;
			// A null list is replaced by an empty one, so the indicator group is cleared and no
			// dots are added.
			if (imageList == null) {
				imageList = new ArrayList<BannerInfo>();
			}
			generateIndicator(radioGroup, imageList.size(),
					R.drawable.home_banner_indicator_selector);
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE lets both auto-scroll and swiping move forward with no practical
			// end.
			return Integer.MAX_VALUE;
		}

		/**
		 * Number of real banners, used to wrap positions.
		 */
		public int getRealCount() {
			return imageList.size();
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own root view.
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
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public Object instantiateItem(View collection, int position) {
			View view = layoutInflater.inflate(R.layout.product_viewpager_cell,
					null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.product_viewpager_img);
			// Wraps the virtual position: with 3 banners, position 10 shows banner 10 % 3 = 1.
			final BannerInfo bannerInfo = imageList.get(position
					% getRealCount());
			String imageUrl = "";
			if (getRealCount() != 0) {
				imageUrl = bannerInfo.getBannerResourceUrl();
			}
			setImageSrc(imageView, imageUrl);// 填充viewPager信息
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, bannerInfo);
				}
			});
			((ViewPager) collection).addView(view, 0);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		private void setImageSrc(ImageView imageView, String url) {
			// A null or empty URL shows the placeholder directly instead of going through the
			// image loader.
			if (url == null || "".equals(url)) {
				imageView.setImageResource(R.drawable.loadingimg_h);
			} else {
				ImageLoaderUtil.displayImage(url, imageView,
						R.drawable.loadingimg_h);
			}
		}

		private void generateIndicator(RadioGroup radioGroup, int size,
				int selector) {
			// Existing dots are removed first, because the same group is rebuilt on every
			// setViewPagerView call.
			radioGroup.removeAllViews();

			if (size > 0) {
				int radius = DisplayUtil.getPxByDp(context, 8);
				int margin = DisplayUtil.getPxByDp(context, 3);

				// One non-clickable 8 dp square dot per banner, with 3 dp margins; each id equals
				// its index, which onPageSelected relies on when checking position % size.
				for (int i = 0; i < size; i++) {
					RadioButton radioButton = new RadioButton(context);
					radioButton.setId(i);
					radioButton
							.setButtonDrawable(android.R.color.transparent);
					radioButton.setBackgroundResource(selector);
					radioButton.setClickable(false);
					RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
							radius, radius);
					lp.setMargins(margin, margin, margin, margin);
					radioGroup.addView(radioButton, lp);
				}

				radioGroup.clearCheck();
				// The first dot is selected to match the pager's starting page.
				radioGroup.check(0);
			}
		}

	}

	/**
	 * findviews
	 */

	private void findViews() {
		// The share helper is created only once, even if findViews runs again.
		if(mWXShareUtil == null){
			mWXShareUtil = new CommonShareUtil(context);
		}
		// The cast holds because context is the hosting activity.
		screenWdith = DisplayUtil.getScreenWidth((Activity) context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		goodProductLayout = (LinearLayout) mainView
				.findViewById(R.id.found_things_good_product_main_layout);
		goodStoreLayout = (LinearLayout) mainView
				.findViewById(R.id.found_things_good_store_main_layout);
		
		// Card containers are cleared and refilled by setGoodStoreView and setGoodProductView.
		goodStoreDecLayout = (LinearLayout) mainView.findViewById(R.id.found_things_good_store_dec);
		goodProductDecLayout = (LinearLayout) mainView.findViewById(R.id.found_things_good_product_dec);
		
	}
	
	/** 好物列表容器 */
	private LinearLayout goodProductDecLayout;
	/** 好店列表容器 */
	private LinearLayout goodStoreDecLayout;

	/**
	 * 设置指示点
	 * 
	 * @param radioGroup
	 *            包含的容器
	 * @param size
	 *            指示点个数
	 * @param selector
	 *            指示点样式
	 */

	private void generateIndicator(RadioGroup radioGroup, int size, int selector) {
		radioGroup.removeAllViews();

		if (size > 0) {
			int radius = DisplayUtil.getPxByDp(context, 8);
			int margin = DisplayUtil.getPxByDp(context, 3);

			for (int i = 0; i < size; i++) {
				RadioButton radioButton = new RadioButton(context);
				radioButton.setId(i);
				radioButton.setButtonDrawable(android.R.color.transparent);
				radioButton.setBackgroundResource(selector);
				radioButton.setClickable(false);
				RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
						radius, radius);
				lp.setMargins(margin, margin, margin, margin);
				radioGroup.addView(radioButton, lp);
			}
			radioGroup.clearCheck();
			radioGroup.check(0);
		}
	}

	@Override
	protected void lazyLoad() {
		// Both requests need the view built and the fragment visible; each is issued on its own
		// and skipped once its result is cached.
		if (isPrepared && isVisible) {
			if (foundGoodItemsModel == null) {
				getHeaderData();
			}
			if (saleAdvertisement == null) {
				getProductStoreData();// 获取信息
			}
		}
	}
}
