/*
 * Shows a paged list of coupons for one store and lets the user claim them. onCreate reads the
 * store number from the intent, creates a UI-thread Handler and binds the views. requestDataList
 * then wires a collection resolver to VoucherListAdapter, so pages of PAGE_SIZE are fetched from
 * ProductService as the list scrolls. Tapping a row's claim label goes through a login check and a
 * claim call to HomeService, then a count refresh that rewrites that row's counters and redraws
 * it. On back, the adapter's current list is returned to the caller with result code 2, so it gets
 * the counts as they stand after any claims.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.store.YouHuiQuanData;
import com.pelmebex.app.entity.myaccount.store.YouHuiQuanInfo;
import com.pelmebex.app.entity.myaccount.voucher.CouponCustomerDataInfo;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.BaseUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class MyNewStoreMoreQuanActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	/** 优惠券列表页大小 */
	private static final int PAGE_SIZE = 10;
	/** 优惠券列表页码 */
	private int mPageNumber = 1;
	/** 优惠券列表 */
	private ListView mListView;
	/** 优惠券列表适配器 */
	private VoucherListAdapter mAdapter;
	/** 返回按钮 */
	private TextView backTextView;
	/** 优惠券列表为空时显示的控件 */
	private TextView emptyTextView;
	/** 数据的Handler */
	private Handler mHandler;
	/** 优惠券列表没有数据时 */
	private final int MSG_VOUCHER_LIST_EMPTY = 1;
	/**
	 * Store number read from the "STROE_NO" extra, 0 when absent; it is passed to every
	 * coupon-list request.
	 */
	private int sysNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_store_more_quan_layout);
		getIntentData();
		// Must exist before requestDataList starts a query, because an empty result posts
		// MSG_VOUCHER_LIST_EMPTY to it.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_VOUCHER_LIST_EMPTY:
					// Switches to the empty message only when nothing has been loaded at all; an
					// empty later page keeps the coupons already shown visible.
					if (mAdapter.getList().size() == 0) {
						emptyTextView.setText(R.string.myaccount_coupon_empty);
						emptyTextView.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
					break;
				}
			};
		};
		// init must run before requestDataList, which sets the adapter and listeners on the
		// mListView found there.
		init();
		requestDataList();
	}
	private void getIntentData(){
		Intent intent = getIntent(); 
		sysNo = intent.getIntExtra("STROE_NO", 0);
	}
	/**
	 * 页面初始化
	 */
	public void init() {
		backTextView = (TextView) findViewById(R.id.youhuiquan_back);
		backTextView.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.myaccount_voucher_list_listview);
		emptyTextView = (TextView) findViewById(R.id.myaccount_voucher_is_empty_tv);
	}
	/**
	 * 请求优惠券量列表
	 */
	private void requestDataList() {
		// Runs once per page load, first from startQuery and afterwards from the scroll listener.
		// Each call reads mPageNumber, so pages arrive in the order 1, 2, 3.
		CBCollectionResolver<YouHuiQuanInfo> mResolver = new CBCollectionResolver<YouHuiQuanInfo>() {
			@Override
			public HasCollection<YouHuiQuanInfo> query() throws IOException, ServiceException, BizException {
				ProductService mProductService = new ProductService();
				YouHuiQuanData mInfo = mProductService.getCouponListNew(sysNo, mPageNumber, PAGE_SIZE);
				// A null result, a null list or a zero-size list all count as no data: the page
				// number stays put and the empty check is posted.
				if (mInfo != null  && mInfo.getResultList() != null && mInfo.getResultList().size() > 0) {
					mPageNumber++;
				} else {
					Message msg = new Message();
					msg.what = MSG_VOUCHER_LIST_EMPTY;
					mHandler.sendMessage(msg);
				}
				return mInfo;
			}
		};
		CollectionStateObserver mObserver = new CollectionStateObserver();
		mObserver.setActivity(this);
		// The adapter is created here rather than in init, and the observer and the scroll
		// listener both bind to this instance.
		mAdapter = new VoucherListAdapter(this);
		mAdapter.setVisible(true);
		mListView.setAdapter(mAdapter);
		mObserver.setAdapters(mAdapter);
		mListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
		mAdapter.startQuery(mResolver);
		mListView.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.youhuiquan_back:
				finish();
				break;
		}
	}
	/**
	 * 优惠劵列表适配器
	 *
	 */
	private class VoucherListAdapter extends MyDecoratedAdapter<YouHuiQuanInfo> {
		private Context mContext;
		private LayoutInflater mLayoutInflater;

		public VoucherListAdapter(Context context) {
			super(context);
			this.mContext = context;
			this.mLayoutInflater = LayoutInflater.from(context);
		}
		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			// Error row whose retry button asks the adapter to repeat the failed load.
			View view = mLayoutInflater. inflate(R.layout.frm_list_item_error, parent, false);
			view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retry();
				}
			});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return mLayoutInflater.inflate(R.layout.frm_list_item_loading, parent, false);
		}

		@Override
		protected View newNormalView(int position, View convertView, ViewGroup parent) {
			
			VoucherAdapterViewHolder viewHolder;
			// A recycled view with no holder tag is inflated again, so a row never reuses a view
			// that lacks the holder.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new VoucherAdapterViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.new_store_my_more_quan_item, null);
				viewHolder.quanPriceOrDiscountTextView = (TextView) convertView.findViewById(R.id.quan_price_or_discount_tv);
				viewHolder.quanLimitTextView = (TextView) convertView.findViewById(R.id.quan_price_limit_tv);
				viewHolder.quanTimeLimitTextView = (TextView) convertView.findViewById(R.id.quan_product_time_tv);
				viewHolder.pickQuanTextView = (TextView) convertView.findViewById(R.id.quan_pick_tv);
				viewHolder.renMinBiTextView = (TextView) convertView.findViewById(R.id.renminbi_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (VoucherAdapterViewHolder)convertView.getTag();
			}
			// Kept in a field as well as passed on; fillData and its click listener work from the
			// parameter.
			voucherInfo = ((YouHuiQuanInfo) getItem(position));
			fillData(viewHolder, voucherInfo, position);
			return convertView;
		}
		private YouHuiQuanInfo voucherInfo;
		/**
		 * 填充优惠券显示数据
		 * 
		 * @param viewHolder
		 * @param voucherInfo
		 */
		private void fillData(VoucherAdapterViewHolder viewHolder, YouHuiQuanInfo voucherInfo, final int position) {
			// Rule type "D" shows the value as an amount, with the currency mark visible. Any
			// other type hides the mark and shows (1 - value) * 10 followed by 折; for a value of
			// 0.2 that gives 8折.
			if (("D").equals(voucherInfo.getCDRRulesType())) {
				viewHolder.renMinBiTextView.setVisibility(View.VISIBLE);
				viewHolder.quanPriceOrDiscountTextView.setText("" + StringUtil.quanPriceToString(voucherInfo.getValue()));
			} else {
				viewHolder.renMinBiTextView.setVisibility(View.GONE);
				viewHolder.quanPriceOrDiscountTextView.setText(StringUtil.quanPriceToString((1 - voucherInfo.getValue()) * 10) + "折");
			}
			viewHolder.quanLimitTextView.setText("满" + StringUtil.quanPriceToString(voucherInfo.getAmount()) + "元可用");
			// Dashes inside each date become dots, so the single dash that joins begin and end
			// dates is the only one left.
			String timeLimit = voucherInfo.getBeginDate().replace("-", ".") + "-" + voucherInfo.getEndDate().replace("-", ".");
			viewHolder.quanTimeLimitTextView.setText(timeLimit);
			// The label depends on two comparisons: total claims against the total limit, and this
			// customer's claims against the per-customer limit. Only when both are still under
			// their limits does the row get the unpicked background and 点击领取. Reaching the
			// per-customer limit alone shows 已领取, and any case with the total limit reached shows
			// 已领完.
			if(voucherInfo.getAllGetCount() < voucherInfo.getTotalGetCountLimit() && voucherInfo.getCustomerGetCount() >= voucherInfo.getCustomerGetCountLimit()){	//优惠券未被领完并且我已领完
				viewHolder.pickQuanTextView.setBackgroundResource(R.drawable.ico_store_coupe_pick);
				viewHolder.pickQuanTextView.setText("已领取");
			}else if(voucherInfo.getAllGetCount() >= voucherInfo.getTotalGetCountLimit() && voucherInfo.getCustomerGetCount() < voucherInfo.getCustomerGetCountLimit()){	//优惠券被抢完了但我还有可领的次数
				viewHolder.pickQuanTextView.setBackgroundResource(R.drawable.ico_store_coupe_pick);
				viewHolder.pickQuanTextView.setText("已领完");
			}else if(voucherInfo.getAllGetCount() >= voucherInfo.getTotalGetCountLimit() && voucherInfo.getCustomerGetCount() >= voucherInfo.getCustomerGetCountLimit()){	//优惠券被抢完并且我已领完
				viewHolder.pickQuanTextView.setBackgroundResource(R.drawable.ico_store_coupe_pick);
				viewHolder.pickQuanTextView.setText("已领完");
			}else{	//优惠券未被领完并且我还可领取
				viewHolder.pickQuanTextView.setBackgroundResource(R.drawable.ico_store_coupe_unpick);
				viewHolder.pickQuanTextView.setText("点击领取");
			}
			
			// The listener is set again on each bind, so a recycled row claims the coupon it now
			// shows and keeps the position used later to update that row.
			viewHolder.pickQuanTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ReceiveCouponModel model = new ReceiveCouponModel(
							voucherInfo.getMerchantSysNo(), 
							voucherInfo.getStoreSysNo(), 
							voucherInfo.getSysNo());
					receiveCoupon(MyNewStoreMoreQuanActivity.this, model, position);
				}
			});
		}
		/**
		 * Claims one coupon and then refreshes its counts. Nothing happens unless the ids take one
		 * of two accepted shapes: merchant above 1 with store and coupon above 0, or merchant
		 * exactly 1 with store 0 and coupon above 0. For example, merchant 1 with store 5 is
		 * rejected without any message.
		 */
		public void receiveCoupon(final Context context, final ReceiveCouponModel model, final int position){
			if(model != null){
				if((model.getMerchantSysNo()  > 1 
						&& model.getStoreSysNo() > 0 
						&& model.getCouponSysNo() > 0) 
				|| (model.getMerchantSysNo()  == 1 
						&& model.getStoreSysNo() == 0 
						&& model.getCouponSysNo() > 0)){
					// The claim runs only in the login callback, so a logged-out user goes to
					// LoginActivity first.
					CustomerUtil.checkLogin(context, LoginActivity.class,
						new OnLoginListener(new LoginCallback() {
							@Override
							public void OnLogined(CustomerInfo user, Bundle bundle) {
								// The loading indicator opened here is closed first thing in
								// onLoaded.
								BaseUtil.showLoading(context, R.string.loading_message_tip);
								//调用领取优惠卷service
								new MyAsyncTask<ResultData<String>>(context){
									@Override
									public ResultData<String> callService() throws IOException,
											JsonParseException, BizException,
											ServiceException {
										HomeService homeSeice = new HomeService();
										return homeSeice.GetCouponCodeByCustomer(model);
									}
									@Override
									public void onLoaded(ResultData<String> result) throws Exception {
										BaseUtil.closeLoading();
										if(result != null){
											String message = result.getMessage();
											if(!StringUtil.isEmpty(message))
												MyToast.show(context, message);
										}
										// Counts are refreshed whatever the claim result, so the
										// label follows the server's numbers even after a refused
										// claim.
										getCouponCustomerLogCount(context, model.getCouponSysNo(), position);
									}
								}.executeTask();
							}
						}));
				}
			}
		}
		/**
		 * Fetches the latest claim counters for one coupon and copies them into the list item at
		 * position. It then hands the list back to the adapter and redraws, which reruns fillData
		 * and updates the claim label. The position must still point at the same coupon when the
		 * reply arrives.
		 */
		public void getCouponCustomerLogCount(final Context context, final int couponSysNo, final int position){
			new MyAsyncTask<ResultData<CouponCustomerDataInfo>>(context){
				@Override
				public ResultData<CouponCustomerDataInfo> callService() throws IOException,
						JsonParseException, BizException,
						ServiceException {
					HomeService homeService = new HomeService();
					return homeService.getCouponCustomerLogCount(couponSysNo);
				}
				@Override
				public void onLoaded(ResultData<CouponCustomerDataInfo> result) throws Exception {
					CouponCustomerDataInfo mInfo = result.getData();
					ArrayList<YouHuiQuanInfo> list = (ArrayList<YouHuiQuanInfo>) mAdapter.getList();
					YouHuiQuanInfo info = list.get(position);
					info.setAllGetCount(mInfo.getAllGetCount());
					info.setTotalGetCountLimit(mInfo.getTotalGetCountLimit());
					info.setCustomerGetCount(mInfo.getCustomerGetCount());
					info.setCustomerGetCountLimit(mInfo.getCustomerGetCountLimit());
					list.set(position, info);
					mAdapter.setListNew(list);
					mAdapter.notifyDataSetChanged();
				}
			}.executeTask();
		}
		
		private final  class VoucherAdapterViewHolder {
			/** 优惠卷面值 或   折扣 */
			TextView quanPriceOrDiscountTextView;
			/** 人名币获取得标志 */
			TextView renMinBiTextView;
			/** 优惠卷使用限制条件，只有满多少钱才能使用 */
			TextView quanLimitTextView;
			/** 优惠券的时间限制 */
			TextView quanTimeLimitTextView;
			/** 点击领取 */
			TextView pickQuanTextView;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		// The list, including counters changed by claims, is sent back under "adapterData" with
		// result code 2, replacing the default back behaviour.
		bundle.putSerializable("adapterData", (Serializable)mAdapter.getList());
		i.putExtras(bundle);
		setResult(2, i);
		finish();
	}
	
	
}
