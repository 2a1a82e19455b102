/*
 * Shows a paged list of coupons fetched from MyAccountService.getCouponListNew. onCreate creates
 * the handler, binds the views and starts the first query. The resolver fetches page mPageNumber
 * and advances the counter after a page with items; after an empty page it posts a message
 * instead, and the handler turns that into the empty-state view. The same resolver is given to the
 * scroll listener, so later pages continue from the shared mPageNumber. The adapter binds each
 * VoucherInfo through a cached view holder, and tapping a row opens a store page or the home
 * template.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.myaccount.voucher.CouponRuleInfo;
import com.pelmebex.app.entity.myaccount.voucher.MyVoucherInfos;
import com.pelmebex.app.entity.myaccount.voucher.VoucherInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

import org.piwik.sdk.extra.TrackHelper;

public class MyCouponListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private static final int PAGE_SIZE = 10;
	/**
	 * Zero-based index of the next page to request. It only advances after a page with items, so
	 * it also tells the handler whether anything has loaded yet.
	 */
	private int mPageNumber = 0;
	private ImageView backImage;
	private ListView mListView;
	private VoucherListAdapter mAdapter;
	private TextView emptyTextView;
	private Handler mHandler;
	private final int MSG_VOUCHER_LIST_EMPTY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myaccount_voucher_list_new);
		// Created on the activity's thread, so messages posted from the resolver are handled
		// there, where touching views is allowed.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The mPageNumber == 0 guard shows the empty text only when no page has returned
				// items. An empty later page, the end of the list, leaves the loaded rows visible.
				if (msg.what == MSG_VOUCHER_LIST_EMPTY && mPageNumber == 0) {
					emptyTextView.setText(R.string.myaccount_coupon_empty);
					emptyTextView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
		};
		findView();
		TrackHelper.track().screen("/myaccount_voucher_list")
				.title("我的优惠券").with(getTracker());
		// Must come after findView, because requestDataList uses mListView.
		requestDataList();
	}

	public void findView() {
		backImage = (ImageView) findViewById(R.id.youhuiquan_back);
		backImage.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.myaccount_voucher_list_listview);
		emptyTextView = (TextView) findViewById(R.id.myaccount_voucher_is_empty_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.youhuiquan_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Wires a new resolver and a new adapter into the list and starts the first query. The scroll
	 * listener gets the same resolver to load further pages.
	 */
	private void requestDataList() {
		CBCollectionResolver<VoucherInfo> mResolver = new CBCollectionResolver<VoucherInfo>() {

			@Override
			public HasCollection<VoucherInfo> query() throws IOException,
					ServiceException, BizException {
				MyAccountService myOrdersService = new MyAccountService();
				MyVoucherInfos myVoucherInfos = myOrdersService
						.getCouponListNew(mPageNumber, PAGE_SIZE);
				// A null response, a null list or zero items all count as empty: the page number
				// stays put and the empty message is posted. Example: mPageNumber 0 returning 10
				// items moves it to 1, so the next fetch asks for page 1.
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
		mListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
				mAdapter, mResolver));
		mAdapter.startQuery(mResolver);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VoucherInfo voucherInfo = mAdapter.getItem(position);
		// A merchant number other than 1 opens MyNewStoreActivity with the store number under the
		// key "STROE_NO". Merchant 1 and a null item both go to HomeTemplateActivity.
		if (voucherInfo != null && voucherInfo.getMerchantSysNo() != 1) {
			Bundle mBundle = new Bundle();
			mBundle.putInt("STROE_NO", voucherInfo.getStoreSysNo());
			IntentUtil.redirectToNextActivity(this, MyNewStoreActivity.class,
					mBundle);
		} else {
			IntentUtil.redirectToNextActivity(this, HomeTemplateActivity.class);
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
			if (voucherInfo != null) {
				// Only the first coupon rule drives the price or discount text and the threshold
				// text.
				CouponRuleInfo info = voucherInfo.getCouponRuleList().get(0);
				double value = info.getValue();
				String rulesType = info.getRulesType();
				// Rule type "D" shows the value as a yen amount; any other type shows a discount.
				// Example: value 0.2 gives (1 - 0.2) * 10 = 8.0, which is passed to
				// quanPriceToString before the discount suffix.
				if ("D".equals(rulesType)) {
					viewHolder.quanPriceOrDiscountTextView.setText("¥"
							+ StringUtil.quanPriceToString(value));
				} else {
					viewHolder.quanPriceOrDiscountTextView
							.setText(StringUtil
									.quanPriceToString((1 - value) * 10) + "折");
				}
				viewHolder.quanLimitTextView
						.setText("满"
								+ StringUtil.quanPriceToString(info.getAmount())
								+ "元可用");
				// Merchant 1 gets the platform label, the red badge and the coupon name. Other
				// merchants get the store label, the blue badge and the promotion owner.
				if (voucherInfo.getMerchantSysNo() == 1) {
					viewHolder.typetextView.setText("平台");
					viewHolder.typetextView
							.setBackgroundResource(R.drawable.quan_radiu_shape_red_box);
					viewHolder.quanNameTextView.setText(voucherInfo
							.getCouponName());
				} else {
					viewHolder.typetextView.setText("店铺");
					viewHolder.typetextView
							.setBackgroundResource(R.drawable.quan_radiu_shape_blue_box);
					viewHolder.quanNameTextView.setText(voucherInfo
							.getPromotionOwner());
				}
				// Dashes inside each date become dots, so the one dash joining begin and end is
				// the only separator left. For example, a begin of "Y-M-D" shows as "Y.M.D".
				String timeLimit = voucherInfo.getBeginDateStr()
						.replace("-", ".")
						+ "-"
						+ voucherInfo.getEndDateStr().replace("-", ".")
						+ "有效";
				viewHolder.quanTimeLimitTextView.setText(timeLimit);
				viewHolder.quanProductLimitTextView.setText(voucherInfo
						.getCouponDesc());
			}
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View container = mLayoutInflater.inflate(
					R.layout.frm_list_item_error, parent, false);
			// The error row's button hands the failed load back to the adapter's retry().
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
			// Reuses the holder cached in a recycled row's tag. A missing view or tag inflates a
			// new row and caches its child views, so findViewById runs once per row view.
			if (convertView != null && convertView.getTag() != null)
				viewHolder = (VoucherAdapterViewHolder) convertView.getTag();
			else {
				viewHolder = new VoucherAdapterViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.new_store_more_quan_item, null);
				viewHolder.layoutItem = (LinearLayout) convertView
						.findViewById(R.id.my_quan_layout_item);
				viewHolder.quanPriceOrDiscountTextView = (TextView) convertView
						.findViewById(R.id.quan_price_or_discount_tv);
				viewHolder.quanLimitTextView = (TextView) convertView
						.findViewById(R.id.quan_price_limit_tv);
				viewHolder.typetextView = (TextView) convertView
						.findViewById(R.id.quan_product_type_tv);
				viewHolder.quanNameTextView = (TextView) convertView
						.findViewById(R.id.quan_product_name_tv);
				viewHolder.quanTimeLimitTextView = (TextView) convertView
						.findViewById(R.id.quan_product_time_tv);
				viewHolder.quanProductLimitTextView = (TextView) convertView
						.findViewById(R.id.quan_product_limit_tv);
				convertView.setTag(viewHolder);
			}
			// Rebinding every time matters because a recycled holder still shows the previous
			// item's texts.
			this.voucherInfo = (VoucherInfo) this.getItem(position);
			fillData(viewHolder, voucherInfo, position);
			return convertView;
		}

		private final class VoucherAdapterViewHolder {
			LinearLayout layoutItem;
			TextView typetextView;
			TextView quanNameTextView;
			TextView quanPriceOrDiscountTextView;
			TextView quanLimitTextView;
			TextView quanTimeLimitTextView;
			TextView quanProductLimitTextView;
		}
	}

}
