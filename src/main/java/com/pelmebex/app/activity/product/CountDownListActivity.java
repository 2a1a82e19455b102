/*
 * Shows a paged list of countdown sale items loaded from GroupBuyingListService, each row with
 * image, prices and a live hours/minutes/seconds countdown. getData builds one resolver whose
 * query fetches page pageNumber and advances it only after a non-empty page; the adapter runs the
 * first query and a scroll listener sharing the same resolver asks for later pages. Every bound
 * row starts its own CountDownTimerUtil, recorded in runningTimers so a rebind can cancel the
 * row's old timer and onDestroy can cancel all that remain. Tapping a row or its buy button opens
 * NewProductActivity with the item's ID under "PRODUCT_SYSNO".
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.home.CountDownItem;
import com.pelmebex.app.entity.home.CountDownPagedResult;
import com.pelmebex.app.entity.product.PriceInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.GroupBuyingListService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * @ClassName: CountDownListActivity
 * @Description: 限时抢购列表
 */
public class CountDownListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView countdownListView;

	private CountDownDataAdapter adapter;

	private CBCollectionResolver<CountDownItem> mResolver;

	/**
	 * Result of the latest query; each call overwrites it, so it only ever holds the most recent
	 * page.
	 */
	private CountDownPagedResult countDownPagedResult;

	/**
	 * Next page to request; starts at 1 and is only incremented by query after a page that holds
	 * at least one item.
	 */
	private int pageNumber = 1;

	private final static int PAGE_SIZE = 10;

	private LinearLayout emptyLayou;

	/**
	 * Timers started by fillControllerData and not yet replaced; kept so none keeps ticking into
	 * this activity's views after it is destroyed.
	 */
	private final List<CountDownTimerUtil> runningTimers = new ArrayList<CountDownTimerUtil>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.putContentView(R.layout.countdown_list_layout, "限时抢购");
		init();
		TrackHelper.track().screen("/countdown_list_layout").title("限时抢购")
		.with(getTracker());
	}

	@Override
	protected void onDestroy() {
		// Timers are cancelled before super.onDestroy, and the list is cleared so it holds no
		// references to finished timers.
		for (CountDownTimerUtil timer : runningTimers) {
			timer.cancel();
		}
		runningTimers.clear();
		super.onDestroy();
	}

	private void init() {
		// findview must run first: getData sets the adapter on countdownListView, and query
		// toggles both countdownListView and emptyLayou.
		findview();
		getData();
	}

	/**
	 * @Title: getData
	 * @Description: 从Service获取限时抢购商品集合
	 */
	private void getData() {

		mResolver = new CBCollectionResolver<CountDownItem>() {
			@Override
			public HasCollection<CountDownItem> query() throws IOException,
					ServiceException, BizException {
				GroupBuyingListService service = new GroupBuyingListService();
				countDownPagedResult = service
						.getCountdownListViewListService(pageNumber,
								CountDownListActivity.PAGE_SIZE);
				// A non-empty page shows the list and moves to the next page, e.g. a first page of
				// 10 items leaves pageNumber at 2. A null or empty first page shows the empty
				// layout instead. An empty later page changes nothing, so pageNumber stays put and
				// the next query asks for the same page again.
				if (countDownPagedResult!=null&&countDownPagedResult
						.getList() != null
						&& countDownPagedResult.getList().size() > 0) {

					emptyLayou.setVisibility(View.GONE);
					countdownListView.setVisibility(View.VISIBLE);
					pageNumber++;
				} else if (pageNumber == 1) {
					countdownListView.setVisibility(View.GONE);
					emptyLayou.setVisibility(View.VISIBLE);
				}
				return countDownPagedResult;
			}
		};

		adapter = new CountDownDataAdapter(CountDownListActivity.this);
		countdownListView.setAdapter(adapter);
		CollectionStateObserver observer = new CollectionStateObserver();
		adapter.setVisible(true);
		observer.setActivity(this);
		observer.setAdapters(adapter);
		// startQuery issues the first query; the scroll listener is given the same mResolver, so
		// both share and advance the one pageNumber.
		adapter.startQuery(mResolver);
		countdownListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(adapter,mResolver));
	}

	/**
	 * @Title: findview
	 * @Description: 初始化界面
	 */
	private void findview() {
		countdownListView = (ListView) findViewById(R.id.countdown_list_layout_view);
		emptyLayou = (LinearLayout) findViewById(R.id.countdown_list_layout_empty_layout);
		countdownListView.setSelector(new ColorDrawable(0)); // 去除默认ListView
																// item的黑色底色
		countdownListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View convertView,
			int position, long id) {
		Bundle bundle = new Bundle();
		// The ID goes in as an int under "PRODUCT_SYSNO", the same key the buy button uses in
		// fillControllerData.
		bundle.putInt("PRODUCT_SYSNO", ((CountDownItem) adapter.getItem(position))
				.getID());
			IntentUtil.redirectToNextActivity(this,
				NewProductActivity.class, bundle);
		}

	/**
	 * @ClassName: CountDownDataAdapter
	 * @Description: 限时抢购商品列表
	 */
	class CountDownDataAdapter extends MyDecoratedAdapter<CountDownItem> {

		private LayoutInflater inflater;
		/**
		 * Cached child views of one row. Because the holder stays with the recycled view,
		 * timerUtil lets the next bind find and cancel the timer of the item shown before.
		 */
		private final class CountDownViewHolder {
			TextView doneTextView;// 已售完textView
			TextView tipTextView;// 提示textView
			TextView hourTextView;// 小时textView
			TextView minuteTextView;// 分钟TextView
			TextView secondTextView;// 秒TextView
			TextView buyTextView;// 立即购买 or 已结束textView
			TextView titleTextView;// 标题textView
			TextView priceTextView;// 现价textView
			TextView phonePriceTextView;// 手机专享textView
			StrikethroughTextView basePriceTextView;// 原价textView
			ImageView imageView;// 商品图片imageView
			LinearLayout layout;// 当前Layout
			CountDownTimerUtil timerUtil;// 计时器Util类
		}

		public CountDownDataAdapter(Context context) {
			super(context);
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public CountDownDataAdapter(Context context,
				List<CountDownItem> countDownList) {
			super(context, countDownList);
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * @Title: newErrorView
		 * @Description: 滑动列表最低端显示错误提示View
		 */
		@Override
		protected View newErrorView(final Context context, ViewGroup parent) {
			View view = inflater.inflate(R.layout.frm_list_item_error, parent,
					false);
			View retry = view.findViewById(R.id.retry);
			// The retry button on the error footer calls the adapter's retry().
			retry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retry();
				}
			});
			return view;
		}

		/**
		 * @Title: newLoadingView
		 * @Description: 滑动列表最低端显示正再载入View
		 */
		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			View view = inflater.inflate(R.layout.frm_list_item_loading,
					parent, false);
			return view;
		}

		/**
		 * @Title: newNormalView
		 * @Description: 给ListView的每一个ItemView设置内容数据
		 */
		@Override
		protected View newNormalView(int position, View v, ViewGroup parent) {
			CountDownViewHolder holder = null;
			// Only a view without a tag is inflated fresh; a recycled view reuses its holder,
			// including any timer still attached to it.
			if (v == null
					|| v.getTag() == null) {
				v = inflater.inflate(R.layout.home_countdown_item_layout, null);
				holder = new CountDownViewHolder();
				holder.imageView = (ImageView) v
						.findViewById(R.id.product_imageview);
				holder.doneTextView = (TextView) v
						.findViewById(R.id.product_done_textview);
				holder.tipTextView = (TextView) v
						.findViewById(R.id.countdown_tip_textview);
				holder.hourTextView = (TextView) v
						.findViewById(R.id.product_hour_textview);
				holder.minuteTextView = (TextView) v
						.findViewById(R.id.product_minute_textview);
				holder.secondTextView = (TextView) v
						.findViewById(R.id.product_second_textview);
				holder.titleTextView = (TextView) v
						.findViewById(R.id.product_title_textview);
				holder.priceTextView = (TextView) v
						.findViewById(R.id.countdown_price_textview);
				holder.phonePriceTextView = (TextView) v
						.findViewById(R.id.countdown_phoneprice_textview);
				holder.basePriceTextView = (StrikethroughTextView) v
						.findViewById(R.id.countdown_baseprice_textview);
				holder.buyTextView = (TextView) v
						.findViewById(R.id.countdown_buy_textview);
				holder.layout = (LinearLayout) inflater.inflate(
						R.layout.home_countdown_item_layout, null);
				v.setTag(holder);
			} else {
				holder = (CountDownViewHolder) v.getTag();
			}

			fillControllerData(holder, position);
			return v;
		}

		/**
		 * @Title: fillControllerData
		 * @Description: 后开始装载ListView每个item的数据
		 */
		private void fillControllerData(final CountDownViewHolder holder,
				int position) {
			final CountDownItem item = (CountDownItem) getItem(position);
			ImageLoaderUtil.displayImage(
					ImageUrlUtil.getImageUrl(item.getImageUrl(), 120),
					holder.imageView, R.drawable.loadingimg_m);
			PriceInfo priceInfo = item.getPrice();
			// The shown price is cash rebate plus current price, unless a phone price is positive.
			// For example, rebate 5 and current 95 with phone value 0 gives 100. A phone value of
			// 88 gives 88 and shows the phone badge.
			double price = priceInfo.getCashRebate()
					+ priceInfo.getCurrentPrice();
			if (priceInfo.getPhoneValue()>0) {
				price = priceInfo.getPhoneValue();
				holder.phonePriceTextView.setVisibility(View.VISIBLE);
			}else{
				holder.phonePriceTextView.setVisibility(View.GONE);
			}
			holder.tipTextView.setText(getResources().getString(
					R.string.home_tip_label, StringUtil.fromPrice(price)));
			String storeName = getResources().getString(
					R.string.product_store_name_label,
					item.getMerchantBriefName());
			holder.titleTextView.setText(storeName + item.getProductTitle());
			holder.priceTextView
					.setText(StringUtil.getPriceByDouble(price));
			holder.basePriceTextView.setText(StringUtil.priceToString(priceInfo
					.getBasicPrice()));
			// The struck-through base price only appears when it is above the shown price: price
			// 100 with base 100 hides it, while base 120 shows it.
			if (price >= priceInfo.getBasicPrice()) {
				holder.basePriceTextView.setVisibility(View.GONE);
			} else {
				holder.basePriceTextView.setVisibility(View.VISIBLE);
			}
			// Without this cancel, a recycled row would run two countdowns, and the old item's
			// ticks would overwrite the new item's digits.
			if (holder.timerUtil != null) {
				holder.timerUtil.cancel();
				runningTimers.remove(holder.timerUtil);
				holder.timerUtil = null;
			}
			
			// The seconds are widened to long before multiplying, so large counts cannot overflow
			// int; the timer ticks once per second.
			holder.timerUtil = new CountDownTimerUtil(
					item.getLeftSeconds() * 1000L,
					1000L, new CountDownTimerListener() {
						@Override
						public void onTick(long millisUntilFinished) {
							// Splits the remaining time into clock parts, e.g. 3725000 ms becomes
							// 3725 s, which gives hour 1, minute 2, second 5.
							long second = millisUntilFinished / 1000;
							long hour = second / 60 / 60;
							long minute = (second / 60) % 60;
							second = second % 60;
							holder.hourTextView.setText(StringUtil
									.fromTime(hour));
							holder.minuteTextView.setText(StringUtil
									.fromTime(minute));
							holder.secondTextView.setText(StringUtil
									.fromTime(second));
						}

						@Override
						public void onFinish() {
							holder.hourTextView.setText("00");
							holder.minuteTextView.setText("00");
							holder.secondTextView.setText("00");
							((TextView) holder.buyTextView)
									.setText(getResources()
											.getString(
													R.string.home_countdown2_label));
							holder.buyTextView.setBackgroundResource(
									R.drawable.btn_index_btn2);
							holder.doneTextView.setVisibility(View.VISIBLE);

						}
					});
			holder.timerUtil.start();
			runningTimers.add(holder.timerUtil);

			// A row is buyable only while seconds remain and the online quantity is positive;
			// otherwise it is shown as ended at once, although its timer was still started above.
			if (item.getLeftSeconds() > 0
					&& item.getPrice().getOnlineQty() > 0) {
				((TextView) holder.buyTextView).setText(getResources()
						.getString(R.string.home_countdown1_label));
				holder.buyTextView.setBackgroundResource(R.drawable.btn_index_btn1);
				holder.doneTextView.setVisibility(View.GONE);
				// The listener captures this bind's item, so a recycled button opens whichever
				// product it currently shows.
				holder.buyTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View convertView) {
					
							Bundle bundle = new Bundle();
							bundle.putInt("PRODUCT_SYSNO", item.getID());
							// 跳转到商品详情
						
							IntentUtil.redirectToNextActivity(CountDownListActivity.this,
								NewProductActivity.class, bundle);
						}
				});
			} else {
				((TextView) holder.buyTextView).setText(getResources()
						.getString(R.string.home_countdown2_label));
				holder.buyTextView.setBackgroundResource(R.drawable.btn_index_btn2);
				holder.doneTextView.setVisibility(View.VISIBLE);
			}

		}

	}
}
