/*
 * Shows a paged list of store coupons from CouponService, with a countdown on each row. onCreate
 * binds the views, then getData builds a resolver whose query() fetches one page per call and
 * adjusts the running total. refresh() then wires a fresh adapter, the state observer and a scroll
 * listener to that resolver and starts the first query. Each row cycles through five colour
 * palettes by position and shows up to three discount entries. Row holders are kept in mHolders,
 * so onDestroy can cancel every countdown still running.
 */
package com.pelmebex.app.activity.coupon;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.product.CattleShopNewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.coupon.StoreCouponDiscount;
import com.pelmebex.app.entity.coupon.StoreCouponHasCollection;
import com.pelmebex.app.entity.coupon.StoreCouponInfo;
import com.pelmebex.app.entity.product.PhonePriceFilter;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.SelectableRoundedImageView;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.CouponService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.piwik.sdk.extra.TrackHelper;

/**
 * Description : 优惠券Activity
 */
public class CouponCenterActivity extends BaseActivity {

	// 当前页码
	private int mPageNum = 1;
	// 总的数据量
	private long mTotalCount;
	// listview中的数据量
	private long mListViewCount;
	// 优惠券列表
	private ListView couponsListView;
	// ListView的适配器
	private MyCouponAdapter mAdapter;
	// 解析数据类
	private CBCollectionResolver<StoreCouponInfo> mResolver;
	// 异步网络请求状态监听
	private CollectionStateObserver mObserver;

	/**
	 * The four palette arrays are indexed with position % 5, so each must keep exactly five
	 * entries; for example, row 7 uses index 2, the green set in every array.
	 */
	private static int[] itemLeftTextBgColor = new int[] {
			R.color.coupon_center_left_blue, R.color.coupon_center_left_pink,
			R.color.coupon_center_left_gree,
			R.color.coupon_center_left_purple,
			R.color.coupon_center_left_orange };
	private static int[] itemLeftBgColor = new int[] {
			R.drawable.coupon_left_blue_bg, R.drawable.coupon_left_pink_bg,
			R.drawable.coupon_left_green_bg, R.drawable.coupon_left_purple_bg,
			R.drawable.coupon_left_orange_bg };
	private static int[] itemRightBgColor = new int[] {
			R.drawable.coupon_right_blue_bg, R.drawable.coupon_right_pink_bg,
			R.drawable.coupon_right_green_bg,
			R.drawable.coupon_right_purple_bg,
			R.drawable.coupon_right_orange_bg };
	private static int[] itemLine = new int[] { R.drawable.coupon_circle_blue_line,
			R.drawable.coupon_circle_pink_line, R.drawable.coupon_circle_green_line,
			R.drawable.coupon_circle_purple_line, R.drawable.coupon_circle_orange_line };

	/**
	 * Created lazily in findViews and used only by the share button.
	 */
	private CommonShareUtil mWXShareUtil;

	// 列表行的ViewHolder，用于在销毁时取消定时器
	private final Set<CouponListViewHolder> mHolders = new HashSet<CouponListViewHolder>();

	/**
	 * findViews must run before getData, because getData calls refresh(), which uses
	 * couponsListView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.coupon_center_main_layout, "");
		findViews();
		getData();
        // SDK调用api 在TA上注册页面
        TrackHelper.track().screen("/coupon_center_main_layout").title("领券中心").with(getTracker());
	}

	@Override
	protected void onDestroy() {
		// Cancels every row countdown so no timer keeps firing and writing into views after the
		// activity is gone.
		for (CouponListViewHolder holder : mHolders) {
			if (holder.timerUtil != null) {
				holder.timerUtil.cancel();
				holder.timerUtil = null;
			}
		}
		mHolders.clear();
		super.onDestroy();
	}

	/**
	 * 获得优惠券列表数据
	 */
	private void getData() {
		// query() reads mPageNum and then increments it, so successive calls fetch successive
		// pages; it also calls mAdapter.setHasMore, so mAdapter must exist before the first query
		// runs.
		mResolver = new CBCollectionResolver<StoreCouponInfo>() {

			@Override
			public HasCollection<StoreCouponInfo> query() throws IOException, ServiceException, BizException {
				PhonePriceFilter filter = new PhonePriceFilter();
				filter.setPageIndex(mPageNum);
				StoreCouponHasCollection storeCollection = new CouponService().getStoreCounpons(filter);
				// Running count of rows actually received across all pages fetched so far.
				mListViewCount = mListViewCount + storeCollection.getList().size();
				if (mPageNum == 1) {
					// The server total is taken only from the first page; later pages only correct
					// it downward.
					mTotalCount = storeCollection.getPageInfo().getTotalCount();
				}

				if (storeCollection.getList().size() == 0) {
					// An empty page that is the last page means no rows remain, so the total
					// becomes the rows really received and loading stops.
					if (mPageNum == storeCollection.getPageInfo().getPageCount()) {
						mTotalCount = mListViewCount;
						mAdapter.setHasMore(false);
					} else {
						// An empty page before the last removes one full page size from the total,
						// but only when the total is at least that large, so it cannot go
						// negative.
						if (mTotalCount >= storeCollection.getPageInfo().getPageSize()) {
							mTotalCount = mTotalCount - storeCollection.getPageInfo().getPageSize();
						}
					}

				} else {
					// A short page removes the shortfall; for example, page size 10 with 7 rows
					// turns a total of 25 into 22.
					mTotalCount = mTotalCount - (storeCollection.getPageInfo().getPageSize() - storeCollection.getList().size());
				}
				// The corrected total is written back into the returned page info, so the consumer
				// of the collection sees the adjusted figure.
				storeCollection.getPageInfo().setTotalCount(mTotalCount);
				mPageNum++;
				return storeCollection;
			}
		};

		// The observer is tied to this activity here; refresh() later gives it the adapter it
		// reports to.
		mObserver = new CollectionStateObserver();
		mObserver.setActivity(this);
		refresh();

	}

	/**
	 * Builds a new adapter on each call, so earlier rows and paging state stay with the old
	 * adapter; the scroll listener and the query are both bound to the new one.
	 */
	private void refresh() {
		mAdapter = new MyCouponAdapter(this);
		mAdapter.setVisible(true); // 显示
		couponsListView.setVisibility(View.VISIBLE);
		couponsListView.setAdapter(mAdapter);
		mObserver.setAdapters(mAdapter);
		mObserver.showContent();
		couponsListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
		// Starts the first page load through the resolver built in getData.
		mAdapter.startQuery(mResolver);

	}

	private void findViews() {

		// Created only once, even if findViews were called again.
		if(mWXShareUtil == null){
			mWXShareUtil = new CommonShareUtil(CouponCenterActivity.this);
		}
		couponsListView = (ListView) findViewById(R.id.coupon_center_main_listv);
		findViewById(R.id.coupone_center_btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.coupon_center_shared_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "领券中心";
				String des = "上海自贸区官方购物平台，超过万件进口商品开抢，汇聚全球知名品牌，100%原装进口，海外直销，自贸发货，国内售后，网购海外商品首选平台。";
		        // Shares the coupon center link with a fixed title and description and a promotion
		        // bitmap.
		        mWXShareUtil.shareLink(ShareUtil.getCouponCenterUrl(), title, des, ShareUtil.getPromotionBitmap(CouponCenterActivity.this),null);
			}
		});
	}

	/**
	 * Supplies three kinds of row: an error row with a retry button, a loading row, and a normal
	 * coupon row built in newNormalView.
	 */
	private class MyCouponAdapter extends MyDecoratedAdapter<StoreCouponInfo> {

		private Context mContext;
		private LayoutInflater inflater;

		public MyCouponAdapter(Context context) {
			super(context);
			this.mContext = context;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			// The retry button calls retry(), the adapter's own hook for running the failed load
			// again.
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

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return inflater.inflate(R.layout.frm_list_item_loading, parent,
					false);
		}

		/**
		 * Binds one coupon into a row, reusing the view and its holder where possible, and
		 * restarts that row's countdown.
		 */
		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			final StoreCouponInfo storeCouponInfo = (StoreCouponInfo) getItem(position);
			final CouponListViewHolder holder;
			// A recycled view is reused only when it carries a holder tag; views built without
			// setTag, such as the error and loading rows above, are inflated afresh.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(
						R.layout.coupon_center_item_layout, null);
				holder = new CouponListViewHolder();
				holder.times = (TextView) convertView
						.findViewById(R.id.coupon_center_item_time);
				holder.leftLayout = (LinearLayout) convertView
						.findViewById(R.id.coupon_center_item_left_layout);
				holder.rightLayout = (RelativeLayout) convertView
						.findViewById(R.id.coupon_center_item_right_layout);
				holder.centerLine = (View) convertView
						.findViewById(R.id.coupon_center_item_line);
				holder.couponType = (TextView) convertView
						.findViewById(R.id.coupon_center_coupone_type);
				holder.storeName = (TextView) convertView
						.findViewById(R.id.coupon_center_item_store_name);
				holder.storeLogo = (SelectableRoundedImageView) convertView
						.findViewById(R.id.coupon_center_item_store_logo);
				holder.couponName = (TextView) convertView
						.findViewById(R.id.coupon_center_coupon_name);
				holder.couponDesc = (TextView) convertView
						.findViewById(R.id.coupon_center_coupone_desc);
				holder.couponDescLayout = (LinearLayout) convertView
						.findViewById(R.id.coupon_center_no_desc_layout);
				holder.couponNoDescPrice1 = (TextView) convertView
						.findViewById(R.id.coupon_center_no_desc_price1);
				holder.couponNoDescPrice2 = (TextView) convertView
						.findViewById(R.id.coupon_center_no_desc_price2);
				holder.couponActionDesc = (TextView) convertView
						.findViewById(R.id.coupon_center_action_desc);
				holder.couponActionTime = (TextView) convertView
						.findViewById(R.id.coupon_center_action_time);
				holder.couponNoDescPriceLayout1 = (LinearLayout) convertView
						.findViewById(R.id.coupon_center_no_desc_layout1);
				holder.couponNoDescPriceLayout2 = (LinearLayout) convertView
						.findViewById(R.id.coupon_center_no_desc_layout2);

				holder.couponTimeLayout = (LinearLayout) convertView
						.findViewById(R.id.coupon_center_item_time_layout);

				holder.couponNoDescPriceType1 = (TextView) convertView.findViewById(R.id.coupon_center_no_desc_price_type1);
				holder.couponNoDescPriceType2 = (TextView) convertView.findViewById(R.id.coupon_center_no_desc_price_type2);
				convertView.setTag(holder);
				// Registers the holder so onDestroy can cancel its timer; holders stay in the set
				// for the life of the activity.
				mHolders.add(holder);
			} else {
				holder = (CouponListViewHolder) convertView.getTag();
			}

			// From API 16, setBackground is available; older versions fall back to
			// setBackgroundDrawable with the same drawables.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				holder.leftLayout.setBackground(getResources().getDrawable(itemLeftBgColor[position % 5]));
				holder.rightLayout.setBackground(getResources().getDrawable(itemRightBgColor[position % 5]));
				holder.centerLine.setBackground(getResources().getDrawable(itemLine[position % 5]));
			} else {
				holder.leftLayout.setBackgroundDrawable(getResources().getDrawable(itemLeftBgColor[position % 5]));
				holder.rightLayout.setBackgroundDrawable(getResources().getDrawable(itemRightBgColor[position % 5]));
				holder.centerLine.setBackgroundDrawable(getResources().getDrawable(itemLine[position % 5]));
			}
			holder.couponType.setTextColor(getResources().getColor(itemLeftTextBgColor[position % 5]));
			holder.storeName.setText(storeCouponInfo.getStoreName());
			// A coupon with no logo URL gets a fixed drawable URI instead.
			if (storeCouponInfo.getLogoURL() == null) {
				ImageLoaderUtil.displayImageCircle("drawable://2130838120", holder.storeLogo, R.drawable.loadingimg_s_graybg, null);
			} else {
				ImageLoaderUtil.displayImageCircle(storeCouponInfo.getLogoURL(), holder.storeLogo, R.drawable.loadingimg_s_graybg, null);
			}

			holder.couponActionDesc.setText(storeCouponInfo.getCouponDesc());
			// Both dates have dashes replaced by dots and are joined with a dash, so YYYY-MM-DD to
			// YYYY-MM-DD shows as YYYY.MM.DD-YYYY.MM.DD.
			holder.couponActionTime.setText(storeCouponInfo.getBeginDateStr().replace("-", ".") + "-" + storeCouponInfo.getEndDateStr().replace("-", "."));
			// Cleared before filling because the holder may be recycled; otherwise an unmatched
			// discount type would keep the previous row's text.
			holder.couponType.setText("");
			holder.couponName.setText("");
			holder.couponDescLayout.setVisibility(View.GONE);
			if (storeCouponInfo.getCouponDiscountList() != null && storeCouponInfo.getCouponDiscountList().size() > 0) {
				// Type 1 shows the integer part of the value, so 50.0 shows "50". Type 0 shows a
				// discount taken from 1 - value.
				if (storeCouponInfo.getCouponDiscountList().get(0).getDiscountType() == 1) {
					holder.couponType.setText("满减券");
					holder.couponName.setText(String.valueOf(storeCouponInfo.getCouponDiscountList().get(0).getValue()).split("\\.")[0]);
				} else if (storeCouponInfo.getCouponDiscountList().get(0).getDiscountType() == 0) {
					holder.couponType.setText("折扣券");
					// Here, if getPriceByDouble returns "0.85", arr[1] is "85", which is 10 or
					// more, so the price becomes 8.5 and shows as "8.5". A value of 0.2 gives
					// "0.80", then 8.0, whose zero fraction shows as "8".
					String[] arr = StringUtil.getPriceByDouble(1 - storeCouponInfo.getCouponDiscountList().get(0).getValue()).split("\\.");
					float price = (float) (Float.parseFloat(arr[1]) >= 10 ? Float.parseFloat(arr[1]) / 10 : Float.parseFloat(arr[1]));
					holder.couponName.setText(String.valueOf(Float.parseFloat(String.valueOf(price).split("\\.")[1]) > 0 ? price : String.valueOf(price).split("\\.")[0]) + "");
				}
			}

			// The first discount fills the main area; the second and third go into the extra
			// layout. A null or empty list leaves that layout hidden, as set above.
			if (storeCouponInfo.getCouponDiscountList() != null && storeCouponInfo.getCouponDiscountList().size() == 1) {
				holder.couponDescLayout.setVisibility(View.GONE);
			} else if (storeCouponInfo.getCouponDiscountList() != null && storeCouponInfo.getCouponDiscountList().size() > 1) {
				holder.couponDescLayout.setVisibility(View.VISIBLE);
				if (storeCouponInfo.getCouponDiscountList().get(1).getDiscountType() == 1) {
					holder.couponNoDescPrice1.setText(String.valueOf(storeCouponInfo.getCouponDiscountList().get(1).getValue()).split("\\.")[0]);
					holder.couponNoDescPriceType1.setText("元");
				} else if (storeCouponInfo.getCouponDiscountList().get(1).getDiscountType() == 0) {
					String[] arr = StringUtil.getPriceByDouble(1 - storeCouponInfo.getCouponDiscountList().get(1).getValue()).split("\\.");
					float price = (float) (Float.parseFloat(arr[1]) >= 10 ? Float.parseFloat(arr[1]) / 10 : Float.parseFloat(arr[1]));
					holder.couponNoDescPrice1.setText(String.valueOf(Float.parseFloat(String.valueOf(price).split("\\.")[1]) > 0 ? price : String.valueOf(price).split("\\.")[0]) + "");
					holder.couponNoDescPriceType1.setText("折");
				}
				// A third entry is shown only when the list has more than two items; otherwise its
				// layout is hidden, so a recycled row does not show stale values.
				if (storeCouponInfo.getCouponDiscountList().size() > 2) {
					holder.couponNoDescPriceLayout2.setVisibility(View.VISIBLE);
					if (storeCouponInfo.getCouponDiscountList().get(2).getDiscountType() == 1) {
						holder.couponNoDescPrice2.setText(String.valueOf(storeCouponInfo.getCouponDiscountList().get(2).getValue()).split("\\.")[0]);
						holder.couponNoDescPriceType2.setText("元");
					} else if (storeCouponInfo.getCouponDiscountList().get(2).getDiscountType() == 0) {
						String[] arr = StringUtil.getPriceByDouble(1 - storeCouponInfo.getCouponDiscountList().get(2).getValue()).split("\\.");
						float price = (float) (Float.parseFloat(arr[1]) >= 10 ? Float.parseFloat(arr[1]) / 10 : Float.parseFloat(arr[1]));
						holder.couponNoDescPrice2.setText(String.valueOf(Float.parseFloat(String.valueOf(price).split("\\.")[1]) > 0 ? price : String.valueOf(price).split("\\.")[0]) + "");
						holder.couponNoDescPriceType2.setText("折");
					}
				} else {
					holder.couponNoDescPriceLayout2.setVisibility(View.GONE);
				}
			}
			// Listeners are set again on every bind so they capture the current row's coupon. The
			// left side opens CattleShopNewActivity and the right side opens MyNewStoreActivity,
			// both with the store number under "STROE_NO".
			holder.leftLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("STROE_NO", storeCouponInfo.getStoreSysNo());
					IntentUtil.redirectToNextActivity(CouponCenterActivity.this, CattleShopNewActivity.class, bundle);
				}
			});
			holder.rightLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("STROE_NO", storeCouponInfo.getStoreSysNo());
					IntentUtil.redirectToNextActivity(CouponCenterActivity.this, MyNewStoreActivity.class, bundle);
				}
			});

            // 取消定时器
            if (holder.timerUtil != null) {
                // A recycled holder may still run the previous row's countdown, which would keep
                // overwriting this row's time text.
                holder.timerUtil.cancel();
                holder.timerUtil = null;
            }
			// Ticks once a second from the coupon's remaining seconds; the 1000L factor makes the
			// multiplication use long arithmetic.
			holder.timerUtil = new CountDownTimerUtil(storeCouponInfo.getLeftSeconds() * 1000L, 1000L, new CountDownTimerListener() {
				@Override
				public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into days, hours, minutes and seconds; for
                    // example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
                    long second = millisUntilFinished / 1000;
					long minute = second / 60;
					long hour = minute / 60;
					long day = hour / 24;
					second = second % 60;
					minute = minute % 60;
					hour = hour % 24;
					holder.times.setText("距离活动结束还有" + day + "天" + StringUtil.fromTime(hour) + "小时" + StringUtil.fromTime(minute) + "分" + StringUtil.fromTime(second) + "秒");
				}

				@Override
				public void onFinish() {
					// Replaces the countdown text once the remaining time reaches zero.
					holder.times.setText("活动已经结束");
				}
			});
			holder.timerUtil.start();
			return convertView;
		}
	}

	/**
	 * Holds one row's views together with the countdown timer that row owns; newNormalView
	 * replaces the timer on each bind, and onDestroy cancels it.
	 */
	public class CouponListViewHolder{
		TextView couponType; //优惠券类型
		TextView storeName; //店铺名称
		TextView couponName; //优惠券面额
		TextView couponDesc; //优惠券描述
		LinearLayout couponDescLayout; //优惠券描述
		TextView couponNoDescPrice1; //优惠券面额无描述
        TextView couponNoDescPriceType1; //优惠券面额无描述
        TextView couponNoDescPriceType2; //优惠券面额无描述
        TextView couponNoDescPrice2; //优惠券面额无描述
		TextView couponActionDesc; //优惠券活动描述
		TextView couponActionTime; //优惠券活动时间
		TextView times; //剩余时间
		CountDownTimerUtil timerUtil;
		LinearLayout leftLayout; //左侧布局
		RelativeLayout rightLayout; //右侧布局
		View centerLine; //中间虚线
        LinearLayout couponNoDescPriceLayout1; //无描述面额布局
		LinearLayout couponNoDescPriceLayout2; //无描述面额布局
		LinearLayout couponTimeLayout; //时间布局

		SelectableRoundedImageView storeLogo; //店铺LOGO
	}

}
