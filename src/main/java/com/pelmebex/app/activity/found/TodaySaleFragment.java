/*
 * Builds a "today sale" screen: once the fragment has its view and is visible, it fetches a
 * FoundModel through a CBContentResolver and fills the layout from it. setView passes the model to
 * a countdown banner, an endlessly paging banner carousel with dot indicators, a row of three
 * promise icons, two groups of advertising images and a list of mobile-exclusive product rows. The
 * inflated root view and the loaded model are kept in fields, so a recreated view reuses the same
 * layout and lazyLoad does not fetch again once data exists. A Handler moves the carousel forward
 * every ten seconds until the user touches it or the fragment is destroyed.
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
import android.text.Html;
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
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.found.FoundModel;
import com.pelmebex.app.entity.found.PhonePriceInfo;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.FoundService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TodaySaleFragment extends BaseFragment {

	/**
	 * Screen width in pixels, read once in findViews and used to size the carousel height.
	 */
	private int screenWdith;
	private LayoutInflater layoutInflater;
	private Context context;
	private View mainView;
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private LinearLayout promiseLayout;
	private ImageView promiseImg1;
	private ImageView promiseImg2;
	private ImageView promiseImg3;
	private TextView promiseTv1;
	private TextView promiseTv2;
	private TextView promiseTv3;

	private TextView time;
	/**
	 * Set only after the layout is inflated and its views are found; lazyLoad will not fetch
	 * before then, because setView writes into these views.
	 */
	private boolean isPrepared;
	/**
	 * Holds the model that the resolver's query assigns; while it is non-null, lazyLoad returns
	 * without fetching again.
	 */
	private FoundModel foundModel;
	private ImageView imgAdvertiseImg1;
	private ImageView imgAdvertiseImg2;
	private ImageView imgAdvertiseImg3;
	private ImageView imgAdvertiseImg4;
	private ImageView imgAdvertiseImg5;

	private LinearLayout imgAdvertiseLayout1;
	private LinearLayout imgAdvertiseLayout2;
	private LinearLayout imgAdvertiseContainerLayout;
	private CBContentResolver<FoundModel> mResolver;
	private LinearLayout moblieExclusiveLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is kept as the context; findViews later casts it to Activity to read
		// the screen width.
		context = getActivity();
	}

	/**
	 * Must run after mainView is inflated, since every lookup goes through it; it also prepares
	 * the inflater used for carousel pages and product rows.
	 */
	private void findViews() {
		time = (TextView) mainView.findViewById(R.id.found_todaysale_time);
		viewPager = (ViewPager) mainView.findViewById(R.id.found_todaysale_viewpager);
		radioGroup = (RadioGroup) mainView.findViewById(R.id.found_todaysale_radiogroup);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWdith = DisplayUtil.getScreenWidth((Activity) context);
		promiseLayout = (LinearLayout) mainView.findViewById(R.id.found_todaysale_promise_layout);
		promiseImg1 = (ImageView) mainView.findViewById(R.id.found_todaysale_promise_img1);
		promiseImg2 = (ImageView) mainView.findViewById(R.id.found_todaysale_promise_img2);
		promiseImg3 = (ImageView) mainView.findViewById(R.id.found_todaysale_promise_img3);
		promiseTv1 = (TextView) mainView.findViewById(R.id.found_todaysale_promise_tv1);
		promiseTv2 = (TextView) mainView.findViewById(R.id.found_todaysale_promise_tv2);
		promiseTv3 = (TextView) mainView.findViewById(R.id.found_todaysale_promise_tv3);
		imgAdvertiseImg1 = (ImageView) mainView.findViewById(R.id.found_todaysale_advertiseimg_img1);
		imgAdvertiseImg2 = (ImageView) mainView.findViewById(R.id.found_todaysale_advertiseimg_img2);
		imgAdvertiseImg3 = (ImageView) mainView.findViewById(R.id.found_todaysale_advertiseimg_img3);
		imgAdvertiseImg4 = (ImageView) mainView.findViewById(R.id.found_todaysale_advertiseimg_img4);
		imgAdvertiseImg5 = (ImageView) mainView.findViewById(R.id.found_todaysale_advertiseimg_img5);
		imgAdvertiseLayout1 = (LinearLayout) mainView
				.findViewById(R.id.found_todaysale_advertiseimg_layout1);
		imgAdvertiseLayout2 = (LinearLayout) mainView
				.findViewById(R.id.found_todaysale_advertiseimg_layout2);
		imgAdvertiseContainerLayout = (LinearLayout) mainView
				.findViewById(R.id.found_todaysale_advertiseimg_container_layout);
		moblieExclusiveLayout = (LinearLayout) mainView
				.findViewById(R.id.found_todaysale_moblie_layout);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated only once per fragment instance, so a second onCreateView
		// returns the same view with its loaded content instead of rebuilding and refetching.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.found_todaysale_layout, container, false);
			findViews();
			isPrepared = true;
			// The handler must exist before lazyLoad, because a load that shows more than one
			// banner posts a scroll message through it.
			setHandler();
			lazyLoad();
		}
		return mainView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) mainView.getParent()).removeView(mainView);
		ImageLoaderUtil.clearCache();
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			// Drops any pending auto-scroll message so selectNextItem does not run against a
			// destroyed fragment's pager.
			handler.removeMessages(HOME_VIEWPAGER_SCROLL);
		}
		super.onDestroy();
	}

	private void getData() {
		// The query both returns the model and stores it in foundModel, which is the flag lazyLoad
		// checks to avoid fetching twice.
		mResolver = new CBContentResolver<FoundModel>() {
			@Override
			public FoundModel query() throws IOException, ServiceException, BizException {

				FoundService homeService = new FoundService();
				foundModel = (FoundModel) homeService.getTodaySaleData().getData();
				return foundModel;
			}

			@Override
			public void onLoaded(FoundModel result) {

				// A null result leaves the views untouched; only a non-null model is passed to
				// setView.
				if (result != null) {
					setView(result);
				}
			}

		};

		ContentStateObserver observer = new ContentStateObserver();
		// The observer is given the content, loading and error view ids inside mainView, along
		// with the resolver whose state it tracks.
		observer.setView(mainView, R.id.found_todaysale_container_view, R.id.loading, R.id.error);

		observer.setResolver(mResolver);
		// The resolver is marked visible before the query starts.
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	private void setView(final FoundModel result) {
		// 品牌街
		if (result.getNavigation().getBrandNavigation() != null) {
			// With no positive promotion number, the id is taken as the last path segment of the
			// banner link, so a link ending in "/123" stores 123; a non-numeric last segment makes
			// Integer.parseInt throw NumberFormatException.
			if (result.getNavigation().getBrandNavigation().getPromotionSysNo() <= 0) {
				String[] temp = result.getNavigation().getBrandNavigation().getBannerLink().split("/");
				String id = temp[temp.length - 1];
				MySharedCache.put("Brands_PROMOATIONID", Integer.parseInt(id));
			} else {

				MySharedCache.put("Brands_PROMOATIONID", result.getNavigation().getBrandNavigation()
						.getPromotionSysNo());
			}

		}
		// 好物节
		if (result.getNavigation().getGoodItemsNavigation() != null) {
			// Same rule as the brand entry: a link ending in "/45" stores 45 under this key when
			// the promotion number is zero or negative.
			if (result.getNavigation().getGoodItemsNavigation().getPromotionSysNo() <= 0) {
				String[] temp = result.getNavigation().getGoodItemsNavigation().getBannerLink()
						.split("/");
				String id = temp[temp.length - 1];
				MySharedCache.put("THINGS_PROMOATIONID", Integer.parseInt(id));
			} else {
				MySharedCache.put("THINGS_PROMOATIONID", result.getNavigation().getGoodItemsNavigation()
						.getPromotionSysNo());
			}

		}

		if (result.getPromotionTip() == null) {
			time.setVisibility(View.GONE);
		} else {
			// A tip with zero seconds left hides the countdown instead of starting a timer.
			if (result.getPromotionTip().getLeftSeconds() == 0) {
				time.setVisibility(View.GONE);
			} else {
				time.setVisibility(View.VISIBLE);
				// Ticks every second for leftSeconds converted to milliseconds.
				CountDownTimerUtil countDownTimerUtil = new CountDownTimerUtil(result
						.getPromotionTip().getLeftSeconds() * 1000L, 1000L, new CountDownTimerListener() {

					@Override
					public void onTick(long millisUntilFinished) {

						// Splits the remaining time into days, hours, minutes and seconds; for
						// 90061000 ms: second=90061, minute=1501, hour=25, then second=1,
						// minute=1, giving 1 day and 1 hour, with each part passed through
						// StringUtil.fromTime.
						long second = millisUntilFinished / 1000;
						long minute = second / 60;
						long hour = minute / 60;
						second = second % 60;
						minute = minute % 60;

						time.setText(result.getPromotionTip().getBannerText() + hour / 24 + "天"
								+ StringUtil.fromTime(hour % 24) + ":" + StringUtil.fromTime(minute) + ":"
								+ StringUtil.fromTime(second) + ">");

					}

					@Override
					public void onFinish() {
						// When the countdown ends the banner text is set to zero time and the view
						// is hidden.
						time.setText(result.getPromotionTip().getBannerText() + "00:00:00");
						time.setVisibility(View.GONE);
					}
				});
				countDownTimerUtil.start();
			}

		}
		// The click listener is attached even when the countdown is hidden; it opens whatever the
		// promotion tip links to.
		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BannerUtil.bannerLink(context, result.getPromotionTip());

			}
		});
		setViewPagerView(result.getShufflingBannerList());
		setPromiseView(result.getFoundPromiseList());
		setImgAdvertiseView(result);
		setMoblieExclusiveProduct(result.getPhonePriceList());
	}

	private void setMoblieExclusiveProduct(List<PhonePriceInfo> list) {
		// The section is shown only for a non-empty list; null or empty hides it.
		if (list != null && list.size() > 0) {

			moblieExclusiveLayout.setVisibility(View.VISIBLE);
			for (final PhonePriceInfo phonePriceInfo : list) {

				View row = layoutInflater
						.inflate(R.layout.found_mobile_exclusive_price_cell, null);
				ImageView productImg = (ImageView) row
						.findViewById(R.id.found_mobile_exclusive_product_img);
				ImageView flagImg = (ImageView) row
						.findViewById(R.id.found_mobile_exclusive_flag_img);
				TextView productSourceTv = (TextView) row
						.findViewById(R.id.found_mobile_exclusive_source_tv);
				TextView procutctNameTv = (TextView) row
						.findViewById(R.id.found_mobile_exclusive_name_tv);
				TextView promationTv = (TextView) row
						.findViewById(R.id.found_mobile_exclusive_promation_tv);
				TextView thriftyTv = (TextView) row
						.findViewById(R.id.found_mobile_exclusive_thrifty_tv);
				TextView marketpriceTv = (TextView) row
						.findViewById(R.id.found_mobile_exclusive_marketprice_tv);
				TextView mobilepriceTv = (TextView) row
						.findViewById(R.id.found_mobile_exclusive_mobileprice_tv);

				// The default image is resolved to a full URL through ImageUrlUtil before loading;
				// the flag image URL is used as given.
				String imageUrl = ImageUrlUtil.getImageUrl(ImageUrlUtil.getImage(phonePriceInfo
						.getDefaultImage()));
				ImageLoaderUtil.displayImage(imageUrl, productImg, R.drawable.loadingimg_m);
				ImageLoaderUtil.displayImage(phonePriceInfo.getCountryImage(), flagImg,
						R.drawable.loadingimg_country);
				productSourceTv.setText(phonePriceInfo.getCountryName());
				procutctNameTv.setText(Html.fromHtml(phonePriceInfo.getProductName()));
				promationTv.setText(phonePriceInfo.getPromotionTitle());
				// The saving shown is currentPrice minus phoneValue; with currentPrice 100 and
				// phoneValue 90 it shows 10 followed by the yuan sign.
				thriftyTv.setText(StringUtil.getPriceByFloat(phonePriceInfo.getCurrentPrice()
						- phonePriceInfo.getPhoneValue())
						+ "元");
				marketpriceTv.setText("市价" + StringUtil.priceToString(phonePriceInfo.getBasicPrice()));
				// The displayed price is currentPrice plus cashRebate, unless phoneValue is
				// positive, in which case it is phoneValue plus cashRebate; with phoneValue 90 and
				// cashRebate 5 it is 95.
				double price = phonePriceInfo.getCurrentPrice() + phonePriceInfo.getCashRebate();
				if (phonePriceInfo.getPhoneValue() > 0) {
					price = phonePriceInfo.getPhoneValue() + phonePriceInfo.getCashRebate();
				}
				// The first character of the formatted price is dropped, so the text starts at
				// index 1 of priceToString's result.
				mobilepriceTv.setText(StringUtil.priceToString(price).substring(1,
						StringUtil.priceToString(price).length()));

				row.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The product detail screen receives the product number under the
						// "PRODUCT_SYSNO" key.
						bundle.putInt("PRODUCT_SYSNO", phonePriceInfo.getProductSysNo());
						IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);

					}
				});
				moblieExclusiveLayout.addView(row);

				// Each row is followed by a 5dp spacer view.
				View topview = new View(context);
				topview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DisplayUtil.getPxByDp(context, 5)));
				// getResources needs the fragment to be attached, so while detached the spacer
				// keeps no background color.
				if (isAdded()) {
					topview.setBackgroundColor(getResources().getColor(R.color.found_three_bg_color));
				}
				moblieExclusiveLayout.addView(topview);
			}
		} else {

			moblieExclusiveLayout.setVisibility(View.GONE);

		}
	}

	private void setImgAdvertiseView(final FoundModel result) {
		// Group one needs at least one banner and group two at least two; otherwise the whole
		// first block is hidden.
		if (result.getGroupOneList() != null && result.getGroupOneList().size() > 0
				&& result.getGroupTwoList() != null && result.getGroupTwoList().size() >= 2) {
			imgAdvertiseLayout1.setVisibility(View.VISIBLE);
			// All three widths still zero means the images have not been measured yet, so their
			// heights are set here once, from their natural widths.
			if (imgAdvertiseImg1.getMeasuredWidth() == 0 && imgAdvertiseImg2.getMeasuredWidth() == 0
					&& imgAdvertiseImg3.getMeasuredWidth() == 0) {
				// An UNSPECIFIED spec lets each view report its natural width with no parent
				// limit.
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				imgAdvertiseImg1.measure(w, h);
				imgAdvertiseImg2.measure(w, h);
				imgAdvertiseImg3.measure(w, h);
				int height1 = imgAdvertiseImg1.getMeasuredWidth();
				int height2 = imgAdvertiseImg2.getMeasuredWidth();
				int height3 = imgAdvertiseImg3.getMeasuredWidth();
				ViewGroup.LayoutParams params1 = imgAdvertiseImg1.getLayoutParams();
				// Each height is the measured width divided by a fixed ratio: a 240px width gives
				// 200 for the first image and 100 for the second and third, which use 2.4.
				params1.height = (int) (height1 / 1.2);
				ViewGroup.LayoutParams params2 = imgAdvertiseImg2.getLayoutParams();
				params2.height = (int) (height2 / 2.4);
				ViewGroup.LayoutParams params3 = imgAdvertiseImg3.getLayoutParams();
				params3.height = (int) (height3 / 2.4);
			}
			if (result.getGroupOneList().size() >= 1) {
				ImageLoaderUtil.displayImage(result.getGroupOneList().get(0).getBannerResourceUrl(),
						imgAdvertiseImg1, R.drawable.loadingimg_m);
				imgAdvertiseImg1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context, result.getGroupOneList().get(0));

					}
				});
			}
			if (result.getGroupTwoList().size() >= 1) {
				ImageLoaderUtil.displayImage(result.getGroupTwoList().get(0).getBannerResourceUrl(),
						imgAdvertiseImg2, R.drawable.loadingimg_m);
				imgAdvertiseImg2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context, result.getGroupTwoList().get(0));

					}
				});
			}
			if (result.getGroupTwoList().size() >= 2) {
				ImageLoaderUtil.displayImage(result.getGroupTwoList().get(1).getBannerResourceUrl(),
						imgAdvertiseImg3, R.drawable.loadingimg_m);
				imgAdvertiseImg3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context, result.getGroupTwoList().get(1));

					}
				});
			}
		} else {
			imgAdvertiseLayout1.setVisibility(View.GONE);
		}

		// The second block, and the line above it, appear only when group three has at least two
		// banners.
		if (result.getGroupThreeList() != null && result.getGroupThreeList().size() >= 2) {
			mainView.findViewById(R.id.found_todaysale_advertiseimg_line).setVisibility(
					View.VISIBLE);
			imgAdvertiseLayout2.setVisibility(View.VISIBLE);
			Log.i("TAG", "" + imgAdvertiseImg4.getMeasuredWidth() + "");
			if (imgAdvertiseImg4.getMeasuredWidth() == 0 && imgAdvertiseImg5.getMeasuredWidth() == 0) {
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				imgAdvertiseImg4.measure(w, h);
				imgAdvertiseImg5.measure(w, h);
				int height4 = imgAdvertiseImg4.getMeasuredWidth();
				int height5 = imgAdvertiseImg5.getMeasuredWidth();
				ViewGroup.LayoutParams params4 = imgAdvertiseImg4.getLayoutParams();
				// Both lower images get height = width / 1.8, so a 180px width gives 100.
				params4.height = (int) (height4 / 1.8);
				ViewGroup.LayoutParams params5 = imgAdvertiseImg5.getLayoutParams();
				params5.height = (int) (height5 / 1.8);
			}
			if (result.getGroupThreeList().size() >= 1) {
				ImageLoaderUtil.displayImage(result.getGroupThreeList().get(0).getBannerResourceUrl(),
						imgAdvertiseImg4, R.drawable.loadingimg_m);
				imgAdvertiseImg4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context, result.getGroupThreeList().get(0));

					}
				});
			}
			if (result.getGroupThreeList().size() >= 2) {
				ImageLoaderUtil.displayImage(result.getGroupThreeList().get(1).getBannerResourceUrl(),
						imgAdvertiseImg5, R.drawable.loadingimg_m);
				imgAdvertiseImg5.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context, result.getGroupThreeList().get(1));

					}
				});
			}
		} else {
			imgAdvertiseLayout2.setVisibility(View.GONE);
			mainView.findViewById(R.id.found_todaysale_advertiseimg_line).setVisibility(View.GONE);

		}

	}

	private void setPromiseView(final List<BannerInfo> foundPromiseList) {
		// The promise row is shown only for exactly three entries, since each slot is bound to a
		// fixed index.
		if (foundPromiseList.size() != 3) {
			promiseLayout.setVisibility(View.GONE);
		} else {
			promiseLayout.setVisibility(View.VISIBLE);
			// Each slot has its own placeholder drawable, shown while its icon loads.
			ImageLoaderUtil.displayImage(foundPromiseList.get(0).getBannerResourceUrl(), promiseImg1,
					R.drawable.real_icon);
			ImageLoaderUtil.displayImage(foundPromiseList.get(1).getBannerResourceUrl(), promiseImg2,
					R.drawable.earth_icon);
			ImageLoaderUtil.displayImage(foundPromiseList.get(2).getBannerResourceUrl(), promiseImg3,
					R.drawable.clock_icon);
			// Titles longer than four characters are cut to their first four; shorter titles are
			// shown as they are.
			promiseTv1.setText(foundPromiseList.get(0).getBannerTitle().length() > 4 ? foundPromiseList
					.get(0).getBannerTitle().substring(0, 4) : foundPromiseList.get(0).getBannerTitle());
			promiseTv2.setText(foundPromiseList.get(1).getBannerTitle().length() > 4 ? foundPromiseList
					.get(1).getBannerTitle().substring(0, 4) : foundPromiseList.get(1).getBannerTitle());
			promiseTv3.setText(foundPromiseList.get(2).getBannerTitle().length() > 4 ? foundPromiseList
					.get(2).getBannerTitle().substring(0, 4) : foundPromiseList.get(2).getBannerTitle());
			// Only the text views take clicks here; each opens the link of the banner at the same
			// index.
			promiseTv1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, foundPromiseList.get(0));

				}
			});
			promiseTv2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, foundPromiseList.get(1));

				}
			});
			promiseTv3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, foundPromiseList.get(2));

				}
			});
		}

	}

	private Handler handler;

	private void setHandler() {
		if (handler == null) {
			// Auto-scroll messages are handled on this handler's thread; only
			// HOME_VIEWPAGER_SCROLL moves the carousel.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == HOME_VIEWPAGER_SCROLL)
						selectNextItem();
				}
			};
		}
	}

	/**
	 * The message id shared by the posting, handling and removal of auto-scroll messages.
	 */
	private static final int HOME_VIEWPAGER_SCROLL = 2;

	private void setViewPagerView(final List<BannerInfo> list) {
		if (list != null && list.size() > 0) {
			viewPager.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			initViewPager();
			// Creating the adapter also rebuilds the indicator dots, one per banner.
			TodaySaleViewPager viewPagerAdapter = new TodaySaleViewPager(list);
			viewPager.setAdapter(viewPagerAdapter);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					if (list != null && list.size() > 0) {
						// Indicator buttons have ids 0 to size-1, so position modulo size picks
						// the matching dot; with 3 banners, page 7 checks dot 1.
						radioGroup.check(arg0 % list.size());
					}

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			viewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// stop auto-scrolling once the user touches the pager
					if (handler != null) {
						handler.removeMessages(HOME_VIEWPAGER_SCROLL);
					}
					return false;
				}
			});
			// A single banner hides the indicator and starts no auto-scroll.
			if (list.size() == 1) {
				radioGroup.setVisibility(View.GONE);
			}
			if (list.size() > 1) {
				sendSelectNextMessage();
			}
		} else {
			viewPager.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}

	}

	private void sendSelectNextMessage() {
		// Posts the next scroll ten seconds (10000 ms) from now.
		handler.sendEmptyMessageDelayed(HOME_VIEWPAGER_SCROLL, 10000);
	}

	private void selectNextItem() {
		// Advances one page and re-posts itself, so scrolling repeats until the messages are
		// removed by a touch or by onDestroy.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		sendSelectNextMessage();
	}

	private void initViewPager() {
		android.view.ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		// The carousel height is the screen width divided by 2.6; a 1080px screen gives 415px.
		layoutParams.height = ((int) (screenWdith / 2.6));
		viewPager.setLayoutParams(layoutParams);
	}

	/**
	 * Pages are built on demand from a banner list that wraps, so the pager can keep scrolling
	 * forward.
	 */
	private class TodaySaleViewPager extends PagerAdapter {
		List<BannerInfo> imageList = null;

		TodaySaleViewPager(List<BannerInfo> list) {
			imageList = list;
			// A null list is replaced with an empty one so getRealCount has a list to count.
			if (imageList == null) {
				imageList = new ArrayList<BannerInfo>();
			}

			generateIndicator(radioGroup, imageList.size(), R.drawable.home_banner_indicator_selector);

		}

		// effectively endless paging; positions wrap around the real list
		@Override
		public int getCount() {

			return Integer.MAX_VALUE;
		}

		/**
		 * The number of distinct banners; page positions are reduced modulo this value.
		 */
		public int getRealCount() {

			return imageList.size();
		}

		@Override
		public void destroyItem(View container, final int position,final Object object) {

			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is the match test.
			return view == object;
		}

		@Override
		public Parcelable saveState() {

			// No pager state is saved, so nothing is restored in restoreState.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			View view = layoutInflater.inflate(R.layout.product_viewpager_cell, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.product_viewpager_img);
			// Position 10 with 4 banners shows banner 2; every page keeps its own click listener
			// for the banner it shows.
			final BannerInfo bannerInfo = imageList.get(position % getRealCount());
			String url = "";
			if (getRealCount() != 0) {
				url = bannerInfo.getBannerResourceUrl();
			}
			setImageSrc(imageView, url);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(context, bannerInfo);

				}
			});

			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		private void setImageSrc(ImageView imageView, String url) {
			// A null or empty URL shows the placeholder drawable without calling the image loader.
			if (url == null || "".equals(url)) {
				imageView.setImageResource(R.drawable.loadingimg_h);
			} else {
				ImageLoaderUtil.displayImage(url, imageView, R.drawable.loadingimg_h);
			}

		}

		private void generateIndicator(RadioGroup radioGroup, int count, int selectorId) {
			// Old buttons are cleared first, so each new adapter starts with a fresh set of dots.
			radioGroup.removeAllViews();
			if (count > 0) {
				int px = DisplayUtil.getPxByDp(context, 8);
				int padding = DisplayUtil.getPxByDp(context, 3);
				for (int i = 0; i < count; i++) {
					RadioButton button = new RadioButton(context);
					// Ids 0 to count-1 let onPageSelected check a dot by page index; the buttons
					// cannot be clicked, so they only show the current page.
					button.setId(i);
					button.setButtonDrawable(android.R.color.transparent);
					button.setBackgroundResource(selectorId);
					button.setClickable(false);
					RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(px, px);
					layoutParams.setMargins(padding, padding, padding, padding);
					radioGroup.addView(button, layoutParams);
				}
				// The check is cleared first, and then the first dot is selected to match the
				// starting page.
				radioGroup.clearCheck();
				radioGroup.check(0);
			}
		}

	}

	@Override
	protected void lazyLoad() {
		// Fetches only when the view is ready, the inherited isVisible flag is true and no model
		// is held yet, so repeated visibility changes do not reload.
		if (!isPrepared || !isVisible || foundModel != null) {
			return;
		}
		getData();

	}

}
