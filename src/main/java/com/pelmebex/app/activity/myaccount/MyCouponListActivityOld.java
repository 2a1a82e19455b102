/*
 * Shows coupons in two tabs, platform and store, with paged loading through
 * MyAccountService.getCouponList. Each tab switch resets mPageNumber and calls requestDataList,
 * which bumps mQueryGeneration and installs a new adapter and resolver. A resolver from an earlier
 * switch still returns its data, but it neither posts the empty message nor advances the shared
 * page counter. A banner is fetched separately into bannerInfo and drawn in place of coupon
 * content for rows whose item is null. Tapping a store coupon opens its store page.
 */
package com.pelmebex.app.activity.myaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.voucher.MyVoucherInfos;
import com.pelmebex.app.entity.myaccount.voucher.VoucherInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter.ListScrollListener;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class MyCouponListActivityOld extends BaseActivity implements
		OnItemClickListener, OnClickListener {

	private static final int PAGE_SIZE = 10;
	private int mPageNumber = 0;
	/**
	 * Bumped by each requestDataList call and captured by that call's resolver. It is volatile so
	 * a resolver running on another thread reads the latest value.
	 */
	private volatile int mQueryGeneration = 0;

	private LinearLayout mContentLayout;
	private ListView mListView;
	private VoucherListAdapter mAdapter;
	private TextView emptyTextView;
	private Button platformBtn;
	private Button storeBtn;
	private int couponType = 1;
	private Handler mHandler;
	private final int MSG_VOUCHER_LIST_EMPTY = 1;
	/**
	 * Stays null until setBannerImg's task delivers a result; fillData only shows a banner once it
	 * is set.
	 */
	private BannerInfo bannerInfo;

	/**
	 * Passed as the couponType argument of getCouponList to choose the tab's data.
	 */
	private static final int PLATFORM_COUPON = 1;
	private static final int STORE_COUPON = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_voucher_list,
				R.string.myaccount_vercher_list);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Same first-page guard as for the list, but it hides mContentLayout, the whole
				// tab area, and not just the list. setTitleSelectorUI makes it visible again.
				if (msg.what == MSG_VOUCHER_LIST_EMPTY && mPageNumber == 0) {
					emptyTextView.setText(R.string.myaccount_coupon_empty);
					emptyTextView.setVisibility(View.VISIBLE);
					mContentLayout.setVisibility(View.GONE);
				}
			}
		};
		findView();
		// The platform tab loads first; the banner request starts afterwards and does not block
		// it.
		requestDataList(PLATFORM_COUPON);
		setBannerImg();
		TrackHelper.track().screen("/myaccount_voucher_list")
				.title("我的优惠券").with(getTracker());
	}

	/**
	 * Keeps only the first banner of the result. Rows bound before it arrives show an empty banner
	 * area until they are bound again.
	 */
	private void setBannerImg() {
		new MyAsyncTask<List<BannerInfo>>(this) {

			@Override
			public List<BannerInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new MyAccountService().getCouponBannerImg();
			}

			@Override
			public void onLoaded(List<BannerInfo> result) throws Exception {
				bannerInfo = result.get(0);
			}

		}.executeTask();
	}

	private void findView() {
		mContentLayout = (LinearLayout) this
				.findViewById(R.id.myaccount_voucher_list_not_empty);
		mListView = (ListView) this
				.findViewById(R.id.myaccount_voucher_list_listview);
		emptyTextView = (TextView) this
				.findViewById(R.id.myaccount_voucher_list_empty);
		platformBtn = (Button) this
				.findViewById(R.id.myaccount_voucher_platform_button);
		storeBtn = (Button) this
				.findViewById(R.id.myaccount_voucher_shop_button);
		mListView.setCacheColorHint(R.color.transparent);
		mListView.setSelector(R.color.transparent);
		platformBtn.setOnClickListener(this);
		storeBtn.setOnClickListener(this);
	}

	/**
	 * Callers set mPageNumber to 0 before calling, because the resolver reads the counter when it
	 * queries. The new adapter replaces the old one, so the previous tab's rows are dropped.
	 */
	private void requestDataList(final int couponType) {
		final int generation = ++mQueryGeneration;
		CBCollectionResolver<VoucherInfo> mResolver = new CBCollectionResolver<VoucherInfo>() {

			@Override
			public HasCollection<VoucherInfo> query() throws IOException,
					ServiceException, BizException {
				MyAccountService myOrdersService = new MyAccountService();
				MyVoucherInfos myVoucherInfos = myOrdersService.getCouponList(
						mPageNumber, PAGE_SIZE, couponType);
				// A newer request has started since this resolver was built, so its result must
				// not touch the empty view or the page counter, which now belong to the current
				// tab.
				if (generation != mQueryGeneration) {
					return myVoucherInfos;
				}
				// A null response, a null list or zero items posts the empty message; otherwise
				// the page counter moves on to the next page.
				if (myVoucherInfos == null
						|| myVoucherInfos.getList() == null
						|| (myVoucherInfos.getList().size()) <= 0) {
					Message msg = new Message();
					msg.what = MSG_VOUCHER_LIST_EMPTY;
					mHandler.sendMessage(msg);
				} else {
					mPageNumber++;
				}
				return myVoucherInfos;
			}
		};
		CollectionStateObserver mObserver = new CollectionStateObserver();
		mObserver.setActivity(this);
		this.mAdapter = new VoucherListAdapter(this);
		mAdapter.setVisible(true);
		mListView.setAdapter(mAdapter);
		mObserver.setAdapters(mAdapter);
		mListView.setOnScrollListener(new ListScrollListener(mAdapter,
				mResolver));
		mAdapter.startQuery(mResolver);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VoucherInfo voucherInfo = mAdapter.getItem(position);
		// Only store coupons, with a merchant number other than 1, navigate. Platform coupons and
		// null items do nothing.
		if (voucherInfo != null && voucherInfo.getMerchantSysNo() != 1) {
			Bundle mBundle = new Bundle();
			mBundle.putInt("STROE_NO", voucherInfo.getStoreSysNo());
			IntentUtil.redirectToNextActivity(this, MyNewStoreActivity.class,
					mBundle);
		}
	}

	private class VoucherListAdapter extends MyDecoratedAdapter<VoucherInfo> {

		private Context mContext;
		private LayoutInflater mLayoutInflater;
		private VoucherInfo voucherInfo;

		public VoucherListAdapter(Context context) {
			super(context);
			mContext = context;
			this.mLayoutInflater = LayoutInflater.from(mContext);
		}

		private void fillData(VoucherAdapterViewHolder viewHolder,
				VoucherInfo voucherInfo, int position) {
			// A non-null item shows coupon content. A null item hides it and shows the banner
			// instead.
			if (voucherInfo != null) {
				viewHolder.contentLayout.setVisibility(View.VISIBLE);
				viewHolder.bannerImg.setVisibility(View.GONE);
				viewHolder.couponNameTextView.setText(voucherInfo
						.getCouponName());
				viewHolder.couponTypleTextView
						.setText(voucherInfo.getMerchantSysNo() == 1 ? "全网通用"
								: voucherInfo.getPromotionOwner());
				viewHolder.couponIdTextView.setText("优惠券码"
						+ voucherInfo.getCouponCode());
				viewHolder.actionDesTextView.setText(voucherInfo
						.getCouponDesc());
				// Expiry takes priority. Otherwise getExpirationDay picks the text: 1 to 3 shows a
				// countdown, 0 shows an imminent notice, and anything else shows the validity
				// range. Example: 2 fills "%s" with 2 in the time color and hides the expired
				// icon.
				if (voucherInfo.isIsExpired()) {
					viewHolder.expiredImg.setVisibility(View.VISIBLE);
					viewHolder.expiredTimeTextView.setTextColor(getResources()
							.getColor(R.color.myaccount_voucher_time_color));
					viewHolder.expiredTimeTextView.setText("已过期");
				} else {
					if (voucherInfo.getExpirationDay() <= 3
							&& voucherInfo.getExpirationDay() > 0) {
						viewHolder.expiredImg.setVisibility(View.GONE);
						viewHolder.expiredTimeTextView
								.setTextColor(getResources()
										.getColor(
												R.color.myaccount_voucher_time_color));
						viewHolder.expiredTimeTextView.setText(String.format(
								"%s天后过期", voucherInfo.getExpirationDay()));
					} else if (voucherInfo.getExpirationDay() == 0) {
						viewHolder.expiredImg.setVisibility(View.GONE);
						viewHolder.expiredTimeTextView
								.setTextColor(getResources()
										.getColor(
												R.color.myaccount_voucher_time_color));
						viewHolder.expiredTimeTextView.setText("即将过期");
					} else {
						viewHolder.expiredImg.setVisibility(View.GONE);
						viewHolder.expiredTimeTextView
								.setTextColor(getResources().getColor(
										R.color.myaccount_voucher_color));
						viewHolder.expiredTimeTextView.setText(String.format(
								"%s至%s有效", voucherInfo.getBeginDateStr(),
								voucherInfo.getEndDateStr()));
					}
				}
			} else {
				viewHolder.contentLayout.setVisibility(View.GONE);
				viewHolder.bannerImg.setVisibility(View.VISIBLE);
				// The banner is drawn only once loaded and with a non-empty URL; otherwise the
				// image view is visible but left unset.
				if (bannerInfo != null
						&& !StringUtil.isEmpty(bannerInfo
								.getBannerResourceUrl())) {
					ImageLoaderUtil.displayImage(
							bannerInfo.getBannerResourceUrl(),
							viewHolder.bannerImg, 0);
					// The height follows the screen width minus 50dp, divided by 2.0606. Example:
					// 1080px wide at density 3 gives (1080 - 150) / 2.0606 ≈ 451.3, truncated to
					// 451px.
					viewHolder.bannerImg.getLayoutParams().height = (int) ((DisplayUtil
							.getScreenWidth(MyCouponListActivityOld.this) - DisplayUtil
							.getPxByDp(MyCouponListActivityOld.this, 50)) / 2.0606);
					viewHolder.bannerImg.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reads the field when clicked, so it uses whichever banner is stored
							// at that moment.
							BannerUtil.bannerLink(MyCouponListActivityOld.this,
									bannerInfo);
						}
					});
				}
			}
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View container = mLayoutInflater.inflate(
					R.layout.frm_list_item_error, parent, false);
			container.findViewById(R.id.retry).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							retry();
						}
					});
			return container;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return mLayoutInflater.inflate(R.layout.frm_list_item_loading,
					parent, false);
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			VoucherAdapterViewHolder viewHolder = null;
			// Reuses a recycled row's tagged holder, or inflates the cell layout and caches its
			// child views once.
			if (convertView != null && convertView.getTag() != null)
				viewHolder = (VoucherAdapterViewHolder) convertView.getTag();
			else {
				viewHolder = new VoucherAdapterViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.myaccount_voucher_list_cell, null);
				viewHolder.contentLayout = (LinearLayout) convertView
						.findViewById(R.id.myaccount_itme_content_layout);
				viewHolder.couponNameTextView = (TextView) convertView
						.findViewById(R.id.mycoupon_item_coupon_name);
				viewHolder.couponTypleTextView = (TextView) convertView
						.findViewById(R.id.mycoupon_item_coupon_typle);
				viewHolder.couponIdTextView = (TextView) convertView
						.findViewById(R.id.mycoupon_item_coupon_id);
				viewHolder.actionDesTextView = (TextView) convertView
						.findViewById(R.id.mycoupon_item_action_des);
				viewHolder.expiredTimeTextView = (TextView) convertView
						.findViewById(R.id.mycoupon_item_expired_time);
				viewHolder.expiredImg = (ImageView) convertView
						.findViewById(R.id.mycoupon_item_expired_img);
				viewHolder.bannerImg = (ImageView) convertView
						.findViewById(R.id.myaccount_voucher_list_banner_img);
				convertView.setTag(viewHolder);
			}
			this.voucherInfo = (VoucherInfo) this.getItem(position);
			fillData(viewHolder, voucherInfo, position);
			return convertView;
		}

		private final class VoucherAdapterViewHolder {
			LinearLayout contentLayout;
			TextView couponNameTextView;
			TextView couponTypleTextView;
			TextView couponIdTextView;
			TextView actionDesTextView;
			TextView expiredTimeTextView;
			ImageView bannerImg;
			ImageView expiredImg;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myaccount_voucher_platform_button:
			// Hides any empty text from the previous tab; setTitleSelectorUI then restyles the
			// tabs and reloads the data.
			emptyTextView.setVisibility(View.GONE);
			couponType = PLATFORM_COUPON;
			setTitleSelectorUI(platformBtn.getId());
			break;
		case R.id.myaccount_voucher_shop_button:
			emptyTextView.setVisibility(View.GONE);
			couponType = STORE_COUPON;
			setTitleSelectorUI(storeBtn.getId());
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setTitleSelectorUI(int index) {
		if (index == platformBtn.getId()) {
			mContentLayout.setVisibility(View.VISIBLE);
			// setBackground needs API 16; older devices fall back to the deprecated
			// setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				platformBtn
						.setBackground(getResources()
								.getDrawable(
										R.drawable.myaccount_order_titile_left_selected_red_box));
			} else {
				platformBtn
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.myaccount_order_titile_left_selected_red_box));
			}
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				storeBtn.setBackground(getResources().getDrawable(
						R.drawable.myaccount_order_titile_right_red_stroke_box));
			} else {
				storeBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.myaccount_order_titile_right_red_stroke_box));
			}

			platformBtn.setTextColor(getResources().getColor(R.color.white));
			storeBtn.setTextColor(getResources().getColor(R.color.red));
			// Reset before the request, since the new resolver reads it; this also re-enables the
			// first-page empty check.
			mPageNumber = 0;
			requestDataList(PLATFORM_COUPON);
		}
		// Mirrors the platform branch for the store tab, with left and right drawables swapped.
		if (index == storeBtn.getId()) {
			mContentLayout.setVisibility(View.VISIBLE);
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				storeBtn.setBackground(getResources()
						.getDrawable(
								R.drawable.myaccount_order_titile_right_selected_red_box));
			} else {
				storeBtn.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.myaccount_order_titile_right_selected_red_box));
			}
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				platformBtn.setBackground(getResources().getDrawable(
						R.drawable.myaccount_order_titile_left_red_stroke_box));
			} else {
				platformBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.myaccount_order_titile_left_red_stroke_box));
			}
			storeBtn.setTextColor(getResources().getColor(R.color.white));
			platformBtn.setTextColor(getResources().getColor(R.color.red));
			mPageNumber = 0;
			requestDataList(STORE_COUPON);
		}
	}

}
