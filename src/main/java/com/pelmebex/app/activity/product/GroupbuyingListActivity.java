/*
 * Runs the group-buying screen: a looping banner carousel, rows of icon banners, a rolling notice
 * of the latest order user, and a paged product list that can be pulled to refresh. onCreate calls
 * init, which creates the handler, binds views and starts getNewData. When that first page
 * arrives, its onLoaded builds the banners and icon rows, hands the list to a resolver-driven
 * adapter, and starts polling order users. mHandler is the shared hub for this: 99 fetches the
 * user and 98 shows it and schedules 99 again after three seconds, HOME_VIEWPAGER_SCROLL advances
 * the carousel every ten seconds, and two codes swap the list and the empty view. pageNumber and
 * customerGroupbuyListInfo are shared between the first load and the resolver's later page
 * queries.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyAccountGroupByActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.group.CustomerGroupbuyItemInfo;
import com.pelmebex.app.entity.group.CustomerNewGroupbuyListInfo;
import com.pelmebex.app.entity.group.GroupUserInfo;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyListView;
import com.pelmebex.app.framework.widget.RoundImageView;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.GroupBuyingListService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 拼团主页面
 */
public class GroupbuyingListActivity extends BaseActivity {
	private static final int HOME_NEWSINFO_SCROLL = 999;

	/** 空布局 */
	private static final int IS_EMPTYLAYOUT = 1;
	/** 拼团列表 */
	private static final int IS_GROUPBUYINGLIST = 2;

	/** ViewPager滚动 */
	private static final int HOME_VIEWPAGER_SCROLL = 3;

	/**
	 * Page size passed to queryNewCustomerGroupbuyings, both for the first page loaded by
	 * getNewData and for later pages loaded by the resolver.
	 */
	private static final int PAGE_SIZE = 20;

	private SwipeRefreshLayout swipeRefreshLayout;
	private MyListView groupbuyingListView;
	private Animation anim;
	private Animation anim1;
	private TextView textView;
	private TextView tv;
	private RoundImageView ico_titles;
	private TextView MmyPintuan;

	private LinearLayout emptyLayout;
	private LinearLayout lin_switch;
	private LinearLayout contentLayoutOut;
	private LinearLayout contentLayoutInner;
	private LinearLayout layout_top;
	private LinearLayout layout_myview;

	private View view_backgrond;

	/**
	 * 页数
	 */
	private int pageNumber = 0;
	private int index;
	private Timer timer;
	/**
	 * Top banners from the latest first-page response, which setLinViews passes to
	 * setViewPagerView.
	 */
	private List<BannerInfo> list = null;

	/**
	 * LayoutInflater
	 */
	private LayoutInflater mLayoutInflater;
	/**
	 * Latest list response. getNewData sets it, and the resolver overwrites it for pages after the
	 * first. setLinViews reads its icon rows, and the resolver returns it to the adapter.
	 */
	private CustomerNewGroupbuyListInfo customerGroupbuyListInfo;
	/**
	 * Screen width in pixels, read in findview. It sizes the carousel, the icon rows and each
	 * pager image.
	 */
	private int mScreenWdith = 0;
	private LinearLayout lin_group_layout;
	private ViewPager viewPager;
	private RadioGroup mRadioGroup;
	private GroupbuyingDataAdapter adapter;
	/**
	 * Resolver that the adapter and the scroll listener use to fetch list pages. getListData
	 * replaces it on every load.
	 */
	private CBCollectionResolver<CustomerGroupbuyItemInfo> mResolver;
	private int times = 4000;
	private ScrollView scrollView;
	/**
	 * Most recent order-user result. getUserData's onLoaded writes it, and message 98 reads it on
	 * the handler.
	 */
	private ResultData<GroupUserInfo> klInfo;
	/**
	 * Created once in findview and kept across reloads.
	 */
	private CommonShareUtil mWXShareUtil;

	@Override
	protected void onDestroy() {

		// The flag is set before pending messages are cleared, so a 98 posted later by an
		// order-user task that finishes after destroy is ignored by handleMessage.
		destroyed = true;
		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * 页面消息处理
	 */
	private Handler mHandler;

	private boolean destroyed = false;

	/**
	 * Creates the handler only once, so repeated calls keep the same instance and its queued
	 * messages. Being built from onCreate on the main thread, it runs every view change that the
	 * async callbacks post to it.
	 */
	private void setHandler() {
		if (null == mHandler) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Drops every message once the activity is destroyed, because the views it
					// touches are no longer live.
					if (destroyed) {
						return;
					}
					if (msg.what == HOME_VIEWPAGER_SCROLL) {
						selectNextItem();
					} else if (msg.what == IS_EMPTYLAYOUT) {
						groupbuyingListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					} else if (msg.what == IS_GROUPBUYINGLIST) {
						emptyLayout.setVisibility(View.GONE);
						groupbuyingListView.setVisibility(View.VISIBLE);
					} else if (msg.what == 99) {
						getUserData();
					} else if (msg.what == 98) {
						// Shows the user text and avatar only when the call succeeded and the text
						// is non-empty; otherwise the notice bar is hidden. Either way, 99 is
						// queued again after 3000 ms, so polling keeps running until a navigation
						// click, a refresh or onDestroy removes 99.
						if (klInfo.isSuccess()) {
							if (!StringUtil.isEmpty(klInfo.getData().getText())) {
								textView.setText(klInfo.getData().getText());
								ImageLoaderUtil.displayImage(klInfo.getData()
										.getUserImg().toString(), ico_titles, 0);
							} else {
								lin_switch.setVisibility(View.GONE);
							}
						} else {
							lin_switch.setVisibility(View.GONE);
						}
						// 3秒后再次查询下单用户
						mHandler.sendEmptyMessageDelayed(99, 3000);
					}

				}
			};
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout and the title through BaseActivity.
		putContentView(R.layout.groupbuying_list_layout, "拼团");
		init();
		// Reports this screen view to the Piwik tracker.
		TrackHelper.track().screen("/groupbuying_list_layout").title("拼团")
				.with(getTracker());
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// The handler must exist before findview's listeners and getNewData's callbacks post to
		// it. Removing a pending 99 keeps a second polling loop from starting.
		setHandler();
		if (mHandler != null) {
			mHandler.removeMessages(99);
		}
		findview();
		getNewData();
		setShare();
	}

	private void setShare() {
	}

	/**
	 * Fetches the latest order user in the background. The result is stored in klInfo and shown
	 * through message 98, not directly from the callback.
	 */
	private void getUserData() {

		new MyAsyncTask<ResultData<GroupUserInfo>>(this) {

			@Override
			public ResultData<GroupUserInfo> callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
				GroupBuyingListService localGroupBuyingListService = new GroupBuyingListService();
				ResultData<GroupUserInfo> localDataInfos = localGroupBuyingListService
						.GetPlaceAnOrderUser();
				return localDataInfos;
			}

			@Override
			public void onLoaded(ResultData<GroupUserInfo> result)
					throws Exception {

				klInfo = null;
				klInfo = result;
				mHandler.sendEmptyMessage(98);

			}

		}.executeTask();
	}

	/**
	 * 加载新数据
	 */
	private void getNewData() {
		// Loads the page given by pageNumber. Both callers, onCreate and pull-to-refresh, start
		// from 0, so this always brings back the first page along with the banners and icon lists.
		new MyAsyncTask<CustomerNewGroupbuyListInfo>(this) {
			@Override
			public CustomerNewGroupbuyListInfo callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
				// 底部列表信息
				GroupBuyingListService localGroupBuyingListService = new GroupBuyingListService();
				CustomerNewGroupbuyListInfo localCSearchItems = localGroupBuyingListService
						.queryNewCustomerGroupbuyings(pageNumber, PAGE_SIZE);
				return localCSearchItems;
			}

			@Override
			public void onLoaded(CustomerNewGroupbuyListInfo result)
					throws Exception {
				// Ends the pull-to-refresh spinner and the loading indicator before the screen is
				// rebuilt.
				swipeRefreshLayout.setRefreshing(false);
				closeLoading();
				customerGroupbuyListInfo = result;
				layout_top.setVisibility(View.VISIBLE);
				layout_myview.setVisibility(View.VISIBLE);
				groupbuyingListView.setVisibility(View.VISIBLE);
				// Order of rebuild: the carousel and icon rows first, then the list, whose first
				// query reuses this response, then a fresh order-user poll. A refresh removes any
				// pending 99 before this point, so only one poll loop runs.
				list = customerGroupbuyListInfo.getTopBanners();
				setLinViews();
				getListData();
				getUserData();
				// Returns the scroll view to the top after each load.
				scrollView.smoothScrollTo(0, 0);
				scrollView.setFocusable(true);
			}
		}.executeTask();

	}

	@Override
	protected void onRestart() {
		// Resumes polling when the user comes back to this screen. The navigation clicks remove 99
		// on the way out. Removing before sending leaves exactly one 99 queued.
		super.onRestart();
		scrollView.smoothScrollTo(0, 0);
		scrollView.setFocusable(true);
		if (mHandler != null) {
			mHandler.removeMessages(99);
			mHandler.sendEmptyMessage(99);
		}

	}

	/**
	 * 设置轮播图下东西
	 */
	private void setLinViews() {
		// Rebuilds the area under the carousel from scratch. Each non-empty list among icons2,
		// icons3 and icons4 adds one row, in that order, and the background view is shown once any
		// row is added. For example, two icons in icons2 and three in icons4 give two rows.
		setViewPagerView(list);
		lin_group_layout.setVisibility(View.VISIBLE);
		lin_group_layout.removeAllViews();
		if (customerGroupbuyListInfo.getIcons2() != null
				&& customerGroupbuyListInfo.getIcons2().size() > 0) {
			view_backgrond.setVisibility(View.VISIBLE);
			setTwoOrThreeView(customerGroupbuyListInfo.getIcons2());
		}
		if (customerGroupbuyListInfo.getIcons3() != null
				&& customerGroupbuyListInfo.getIcons3().size() > 0) {
			setTwoOrThreeView(customerGroupbuyListInfo.getIcons3());
			view_backgrond.setVisibility(View.VISIBLE);
		}
		if (customerGroupbuyListInfo.getIcons4() != null
				&& customerGroupbuyListInfo.getIcons4().size() > 0) {
			setTwoOrThreeView(customerGroupbuyListInfo.getIcons4());
			view_backgrond.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 读取列表数据
	 */
	private void getListData() {

		// query returns the response already fetched by getNewData while pageNumber is 0, and
		// fetches page pageNumber otherwise. A non-empty page shows the list and advances
		// pageNumber. An empty first page shows the empty layout. For example, a first page of 20
		// items moves pageNumber to 1, so the next query fetches page 1.
		mResolver = new CBCollectionResolver<CustomerGroupbuyItemInfo>() {
			@Override
			public HasCollection<CustomerGroupbuyItemInfo> query()
					throws IOException, ServiceException, BizException {
				if (pageNumber > 0) {
					GroupBuyingListService localGroupBuyingListService = new GroupBuyingListService();
					customerGroupbuyListInfo = localGroupBuyingListService
							.queryNewCustomerGroupbuyings(pageNumber, PAGE_SIZE);
				}
				if (customerGroupbuyListInfo != null
						&& customerGroupbuyListInfo.getList() != null
						&& customerGroupbuyListInfo.getList().size() > 0) {
					mHandler.sendEmptyMessage(IS_GROUPBUYINGLIST);
					pageNumber++;
				} else if (pageNumber == 0) {
					mHandler.sendEmptyMessage(IS_EMPTYLAYOUT);
				}

				return customerGroupbuyListInfo;
			}
		};

		// A new adapter replaces the old one on each load, so items from before a refresh are not
		// kept.
		adapter = new GroupbuyingDataAdapter(this);
		groupbuyingListView.setAdapter(adapter);

		CollectionStateObserver observer = new CollectionStateObserver();
		/**
		 * 手动设置adapter为可见,否则无法生成列表
		 */
		adapter.setVisible(true);
		// Links the observer to this activity and the adapter before the first query starts.
		observer.setActivity(this);
		observer.setAdapters(adapter);
		// Runs the first query. The scroll listener below gets the same adapter and resolver for
		// the pages after it.
		adapter.startQuery(mResolver);

		groupbuyingListView
				.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
						adapter, mResolver));
	}

	/**
	 * 控件绑定
	 */
	private void findview() {

		// 分享组件
		if (mWXShareUtil == null) {
			mWXShareUtil = new CommonShareUtil(this);
		}
		swipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.home_template_swiperefresh_layout);
		view_backgrond = (View) this.findViewById(R.id.view_backgrond);
		lin_switch = (LinearLayout) this.findViewById(R.id.lin_switch);
		layout_myview = (LinearLayout) this.findViewById(R.id.layout_myview);
		layout_top = (LinearLayout) this.findViewById(R.id.layout_top);

		// Read once here. All later size calculations use this value.
		mScreenWdith = DisplayUtil.getScreenWidth(this);

		mRadioGroup = (RadioGroup) findViewById(R.id.home_template_radiogroup);

		scrollView = (ScrollView) findViewById(R.id.home_template_scrollview);
		viewPager = (ViewPager) findViewById(R.id.home_template_viewpager);
		groupbuyingListView = (MyListView) findViewById(R.id.groupbuying_list_layout_view);
		emptyLayout = (LinearLayout) findViewById(R.id.groupbuying_list_layout_empty_layout);

		lin_group_layout = (LinearLayout) findViewById(R.id.lin_group_layout);
		// Inflater used by setTwoOrThreeView for its rows and cells.
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		MmyPintuan = (TextView) findViewById(R.id.my_pintuan);
		textView = (TextView) findViewById(R.id.home_ts);
		ico_titles = (RoundImageView) findViewById(R.id.ico_titles);

		// Opens the user's own group-buy page only after login succeeds, and stops the order-user
		// polling while that page is on top.
		MmyPintuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 判断有无登陆
				CustomerUtil.checkLogin(GroupbuyingListActivity.this,
						LoginActivity.class, new OnLoginListener(
								new LoginCallback() {
									@Override
									public void OnLogined(CustomerInfo customer,
											Bundle bundle) {

										IntentUtil
												.redirectToNextActivity(
														GroupbuyingListActivity.this,
														MyAccountGroupByActivity.class);
										if (mHandler != null) {
											mHandler.removeMessages(99);
										}
									}
								}));
			}
		});
		swipeRefreshLayout
				.setColorSchemeColors(android.graphics.Color.RED /* 指定刷新不同状态下动画的颜色 */);
		swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);// 指定演示动画的大小
		// 初始化刷新位置
		swipeRefreshLayout
				.setProgressViewOffset(
						true,
						0,
						(int) TypedValue
								.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP,
										100,
										this.getResources().getDisplayMetrics()));

		// 设置下拉刷新监听器
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Cancels the pending poll and carousel advance, which getNewData's
						// callback restarts. Resetting pageNumber makes getNewData fetch page 0,
						// and makes the new resolver treat that response as the first page.
						mHandler.removeMessages(99);
						mHandler.removeMessages(HOME_VIEWPAGER_SCROLL);
						pageNumber = 0;
						getNewData();
					}
				});

	}

	/**
	 * 添加一行图标
	 * 
	 * @param icoin
	 *            广告图片
	 */

	private void setTwoOrThreeView(
			final java.util.List<BannerInfo> icoin) {

		// Builds one horizontal row. weightSum equals the icon count, and each cell has width 0
		// and weight 1, so the cells share the width equally. The cell height is
		// (screenWidth/2)*0.475; with a width of 1080 that is 540*0.475=256.5, stored as 256 px.
		contentLayoutOut = (LinearLayout) mLayoutInflater.inflate(
				R.layout.group_layout_out, null);

		contentLayoutOut.setWeightSum(icoin.size());
		for (int i = 0; i < icoin.size(); i++) {

			contentLayoutInner = (LinearLayout) mLayoutInflater.inflate(
					R.layout.group_item_icon1, null);

			ImageView ico_title = (ImageView) contentLayoutInner
					.findViewById(R.id.ico_title);

			// A final copy of i, so each click listener opens its own banner.
			final int finalI = i;
			ico_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					BannerUtil.bannerLink(GroupbuyingListActivity.this,
							icoin.get(finalI));
					if (mHandler != null) {
						mHandler.removeMessages(99);
					}

				}
			});

			ImageLoaderUtil.displayImage(icoin.get(i).getBannerResourceUrl(),
					ico_title, 0);

			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			parms.height = (int) (((mScreenWdith / 2)) * (0.475));
			contentLayoutInner.setLayoutParams(parms);
			contentLayoutOut.addView(contentLayoutInner);

		}

		lin_group_layout.addView(contentLayoutOut);

	}

	/**
	 * <p>
	 * 描述 设置ViewPager数据
	 * </p>
	 * 
	 * @param bannerList
	 *            图片集合
	 */
	private void setViewPagerView(final List<BannerInfo> bannerList) {
		// An empty or null list hides the carousel and its indicator. Auto-advance is scheduled
		// only when there is more than one banner, first after 10000 ms; a refresh removes any
		// pending advance first, so only one stays queued.
		if (bannerList != null && bannerList.size() > 0) {
			viewPager.setVisibility(View.VISIBLE);
			mRadioGroup.setVisibility(View.VISIBLE);
			initViewPager();
			HomeViewPager productViewPager = new HomeViewPager(bannerList);

			viewPager.setAdapter(productViewPager);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					if (bannerList != null && bannerList.size() > 0) {
						// Maps the virtual page back to a banner index, which matches a
						// RadioButton id from generateIndicator. With 3 banners, page 7 checks id
						// 1.
						mRadioGroup.check(position % bannerList.size());
					}
				}

				@Override
				public void onPageScrollStateChanged(int arg) {
				}
			});
			// While the finger moves on the pager, pull-to-refresh is disabled so a horizontal
			// drag does not start a refresh, and it is re-enabled on up or cancel. Any touch
			// removes the pending auto-advance; the loop stays stopped until setViewPagerView runs
			// on the next load. Returning false lets the pager still handle the event.
			viewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL: {
						swipeRefreshLayout.setEnabled(true);
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						swipeRefreshLayout.setEnabled(false);
						break;
					}
					default:
						break;

					}
					if (mHandler != null) {
						mHandler.removeMessages(HOME_VIEWPAGER_SCROLL);
					}

					return false;
				}
			});
			if (bannerList.size() > 1) {
				mHandler.sendEmptyMessageDelayed(HOME_VIEWPAGER_SCROLL, 10000);
			}
		} else {
			viewPager.setVisibility(View.GONE);
			mRadioGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * <p>
	 * 描述 ViewPager自动轮播
	 * </p>
	 */
	private void selectNextItem() {
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		mHandler.sendEmptyMessageDelayed(HOME_VIEWPAGER_SCROLL, 10000);
	}

	/**
	 * Sets the carousel height to half the screen width; 1080 px wide gives 540 px.
	 */
	private void initViewPager() {
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		int height = mScreenWdith / 2;
		layoutParams.height = (int) height;
		viewPager.setLayoutParams(layoutParams);
	}

	/**
	 * Adapter for a carousel that looks endless. getCount reports Integer.MAX_VALUE, and
	 * instantiateItem maps each position to a banner by modulo of the real count.
	 */
	private class HomeViewPager extends PagerAdapter {
		List<BannerInfo> imageList = null;

		private final LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		HomeViewPager(List<BannerInfo> list) {
			imageList = list;
			// A null list becomes an empty one, so getRealCount and the indicator build still
			// work.
			if (imageList == null) {
				imageList = new ArrayList<BannerInfo>();
			}
			// A single banner needs no indicator, so the radio group is hidden.
			if (imageList.size() == 1) {
				mRadioGroup.setVisibility(View.GONE);
			} else {
				mRadioGroup.setVisibility(View.VISIBLE);
			}
			generateIndicator(mRadioGroup, imageList.size(),
					R.drawable.home_banner_indicator_selector_square);
		}

		public int getCount() {
			return Integer.MAX_VALUE;
		}

		public int getRealCount() {
			return imageList.size();
		}

		/**
		 * Removes the page view that instantiateItem added, which keeps off-screen pages from
		 * piling up in the pager.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View paramView, Object paramObject) {
			// Pages are matched by identity, because instantiateItem returns the very view it
			// adds.
			return paramView == paramObject;
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved or restored.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		public void startUpdate(View container) {
		}

		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View collection, final int position) {
			// Each page is the full screen width, with height width/1.95; 1080 px gives 553 px.
			// The view is added to the pager and also returned as the page key.
			View view = mLayoutInflater.inflate(R.layout.product_viewpager_cell,
					null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.product_viewpager_img);

			String imageUrl = "";
			/**
			 * 因为无限循环，所以这里把position模上图片数量 得到的才是真正的ArrayList坐标
			 * 也就是说：有10张图片，position=10的时候，数组下标应该是0号元素
			 */
			final BannerInfo bannerInfo = imageList
					.get(position % getRealCount());
			// This guards the URL read only. The modulo above already needs a non-empty list,
			// which setViewPagerView ensures before creating this adapter.
			if (getRealCount() != 0) {
				imageUrl = bannerInfo.getBannerResourceUrl();
			}
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.width = mScreenWdith;
			int height = (int) (mScreenWdith / 1.95);
			layoutParams.height = (int) height;
			imageView.setLayoutParams(layoutParams);

			setImageSrc(imageView, imageUrl);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(GroupbuyingListActivity.this,
							bannerInfo);
					if (mHandler != null) {
						mHandler.removeMessages(99);
					}
				}
			});
			((ViewPager) collection).addView(view, 0);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * A null or empty URL shows the placeholder directly; otherwise the same placeholder shows
		 * while the image loads.
		 */
		private void setImageSrc(ImageView imageview, String imgUrl) {
			if (imgUrl == null || "".equals(imgUrl)) {
				imageview.setImageResource(R.drawable.loadingimg_h);
			} else {
				ImageLoaderUtil.displayImage(imgUrl, imageview,
						R.drawable.loadingimg_h);
			}
		}

		/**
		 * <p>
		 * 描述 动态生成indicator
		 * </p>
		 * 
		 * @param radioGroup
		 *            viewpager indicator
		 * @param size
		 *            indicator数量
		 * @param selector
		 *            indicator背景
		 */
		private void generateIndicator(RadioGroup radioGroup, int size,
				int selector) {
			radioGroup.removeAllViews();// 先清除所有的子View
			if (size > 0) {
				// 最终显示的图标宽和高
				int finalWidth = DisplayUtil.getPxByDp(GroupbuyingListActivity.this, 8);
				int finalHeight = DisplayUtil.getPxByDp(GroupbuyingListActivity.this, 2);
				// 生成实际数量的indicator
				int padding = DisplayUtil.getPxByDp(GroupbuyingListActivity.this, 3);
				// Ids run from 0 to size-1, so onPageSelected's position modulo size always names
				// an existing button.
				for (int i = 0; i < size; i++) {
					RadioButton radioButton = new RadioButton(
							GroupbuyingListActivity.this);
					radioButton.setId(i);
					// The transparent button drawable leaves only the selector background visible.
					// Making the buttons unclickable means only page changes move the selection.
					radioButton.setButtonDrawable(android.R.color.transparent);
					radioButton.setBackgroundResource(selector);
					radioButton.setClickable(false);
					RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(finalWidth, finalHeight);
					lp.setMargins(padding, padding, padding, padding);
					radioGroup.addView(radioButton, lp);
				}
				// 第一个默认选中
				radioGroup.clearCheck();
				radioGroup.check(0);
			}
		}

	}

	/**
	 * List adapter built on MyDecoratedAdapter, supplying the error, loading and item views.
	 */
	class GroupbuyingDataAdapter extends
			MyDecoratedAdapter<CustomerGroupbuyItemInfo> {

		private LayoutInflater inflater;

		/**
		 * 创建
		 * 
		 * @param c
		 *            the Context
		 */
		public GroupbuyingDataAdapter(Context c) {
			super(c);
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * 创建
		 * 
		 * @param c
		 *            the Context
		 * @param list
		 *            the items
		 */
		public GroupbuyingDataAdapter(Context c,
				List<CustomerGroupbuyItemInfo> list) {
			super(c, list);
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			// The error row's retry button calls retry, the recovery path for a failed page load.
			View view = inflater.inflate(R.layout.frm_list_item_error, parent,
					false);
			view.findViewById(R.id.retry).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							retry();
						}
					});
			return view;
		}

		protected View newLoadingView(Context context, ViewGroup parent) {
			View mProgressView = inflater.inflate(
					R.layout.frm_list_item_loading, parent, false);
			return mProgressView;
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {

			GroupByViewHolder holder;
			// A recycled view without a holder tag is inflated fresh, so getTag can be cast safely
			// in the else branch.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater
						.inflate(R.layout.new_groupbuying_item, null);
				holder = new GroupByViewHolder();
				holder.openGroupTv = (TextView) convertView
						.findViewById(R.id.groupbuying_item_open_group);
				holder.groupTypeTv = (TextView) convertView
						.findViewById(R.id.groupbuying_item_group_type);
				holder.originPriceTv = (TextView) convertView
						.findViewById(R.id.groupbuying_item_origin_price);
				holder.groupPriceTv = (TextView) convertView
						.findViewById(R.id.groupbuying_item_group_price);
				holder.groupProductTitleTv = (TextView) convertView
						.findViewById(R.id.groupbuying_item_product_title);
				holder.groupProductImg = (ImageView) convertView
						.findViewById(R.id.groupbuying_item_product_img);
				convertView.setTag(holder);
			} else {
				holder = (GroupByViewHolder) convertView.getTag();
			}
			fillControllerData(holder, position);
			return convertView;
		}

		/**
		 * 填充控件数据
		 * 
		 * @param holder
		 * @param position
		 */
		private void fillControllerData(GroupByViewHolder holder, int position) {
			// Image height is (screen width - 20 dp)/2.0606. On a 1080 px screen at density 3,
			// that is 1020/2.0606 ≈ 495 px.
			final CustomerGroupbuyItemInfo item = (CustomerGroupbuyItemInfo) this
					.getItem(position);
			// 按屏幕宽度设置图片高度
			holder.groupProductImg.getLayoutParams().height = (int) ((DisplayUtil
					.getScreenWidth(GroupbuyingListActivity.this) - DisplayUtil
					.getPxByDp(GroupbuyingListActivity.this, 20)) / 2.0606);
			String imageUrl = ImageUrlUtil.getImageUrl(item
					.getGroupbuyingPicUrl());
			// No image load is started when ImageUrlUtil gives null.
			if (imageUrl != null) {
				ImageLoaderUtil.displayImage(imageUrl,
						holder.groupProductImg, R.drawable.loadingimg_banner);
			}

			holder.groupProductTitleTv.getPaint().setFakeBoldText(true);

			holder.groupProductTitleTv.setText(item.getGroupbuyingTitle());

			// Group price and single-buy price go through priceToNoString. The group-type label is
			// buyCount followed by "人团".
			holder.groupPriceTv.setText(""
					+ StringUtil.priceToNoString(item.getGroupbuyingPrice()));
			holder.groupTypeTv.setText(item.getBuyCount() + "人团");
			holder.originPriceTv.setText("单买价"
					+ StringUtil.priceToNoString(item.getOriginPrice()));
			// setFlags replaces the paint's whole flag set with the strike-through flag alone.
			holder.originPriceTv.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			// The button, the title and the image all open the details page with the item's sysno
			// under GROUP_PRODUCT_SYSNO. Each also removes message 99, so polling pauses until
			// onRestart.
			holder.openGroupTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("GROUP_PRODUCT_SYSNO",
							item.getGroupbuyingSysNo());
					IntentUtil.redirectToNextActivity(
							GroupbuyingListActivity.this,
							GroupbuyingDetailsActivity.class, bundle);
					if (mHandler != null) {
						mHandler.removeMessages(99);
					}
				}
			});

			holder.groupProductTitleTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("GROUP_PRODUCT_SYSNO",
							item.getGroupbuyingSysNo());
					IntentUtil.redirectToNextActivity(mContext,
							GroupbuyingDetailsActivity.class, bundle);
					if (mHandler != null) {
						mHandler.removeMessages(99);
					}
				}
			});

			holder.groupProductImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("GROUP_PRODUCT_SYSNO",
							item.getGroupbuyingSysNo());
					IntentUtil.redirectToNextActivity(mContext,
							GroupbuyingDetailsActivity.class, bundle);
					if (mHandler != null) {
						mHandler.removeMessages(99);
					}
				}
			});

		}

		/** 列表内容持有者 */
		private final class GroupByViewHolder {
			/** 商品名称 */
			TextView groupProductTitleTv;
			/** 商品原价 */
			TextView originPriceTv;
			/** 商品拼团价格 */
			TextView groupPriceTv;
			/** 商品信息 */
			ImageView groupProductImg;
			/** 开团 */
			TextView openGroupTv;

			/** 多少人 */
			TextView groupTypeTv;
		}
	}

}
