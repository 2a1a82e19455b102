/*
 * Lists the signed-in user's orders page by page and lets unpaid orders be paid from the list.
 * onCreate reads whether only wait-pay orders are wanted, picks the search type, and builds a
 * resolver whose query() fetches one page from MyOrderService. query() also posts the result to
 * mHandler so paging and visibility change on the main thread. refresh() swaps in a fresh
 * MyOrderAdapter and scroll listener, which pull further pages through the same resolver. Tab
 * clicks, a cancelled order or a WeChat pay result reset mPageNumber to 1 and reload. Pay buttons
 * either start an in-place payment through payWX or open PayActivity.
 */
package com.pelmebex.app.activity.myaccount.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.PayActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.order.MyOrderBasicInfo;
import com.pelmebex.app.entity.myaccount.order.MyOrderItem;
import com.pelmebex.app.entity.myaccount.order.MyOrderListInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.AliPayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.WXPayUtil;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.MyOrderService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class MyOrderActivity extends BaseActivity implements OnClickListener {

	/**
	 * Boolean intent extra; when true, only wait-pay orders are listed and the tab bar is hidden.
	 */
	public static final String MY_ORDER_SEARCH_ONLY_WAIT_PAY = "MY_ORDER_SEARCH_ONLY_WAIT_PAY";
	public static final String MY_ORDER_SELECT_GROUP_LIST = "MY_ORDER_SELECT_GROUP_LIST";
	/**
	 * Message code sent from query() to mHandler after each page load.
	 */
	private static final int MYORDER_LOADED_MSG = 1;
	private static final int PAGE_SIZE = 10;
	private Handler mHandler;
	private TextView mEmptyTextView;
	private ListView mMyOrderListView;
	private MyOrderAdapter mMyOrderAdapter;
	private CollectionStateObserver mMyOrderStateObserver;
	private CBCollectionResolver<MyOrderBasicInfo> mResolver;

	/**
	 * One-based page requested by the next query(); the handler advances it after each non-empty
	 * page, and every reload sets it back to 1.
	 */
	private int mPageNumber = 1;
	/**
	 * The starting value is always replaced in onCreate before the first query runs.
	 */
	private int mSearchType = 15;
	private LinearLayout mMyaccountMyorderTabLinearLayout;
	private FrameLayout mMyaccountMyorderThreeMonthsInsideFrameLayout,
			mMyaccountMyorderAllFrameLayout;
	private TextView mMyaccountMyorderThreeMonthsInsideTextView,
			mMyaccountMyorderAllTextView;
	private boolean mOnlyViewWaitPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mOnlyViewWaitPay = intent.getBooleanExtra(MY_ORDER_SEARCH_ONLY_WAIT_PAY,
				false);
		// The same layout is used in both modes; only the title string differs.
		if (mOnlyViewWaitPay) {
			putContentView(R.layout.myaccount_myorder,
					R.string.myaccount_myorder_title_wait_pay);
		} else {
			putContentView(R.layout.myaccount_myorder,
					R.string.myaccount_myorder_title);
		}
		// Views must be bound before the tab bar's visibility is set and before refresh() touches
		// the list.
		findView();
		if (mOnlyViewWaitPay) {

			mSearchType = MyOrderListInfo.OrderNormal_WaitPay;
			mMyaccountMyorderTabLinearLayout.setVisibility(View.GONE);
		} else {
			mSearchType = MyOrderListInfo.OrderNormal_In_ThreeMonth;
			mMyaccountMyorderTabLinearLayout.setVisibility(View.VISIBLE);
		}
		// The handler must exist before getData(), because the first query() posts to it.
		setupHandler();
		getData();
	}

	private void setupHandler() {
		mHandler = new Handler(new Handler.Callback() {

			// Runs on the main thread, where the handler was created. An empty or null page shows
			// the empty text. A non-empty page shows the list and moves mPageNumber on only if
			// page info came back. Either way the tabs are enabled again after setEmptyViewGone()
			// disabled them.
			public boolean handleMessage(Message msg) {

				if (MYORDER_LOADED_MSG == msg.what) {
					MyOrderListInfo result = (MyOrderListInfo) msg.obj;
					if (result == null || result.getList() == null
							|| result.getList().size() == 0) {
						setEmptyViewVisible();
					} else {
						if (result.getPageInfo() != null)
							mPageNumber++;
						mMyOrderListView.setVisibility(View.VISIBLE);
					}
					mMyaccountMyorderThreeMonthsInsideFrameLayout
							.setEnabled(true);
					mMyaccountMyorderAllFrameLayout.setEnabled(true);
				}
				// Returning false leaves the message unconsumed, so Handler.handleMessage still
				// runs.
				return false;
			}
		});
	}

	/**
	 * Used when the loaded page is empty; re-enables the tabs so the user can switch search.
	 */
	private void setEmptyViewVisible() {
		mEmptyTextView.setVisibility(View.VISIBLE);
		mMyOrderListView.setVisibility(View.GONE);
		mMyaccountMyorderThreeMonthsInsideFrameLayout.setEnabled(true);
		mMyaccountMyorderAllFrameLayout.setEnabled(true);
	}

	/**
	 * Used while a reload is in flight: both the list and the empty text are hidden, and the tabs
	 * are disabled so a second tab click cannot start a query until the handler reports back.
	 */
	private void setEmptyViewGone() {
		mEmptyTextView.setVisibility(View.GONE);
		mMyOrderListView.setVisibility(View.GONE);
		mMyaccountMyorderThreeMonthsInsideFrameLayout.setEnabled(false);
		mMyaccountMyorderAllFrameLayout.setEnabled(false);
	}

	/**
	 * Builds the single resolver used for the activity's lifetime and the observer that tracks the
	 * adapter's state. It then triggers the first load.
	 */
	private void getData() {

		mResolver = new CBCollectionResolver<MyOrderBasicInfo>() {

			@Override
			public HasCollection<MyOrderBasicInfo> query()
					throws IOException, ServiceException {

				// mPageNumber and mSearchType are read at query time, so a tab change or reset
				// made before the query runs is what gets fetched.
				MyOrderListInfo result = new MyOrderService().getOrders(
						mPageNumber, PAGE_SIZE, mSearchType);

				// Let the UI thread update paging and visibility
				Message msg = new Message();
				msg.what = MYORDER_LOADED_MSG;
				msg.obj = result;
				mHandler.sendMessage(msg);
				return result;
			}
		};
		mMyOrderStateObserver = new CollectionStateObserver();
		mMyOrderStateObserver.setActivity(this);
		refresh();

	}

	/**
	 * A new adapter is created on each reload, so rows from the previous search are dropped rather
	 * than merged. The observer and scroll listener are rebound to it so that paging continues on
	 * the new adapter.
	 */
	private void refresh() {

		setEmptyViewGone();
		mMyOrderAdapter = new MyOrderAdapter(this);
		mMyOrderAdapter.setVisible(true);
		mMyOrderListView.setAdapter(mMyOrderAdapter);
		mMyOrderStateObserver.setAdapters(mMyOrderAdapter);

		mMyOrderListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
				mMyOrderAdapter, mResolver));
		mMyOrderAdapter.startQuery(mResolver);

	}

	/**
	 * onCreate has already run refresh(), so mMyOrderAdapter is non-null here. A reload happens
	 * only if a cancel or WeChat pay flag is set and no query is running. The flags are cleared
	 * only when that reload happens, so if a load is in progress they stay set and are checked
	 * again on the next resume.
	 */
	@Override
	protected void onResume() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean isCancelOrderSucess = pref.getBoolean("cancel_order_sucess",
				false);
		boolean wxResult = MySharedCache.get(
				"WX_PAY_RESULT_STATUS_DATA", false);

		if (isCancelOrderSucess || wxResult) {
			if (!mMyOrderAdapter.isLoading()) {
				// Start over from the first page so the changed order status is shown in place.
				mPageNumber = 1;
				refresh();
				if (isCancelOrderSucess) {
					pref.edit().putBoolean("cancel_order_sucess", false)
							.commit();
				}
				if (wxResult) {
					MySharedCache
							.put("WX_PAY_RESULT_STATUS_DATA", false);

				}

			}
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Both tab frames route clicks to this activity's onClick. The tab bar is hidden in wait-pay
	 * mode.
	 */
	private void findView() {

		mMyOrderListView = (ListView) findViewById(R.id.myaccount_myorder_listview);
		mEmptyTextView = (TextView) findViewById(R.id.myaccount_myorder_listview_empty_textview);
		mMyaccountMyorderTabLinearLayout = (LinearLayout) findViewById(R.id.myaccount_myorder_tab_linearlayout);
		mMyaccountMyorderThreeMonthsInsideFrameLayout = (FrameLayout) findViewById(R.id.myaccount_myorder_three_months_inside_framelayout);
		mMyaccountMyorderThreeMonthsInsideTextView = (TextView) findViewById(R.id.myaccount_myorder_three_months_inside_textview);
		mMyaccountMyorderAllFrameLayout = (FrameLayout) findViewById(R.id.myaccount_myorder_all_framelayout);
		mMyaccountMyorderAllTextView = (TextView) findViewById(R.id.myaccount_myorder_all_textview);
		mMyaccountMyorderThreeMonthsInsideFrameLayout.setOnClickListener(this);
		mMyaccountMyorderAllFrameLayout.setOnClickListener(this);
		if (mOnlyViewWaitPay) {
			mMyaccountMyorderTabLinearLayout.setVisibility(View.GONE);
		} else {
			mMyaccountMyorderTabLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets paging, then highlights the chosen tab and greys the other. For the three-months
	 * frame id, the search type becomes OrderNormal_In_ThreeMonth, the left tab turns red and the
	 * right one black; any other id falls through to OrderNormal_All.
	 */
	private void setSelectedTab(int tabId) {
		mPageNumber = 1;
		mSearchType = MyOrderListInfo.OrderNormal_All;
		if (R.id.myaccount_myorder_three_months_inside_framelayout == tabId) {
			mSearchType = MyOrderListInfo.OrderNormal_In_ThreeMonth;
			mMyaccountMyorderThreeMonthsInsideFrameLayout
					.setBackgroundResource(R.drawable.rounded_corners_tab_left_current_box);
			mMyaccountMyorderThreeMonthsInsideTextView
					.setTextColor(getResources().getColor(R.color.red));
		} else {
			mMyaccountMyorderThreeMonthsInsideFrameLayout
					.setBackgroundResource(R.drawable.rounded_corners_tab_left_box);
			mMyaccountMyorderThreeMonthsInsideTextView
					.setTextColor(getResources().getColor(
							R.color.product_tab_black));
		}
		if (R.id.myaccount_myorder_all_framelayout == tabId) {
			mSearchType = MyOrderListInfo.OrderNormal_All;
			mMyaccountMyorderAllFrameLayout
					.setBackgroundResource(R.drawable.rounded_corners_tab_right_current_box);
			mMyaccountMyorderAllTextView.setTextColor(getResources().getColor(
					R.color.red));
		} else {
			mMyaccountMyorderAllFrameLayout
					.setBackgroundResource(R.drawable.rounded_corners_tab_right_box);
			mMyaccountMyorderAllTextView
					.setTextColor(getResources().getColor(
							R.color.product_tab_black));
		}
		// For any id but -1, wait-pay mode overrides the search type chosen above.
		if (-1 != tabId) {
			if (mOnlyViewWaitPay)
				mSearchType = MyOrderListInfo.OrderNormal_WaitPay;
		}
		// Before getData() has built the resolver there is nothing to reload with.
		if (mResolver != null) {
			refresh();
		}
	}

	/**
	 * Requests online payment data for order soSysNo and hands it to the matching payment helper.
	 * A loading dialog is shown until onLoaded runs.
	 */
	private void payWX(final int soSysNo, final int payTypeID) {
		showLoading(R.string.loading_message_tip);
		MyAsyncTask<ResultData<String>> mMyAsyncTask = new MyAsyncTask<ResultData<String>>(
				MyOrderActivity.this) {

			@Override
			public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				CheckOutService mCheckOutService = new CheckOutService();
				ResultData<String> resultStr = mCheckOutService
						.onlinePay(soSysNo);
				return resultStr;
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				closeLoading();
				// A null result does nothing beyond closing the loading dialog. A successful
				// result with any other payTypeID starts no payment.
				if (result != null) {
					if (result.isSuccess()) {
						// 118: WeChat pay, 1120001: Alipay
						if (118 == payTypeID) {
							WXPayUtil wxPayUtil = new WXPayUtil(MyOrderActivity.this);
							wxPayUtil.pay(result.getData());
						} else if (1120001 == payTypeID) {
							AliPayUtil aliPayUtil = new AliPayUtil(
									MyOrderActivity.this);
							aliPayUtil.pay(result.getData());
						}
					}
					// The server message is shown whether or not the request succeeded.
					if (!StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(MyOrderActivity.this, result.getMessage());
					}
				}

			}

		};
		mMyAsyncTask.executeTask();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myaccount_myorder_three_months_inside_framelayout:
			setSelectedTab(R.id.myaccount_myorder_three_months_inside_framelayout);
			break;
		case R.id.myaccount_myorder_all_framelayout:
			setSelectedTab(R.id.myaccount_myorder_all_framelayout);
			break;
		default:
			break;
		}

	}

	/**
	 * Supplies order rows plus the loading footer and error row that MyDecoratedAdapter shows
	 * during and after a query.
	 */
	private class MyOrderAdapter extends
			MyDecoratedAdapter<MyOrderBasicInfo> {

		private final LayoutInflater inflater;
		private final Context currentContext;

		public MyOrderAdapter(Context ctx) {

			super(ctx);
			this.currentContext = ctx;

			this.inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.frm_list_item_error, parent,
					false);
			// The retry view asks the adapter to run the failed query again.
			View retryView = view.findViewById(R.id.retry);
			retryView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					retry();
				}
			});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.frm_list_item_loading, parent,
					false);
			return view;
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			final MyOrderBasicInfo order = getItem(position);
			final ViewHolderMyOrderCell holder;
			// A recycled view is reused only if it carries a holder tag. Otherwise the cell is
			// inflated and its child views are looked up once and cached in a new holder.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolderMyOrderCell) convertView.getTag();

			} else {
				convertView = inflater.inflate(
						R.layout.myaccount_myorder_listview_cell, null);
				holder = new ViewHolderMyOrderCell();
				holder.convertView = convertView;
				holder.orderIDTextView = (TextView) convertView
						.findViewById(R.id.myaccount_myorder_listview_cell_orderid_textview);
				holder.statusTextView = (TextView) convertView
						.findViewById(R.id.myaccount_myorder_listview_cell_status_textview);
				holder.itemImagesLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.myaccount_myorder_listview_cell_image_linearlayout);
				holder.orderDateTextView = (TextView) convertView
						.findViewById(R.id.myaccount_myorder_listview_cell_date_textview);
				holder.payButton = (Button) convertView
						.findViewById(R.id.myaccount_myorder_listview_cell_pay_button);
				holder.amountTextView = (TextView) convertView
						.findViewById(R.id.myaccount_myorder_listview_cell_amount_textview);

				convertView.setTag(holder);
			}
			fillData(holder, order);
			return convertView;
		}

		/**
		 * Every binding is redone on each call because holders are recycled across different
		 * orders. This includes the click listeners, which capture the current order.
		 */
		private void fillData(final ViewHolderMyOrderCell holder,
				final MyOrderBasicInfo order) {

			holder.convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle extras = new Bundle();
					// The order detail screen receives the order number under this key.
					extras.putInt(
							"myaccount orderdetail id",
							order.getSONumber());

					IntentUtil.redirectToNextActivity(currentContext,
							OrderDetailActivity.class, extras);
				}
			});
			holder.orderIDTextView.setText(getResources().getString(
					R.string.myaccount_myorder_listview_cell_orderid,
					Html.fromHtml(String.valueOf(order.getSONumber()))));
			holder.statusTextView.setText(order.getStatus());
			holder.orderDateTextView.setText(order.getOrderDate());
			double totalAmt = order.getUISOTotalAmt();
			String amoutString = StringUtil.priceToString(totalAmt);
			holder.amountTextView.setText(amoutString);
			// Unpaid orders get a visible pay button and a red status; the rest get black status
			// text.
			if (order.isShowPayButton()) {
				holder.payButton.setVisibility(View.VISIBLE);
				holder.statusTextView.setTextColor(getResources().getColor(
						R.color.red));
			} else {
				holder.payButton.setVisibility(View.GONE);
				holder.statusTextView.setTextColor(getResources().getColor(
						R.color.black));
			}
			holder.payButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// WeChat pay and Alipay are paid in place, others go to the pay page
					if (order.getPayment().getPayTypeID() == 118
							|| order.getPayment().getPayTypeID() == 1120001) {

						payWX(order.getSONumber(), order.getPayment()
								.getPayTypeID());
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt(
								"PAY_DATA",
								order.getSONumber());
						IntentUtil.redirectToNextActivity(MyOrderActivity.this,
								PayActivity.class, bundle);
					}
				}
			});

			// Clearing first is required because a recycled cell still holds the previous order's
			// images.
			holder.itemImagesLinearLayout.removeAllViews();
			if (order.getMasterItemList() != null
					&& order.getMasterItemList().size() > 0) {

				holder.itemImagesLinearLayout.invalidate();
				int i = 0;
				// One thumbnail layout is added per master item. A null image URL leaves the
				// thumbnail unloaded.
				for (MyOrderItem item : order.getMasterItemList()) {
					LinearLayout layout = (LinearLayout) inflater.inflate(
							R.layout.myaccount_myorder_imageview, null);
					ImageView imageView = (ImageView) layout
							.findViewById(R.id.myaccount_myorder_image_imageview);
					String imageUrl = ImageUrlUtil.getImageUrl(item
							.getDefaultImage());
					if (imageUrl != null) {
						ImageLoaderUtil.displayImage(imageUrl, imageView,
								R.drawable.loadingimg_s);
					}
					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Only the first thumbnail sits flush. With three items the left margins are
					// 0, 10 and 10 pixels.
					if (i == 0) {
						layoutParam.setMargins(0, 0, 0, 0);
					} else {
						layoutParam.setMargins(10, 0, 0, 0);
					}
					holder.itemImagesLinearLayout.addView(layout, layoutParam);
					i++;
				}

			}
		}

		/**
		 * Caches a cell's child views so recycled rows skip repeated findViewById calls;
		 * convertView is kept for the row-wide click listener.
		 */
		private class ViewHolderMyOrderCell {
			View convertView;
			TextView orderIDTextView, statusTextView, orderDateTextView,
					amountTextView;
			LinearLayout itemImagesLinearLayout;
			Button payButton;

		}
	}
}
