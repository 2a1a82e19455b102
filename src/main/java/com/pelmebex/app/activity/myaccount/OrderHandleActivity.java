/*
 * Shows the user's orders in a paged list. The list is filtered by one of four order-type tabs
 * and, for every tab except unpaid, by a within- or before-three-months scope; pages come from
 * MyOrderService through a decorated adapter. Every tab or scope change resets the page counter
 * and calls getData. getData bumps a generation counter so that a superseded query neither
 * advances the page nor touches the empty-state views, and results reach the views through
 * mHandler. Rows offer pay, change-payment-type, cancel and view-detail actions. A payment
 * broadcast receiver is registered in onResume, dropped before opening another screen, and reloads
 * the list after a payment.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.PayActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.activity.product.PatchGroupDetailActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.GroupbuyPayInfo;
import com.pelmebex.app.entity.checkout.PayTypeInfo;
import com.pelmebex.app.entity.myaccount.order.OrderItemInfo;
import com.pelmebex.app.entity.myaccount.order.OrderListInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.AliPayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.VpalPayUtil;
import com.pelmebex.app.util.WXPayUtil;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.MyOrderService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 
 * 我的订单
 * 
 */
public class OrderHandleActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button withinThreeMonth;
	private Button beforeThreeMonth;
	private LinearLayout allLayout;
	private LinearLayout payLayout;
	private LinearLayout libraryLayout;
	private LinearLayout receiveLayout;
	private ListView orderContentLv;
	private RelativeLayout emptyLayout;
	/**
	 * Indexed directly by orderType, so the element order must match the ORDER_TYPE_* values 0 to
	 * 3.
	 */
	private LinearLayout[] layoutIndexs;
	private LinearLayout titleParentLayout;
	private LinearLayout timeLayout;

	/**
	 * Adapter position of the row whose pay button was pressed last; the payment receiver reads it
	 * to pick the group-buy or normal success path.
	 */
	private int currentPosition;
	/**
	 * Order number of the row paid last, handed to the pay-success popup.
	 */
	private int paySOSysoNo;
	/**
	 * Set only by a row's cancel button and consumed by onActivityResult when it removes that row.
	 */
	private int cancelIndex;// 取消订单所在的position

	/**
	 * The what value of the message posted from query() to mHandler after each non-stale page.
	 */
	private static final int MSG_NONE_GET = 0;
	private static final int PAGE_SIZE = 10;

	/**
	 * Zero-based page index sent to queryOrder. It advances only when a page comes back with items
	 * and is reset to 0 before each fresh load.
	 */
	private int mCurrentPageNumber = 0;
	/**
	 * Each getData call increments it, and its resolver captures that value; a query whose
	 * captured value no longer matches returns its result but skips the page advance and the
	 * handler message.
	 */
	private volatile int mQueryGeneration = 0;
	/**
	 * First argument to queryOrder: 1 means within three months, 0 means before.
	 */
	private int timeScope = 1;

	// 三个月以内
	private static final int TIME_SCOPE_WITHIN_THREE_MONTH = 1;

	// 三个月以前
	private static final int TIME_SCOPE_BEFORE_THREE_MONTH = 0;

	/**
	 * 订单类型
	 */
	private int orderType = 0;

	/**
	 * 全部订单
	 */
	public static final int ORDER_TYPE_ALL = 0;

	/**
	 * 未付款订单
	 */
	public static final int ORDER_TYPE_UNPAY = 1;

	/**
	 * 配货中订单
	 */
	public static final int ORDER_TYPE_LIBRARY = 2;

	/**
	 * 待收货订单
	 */
	public static final int ORDER_TYPE_RECEIVE = 3;

	/**
	 * 无效
	 */
	public static final int INVALIDE = 201;

	/**
	 * 订单类型标志
	 */
	public static final String ORDER_TYPE = "ORDER_TYPE";

	public static final String ORDER_ITEM_BACK = "ORDER_ITEM_BACK";

	/**
	 * 订单列表集合
	 */
	private OrderListInfo mOrderListInfo;

	/**
	 * Handles MSG_NONE_GET and switches between the empty view and the list, also showing or
	 * hiding the time bar.
	 */
	private Handler mHandler;	

	/**
	 * Helper that shows the pay-success popup for normal orders after the payment broadcast.
	 */
	private ActionPopUtil payOkPopUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		putContentView(R.layout.oreder_handle_layout, "我的订单");

		findview();

		// Defaults to ORDER_TYPE_ALL. The value must lie in 0 to 3 because setOrderTypeUI indexes
		// layoutIndexs with it.
		orderType = getIntent().getIntExtra(ORDER_TYPE, orderType);

		// Runs before getData so the tab highlight and timeScope are settled before the first
		// query reads them.
		setOrderTypeUI();

		getData();
				
		TrackHelper.track().screen("/oreder_handle_layout").title("我的订单").with(getTracker());

		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_NONE_GET:
						OrderListInfo orderListInfo = (OrderListInfo) msg.obj;
						// The empty view appears only when page 0 returned nothing. If page 0
						// returns 10 items, the counter is already 1 when this runs and the list
						// shows. A later empty page, say with the counter at 3, also keeps the
						// list visible.
						if ((orderListInfo == null || orderListInfo.getList() == null || orderListInfo.getList().size() == 0) && mCurrentPageNumber == 0) {
							emptyLayout.setVisibility(View.VISIBLE);
							orderContentLv.setVisibility(View.GONE);
							// The unpaid tab never shows the time bar, whether or not the list is
							// empty.
							if (orderType == ORDER_TYPE_UNPAY) {
								timeLayout.setVisibility(View.GONE);
							} else {
								timeLayout.setVisibility(View.VISIBLE);
							}
						} else {
							emptyLayout.setVisibility(View.GONE);
							orderContentLv.setVisibility(View.VISIBLE);
							if (orderType == ORDER_TYPE_UNPAY) {
								timeLayout.setVisibility(View.GONE);
							} else {
								timeLayout.setVisibility(View.VISIBLE);
							}
						}
						break;
				}
				return false;
			}
		});

	}
	/**
	 * Tracks registration so that registering twice is skipped and unregistering an unregistered
	 * receiver, which Android rejects with an exception, never happens.
	 */
	private boolean payReceiverRegistered;

	/**
	 * Listens for the "com.pelmebex.payok" action. Called from onResume, so the receiver comes
	 * back after returning from the pay, detail or cancel screens that unregistered it.
	 */
	private void registerPayReceiver() {
		if (payReceiverRegistered) {
			return;
		}
		IntentFilter filterSystem = new IntentFilter();
		filterSystem.addAction("com.pelmebex.payok");
		registerReceiver(broadcastReceiver, filterSystem);
		payReceiverRegistered = true;
	}
	private void unRegisterPayReceiver() {
		if (payReceiverRegistered) {
			unregisterReceiver(broadcastReceiver);
			payReceiverRegistered = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver if it is still registered when the activity ends.
		unRegisterPayReceiver();
	}
	@Override
	protected void onResume() {
		super.onResume();
		registerPayReceiver();
	}

	/**
	 * Looks up the views and wires every tab, scope button and list row to this activity's
	 * listeners. It also creates the pay-success helper and calls its getLotteryConfig ahead of
	 * any payment.
	 */
	private void findview() {

		withinThreeMonth = (Button) findViewById(R.id.order_handle_within_three_month);

		beforeThreeMonth = (Button) findViewById(R.id.order_handle_before_three_month);

		allLayout = (LinearLayout) findViewById(R.id.order_handle_all_layout);

		payLayout = (LinearLayout) findViewById(R.id.order_handle_pay_layout);

		libraryLayout = (LinearLayout) findViewById(R.id.order_handle_library_layout);

		receiveLayout = (LinearLayout) findViewById(R.id.order_handle_receive_layout);

		titleParentLayout = (LinearLayout) findViewById(R.id.order_handle_title_layout);

		layoutIndexs = new LinearLayout[] { allLayout, payLayout,
				libraryLayout, receiveLayout };

		timeLayout = (LinearLayout) findViewById(R.id.order_handle_time_layout);

		orderContentLv = (ListView) findViewById(R.id.order_handle_content_lv);

		emptyLayout = (RelativeLayout) findViewById(R.id.order_handle_none);

		allLayout.setOnClickListener(this);

		payLayout.setOnClickListener(this);

		libraryLayout.setOnClickListener(this);

		receiveLayout.setOnClickListener(this);

		orderContentLv.setOnItemClickListener(this);

		withinThreeMonth.setOnClickListener(this);
		beforeThreeMonth.setOnClickListener(this);
		payOkPopUtil = new ActionPopUtil(OrderHandleActivity.this);
		payOkPopUtil.getLotteryConfig();
	}

	private AllOrderAdapter mAdapter;

	/**
	 * Each call builds a new resolver and a new adapter, dropping the rows already shown. The time
	 * bar stays hidden until mHandler decides its visibility for the first page.
	 */
	private void getData() {
		final int generation = ++mQueryGeneration;

		timeLayout.setVisibility(View.GONE);
		// query() is called once by startQuery for the first page, then again by the scroll
		// listener for each later page.
		CBCollectionResolver<OrderItemInfo> mResolver = new CBCollectionResolver<OrderItemInfo>() {
			@Override
			public HasCollection<OrderItemInfo> query()
					throws IOException, ServiceException, BizException {
				MyOrderService orderService = new MyOrderService();
				// Reads timeScope, orderType and mCurrentPageNumber when the query runs, not the
				// values they held when getData was called.
				mOrderListInfo = orderService.queryOrder(timeScope, orderType,
						mCurrentPageNumber, PAGE_SIZE);
				// A newer getData has started, so this result must not move the shared page
				// counter or change the empty-state views.
				if (generation != mQueryGeneration) {
					return mOrderListInfo;
				}
				// The next scroll asks for the following page only after a non-empty page. For
				// example, page 0 returning 10 rows makes the next request page 1, while an empty
				// page leaves the counter unchanged.
				if (null != mOrderListInfo && null != mOrderListInfo.getList()
						&& mOrderListInfo.getList().size()>0) {
					mCurrentPageNumber += 1;					
				}
				Message msg = new Message();
				msg.what = MSG_NONE_GET;
				msg.obj = mOrderListInfo;
				mHandler.sendMessage(msg);
				return mOrderListInfo;
			}
		};
		mAdapter = new AllOrderAdapter(this);

		orderContentLv.setAdapter(mAdapter);

		CollectionStateObserver observer = new CollectionStateObserver();

		mAdapter.setVisible(true);
		observer.setActivity(this);
		observer.setAdapters(mAdapter);

		// Starts loading the first page; the listener set below fetches later pages with the same
		// resolver as the list scrolls.
		mAdapter.startQuery(mResolver);

		orderContentLv.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter,
				mResolver));

	}

	/**
	 * Built once, after the first successful fetch of payment types; later calls only toggle it.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Pay-mode TextView of the row whose payment type is being changed. Its tag holds
	 * "payTypeID|soSysNo", and the field is set back to null once a choice is handled.
	 */
	private TextView mChangeView;

	/**
	 * The first call fetches the payment types behind a loading dialog and inflates one clickable
	 * row per type into the popup. A null or empty result shows nothing and leaves mPopupWindow
	 * null, so the next tap fetches again.
	 */
	private void showPopupWindow(final boolean isBack) {
		if (mPopupWindow == null) {
			showLoading(R.string.loading_message_tip);
			new MyAsyncTask<List<PayTypeInfo>>(this) {

				@Override
				public List<PayTypeInfo> callService() throws IOException,
						JsonParseException, BizException, ServiceException {
					return new MyOrderService().getAllPayTypeList();
				}

				@Override
				public void onLoaded(List<PayTypeInfo> result)
						throws Exception {
					closeLoading();
					if (result != null && result.size() > 0) {
						LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						View view = inflater.inflate(
								R.layout.selected_pay_type_list_layout, null);
						LinearLayout layout = (LinearLayout) view
								.findViewById(R.id.pay_layout);
						for (final PayTypeInfo item : result) {

							LinearLayout itemLayout = (LinearLayout) inflater
									.inflate(R.layout.pay_item_layout, null);
							ImageView imageView = (ImageView) itemLayout
									.findViewById(R.id.pay_imageview);
							TextView textView = (TextView) itemLayout
									.findViewById(R.id.pay_name_textview);
							ImageLoaderUtil.displayImage(item.getPayImgSrc(),
									imageView, R.drawable.loadingimg_s);
							textView.setText(item.getPayTypeName());
							itemLayout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Splits the row tag. For example, "5|1001" gives payment type
									// 5 and order 1001; a tag without exactly two parts is
									// ignored.
									String[] sp = mChangeView.getTag()
											.toString().split("\\|");
									if (sp != null && sp.length == 2) {
										final int payId = Integer
												.parseInt(sp[0]);
										final int soSysNo = Integer
												.parseInt(sp[1]);
										// Picking the type the order already has skips the server
										// call.
										if (payId != item.getPayTypeID()) {
											showLoading(R.string.loading_message_tip);
											new MyAsyncTask<ResultData<String>>(
													OrderHandleActivity.this) {

												@Override
												public ResultData<String> callService()
														throws IOException,
														JsonParseException,
														BizException,
														ServiceException {
													return new MyOrderService()
															.changeSOPayType(
																	soSysNo,
																	item.getPayTypeID());
												}

												@Override
												public void onLoaded(
														ResultData<String> result)
														throws Exception {
													closeLoading();
													// On success the row's text and tag are updated, so
													// a later pay-now tap on that row reads the new type
													// id from the tag.
													if (result.isSuccess()) {
														mChangeView
																.setText(item
																		.getPayTypeName());
														mChangeView
																.setTag(String
																		.valueOf(item
																				.getPayTypeID())
																		+ "|"
																		+ String.valueOf(soSysNo));
													} else {
														if (!StringUtil
																.isEmpty(result
																		.getMessage()))
															MyToast.show(
																	OrderHandleActivity.this,
																	result.getMessage());
													}
													mChangeView = null;
												}

											}.executeTask();
										} else {
											mChangeView = null;
										}
									}
									// The popup closes as soon as a type is picked, before the
									// change request answers.
									closePopupWindow();
								}
							});
							layout.addView(itemLayout);
						}
						mPopupWindow = new PopupWindow(view,
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT, true);
						// The background drawable is set together with outside-touchable so that
						// touches outside the full-screen popup can dismiss it.
						if (isBack) {
							mPopupWindow.setOutsideTouchable(true);
							mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
						}
						showPopupWindow();
					}
				}

			}.executeTask();
		} else {
			showPopupWindow();
		}
	}

	/**
	 * Toggles the cached popup: dismisses it if it is showing, otherwise shows it at the top of
	 * the decor view. Does nothing while the popup has not been built.
	 */
	private void showPopupWindow() {
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				try {
					mPopupWindow.showAtLocation(getWindow().getDecorView(),
							Gravity.TOP, 0, 0);
				} catch (Exception ex) {
				}
			}
		}
	}

	private void closePopupWindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Other payment types open PayActivity with the order number under "PAY_DATA" and drop the
	 * receiver until onResume registers it again.
	 */
	private void pay(int soSysNo,int payId) {
		// 118、1120001、207 在本页直接调起支付，其余进入支付页
		if (payId == 118 || payId == 1120001 || payId == 207) {
			payWX(soSysNo,payId);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("PAY_DATA", soSysNo);
			IntentUtil.redirectToNextActivity(this, PayActivity.class, bundle);
			unRegisterPayReceiver();
		}
	
	}

	/**
	 * Asks CheckOutService.onlinePay for the order's payment data and passes the returned string
	 * to WXPayUtil, AliPayUtil or VpalPayUtil according to payTypeID. A null result does nothing;
	 * any non-empty message is toasted whether the request succeeded or not.
	 */
	private void payWX(final int soSysNo,
			final int payTypeID) {
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<String>>(OrderHandleActivity.this) {

			@Override
			public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CheckOutService().onlinePay(soSysNo);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				closeLoading();
				if (result != null) {
					if (result.isSuccess()) {
						if (118 == payTypeID) {
							final WXPayUtil wxPayUtil = new WXPayUtil(OrderHandleActivity.this);
							wxPayUtil.pay(result.getData());
						} else if (1120001 == payTypeID) {
							final AliPayUtil aliPayUtil = new AliPayUtil(OrderHandleActivity.this);
							aliPayUtil.pay(result.getData());
						} else if (207 == payTypeID) {
							final VpalPayUtil vpalPayUtil = new VpalPayUtil(OrderHandleActivity.this);
							vpalPayUtil.pay(result.getData());
						}
					}
					if (!StringUtil.isEmpty(result.getMessage()))
						MyToast.show(OrderHandleActivity.this,
								result.getMessage());
				}
			}

		}.executeTask();
	}

	/**
	 * Each tab or scope change resets the page to 0 and hides the empty view before reloading, so
	 * the new list starts from its first page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_handle_all_layout:
			orderType = ORDER_TYPE_ALL;
			setOrderTypeUI();
			mCurrentPageNumber = 0;
			emptyLayout.setVisibility(View.GONE);
			getData();
			break;
		case R.id.order_handle_pay_layout:
			// The unpaid tab has no time bar, so the scope is forced to within three months here;
			// setOrderTypeUI only resets it for the other tabs.
			orderType = ORDER_TYPE_UNPAY;
			timeScope = TIME_SCOPE_WITHIN_THREE_MONTH;
			setOrderTypeUI();
			mCurrentPageNumber = 0;
			emptyLayout.setVisibility(View.GONE);
			getData();
			break;
		case R.id.order_handle_library_layout:
			orderType = ORDER_TYPE_LIBRARY;
			setOrderTypeUI();
			mCurrentPageNumber = 0;
			emptyLayout.setVisibility(View.GONE);
			getData();
			break;
		case R.id.order_handle_receive_layout:
			orderType = ORDER_TYPE_RECEIVE;
			setOrderTypeUI();
			mCurrentPageNumber = 0;
			emptyLayout.setVisibility(View.GONE);
			getData();
			break;
		// The scope buttons keep the current orderType and change only the date range.
		case R.id.order_handle_within_three_month:
			setTimeTitleSelectorUI(withinThreeMonth.getId());
			timeScope = TIME_SCOPE_WITHIN_THREE_MONTH;
			mCurrentPageNumber = 0;
			emptyLayout.setVisibility(View.GONE);
			getData();
			break;
		case R.id.order_handle_before_three_month:
			setTimeTitleSelectorUI(beforeThreeMonth.getId());
			timeScope = TIME_SCOPE_BEFORE_THREE_MONTH;
			mCurrentPageNumber = 0;
			emptyLayout.setVisibility(View.GONE);
			getData();
			break;
		}
	}

	/**
	 * Expects every child of titleParentLayout to be a LinearLayout holding a TextView at index 0
	 * and an ImageView at index 1. For any tab but unpaid it also resets the scope to within three
	 * months, so switching tabs drops a before-three-months choice.
	 */
	private void setOrderTypeUI() {
		for (int i = 0; i < titleParentLayout.getChildCount(); i++) {
			LinearLayout layout = (LinearLayout) titleParentLayout
					.getChildAt(i);
			TextView tv = (TextView) layout.getChildAt(0);
			ImageView iv = (ImageView) layout.getChildAt(1);
			if (layout.getId() == layoutIndexs[orderType].getId()) {
				tv.setTextColor(getResources().getColor(R.color.red));
				iv.setVisibility(View.VISIBLE);
			} else {
				tv.setTextColor(getResources().getColor(R.color.black));
				iv.setVisibility(View.GONE);
			}
		}
		if (orderType == ORDER_TYPE_UNPAY) {
			timeLayout.setVisibility(View.GONE);
		} else {
			timeLayout.setVisibility(View.VISIBLE);
			setTimeTitleSelectorUI(withinThreeMonth.getId());
			timeScope = TIME_SCOPE_WITHIN_THREE_MONTH;
		}
	}

	/**
	 * index is a view id, not a position; an id matching neither scope button changes nothing.
	 */
	private void setTimeTitleSelectorUI(int index) {
		if (index == withinThreeMonth.getId()) {
			withinThreeMonth
					.setBackground(getResources()
							.getDrawable(
									R.drawable.myaccount_order_titile_left_selected_red_box));
			beforeThreeMonth
					.setBackground(getResources()
							.getDrawable(
									R.drawable.myaccount_order_titile_right_red_stroke_box));
			withinThreeMonth.setTextColor(getResources()
					.getColor(R.color.white));
			beforeThreeMonth.setTextColor(getResources().getColor(R.color.red));
		}
		if (index == beforeThreeMonth.getId()) {
			beforeThreeMonth
					.setBackground(getResources()
							.getDrawable(
									R.drawable.myaccount_order_titile_right_selected_red_box));
			withinThreeMonth
					.setBackground(getResources()
							.getDrawable(
									R.drawable.myaccount_order_titile_left_red_stroke_box));
			beforeThreeMonth.setTextColor(getResources().getColor(R.color.white));
			withinThreeMonth
					.setTextColor(getResources().getColor(R.color.red));
		}
	}

	/**
	 * Receives the payment result. On success it picks the follow-up by the order type of the row
	 * at currentPosition, reading the current adapter before getData replaces it. getData runs
	 * whether or not the payment succeeded.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isSuccess = intent.getBooleanExtra("PAY_STATUS", false);
			if (isSuccess) {
				mCurrentPageNumber = 0;
				emptyLayout.setVisibility(View.GONE);
				// Order type 13 opens the group-buy detail; every other type shows the pay-success
				// popup for paySOSysoNo.
				if(mAdapter.getItem(currentPosition).getsOType() == 13){
					//星拼订单
					getGroupBuyOrderData(mAdapter.getItem(currentPosition).getSoSysNo());
				} else {
					//普通订单 显示支付成功的页面
					payOkPopUtil.setOrderPayId(paySOSysoNo);
					payOkPopUtil.getPaySuccessOK(listener);
				}
			}
			getData();
		}
	};
	
	/**
	 * Has a View parameter so it can serve as a click handler declared in a layout; opens
	 * HomeTemplateActivity.
	 */
	public void goToHomePager(View v) {
		IntentUtil.redirectToNextActivity(this, HomeTemplateActivity.class);
	}

	/**
	 * Switches on the result code, not the request code. INVALIDE removes the row at cancelIndex,
	 * the position of the last cancel tap, whichever of the screens started with INVALIDE returns
	 * it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case INVALIDE:
			mAdapter.remove(cancelIndex);
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle mBundle = new Bundle();
		// The detail screen receives the order number under the key "myaccount orderdetail id".
		mBundle.putInt("myaccount orderdetail id", mAdapter.getItem(position)
				.getSoSysNo());

		IntentUtil.redirectToSubActivity(this, OrderDetailActivity.class,
				mBundle, INVALIDE);
		// The receiver stays off while the detail screen is open; onResume registers it again on
		// return.
		unRegisterPayReceiver();
	}

	/**
	 * Supplies three kinds of row view: an error row with a retry button, a loading row, and order
	 * rows bound through a ViewHolder.
	 */
	private class AllOrderAdapter extends MyDecoratedAdapter<OrderItemInfo> {

		private final LayoutInflater inflater;

		public AllOrderAdapter(Context currentContext) {
			super(currentContext);
			inflater = (LayoutInflater) currentContext
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public AllOrderAdapter(Context currentContext, List<OrderItemInfo> list) {
			super(currentContext, list);
			inflater = (LayoutInflater) currentContext
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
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
		 * Reuses convertView only when its tag carries a ViewHolder; otherwise it inflates a new
		 * row and caches the looked-up views in the tag.
		 */
		@Override
		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
		protected View newNormalView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;

			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.order_handle_item, null);
				holder = new ViewHolder();
				holder.orderHandleItemNum = (TextView) convertView
						.findViewById(R.id.order_handle_item_order_num);
				holder.orderHandleItemDate = (TextView) convertView
						.findViewById(R.id.order_handle_item_order_date);
				holder.orderHandleItemPic = (LinearLayout) convertView
						.findViewById(R.id.order_handle_item_order_img_layout);
				holder.orderHandleItemStatus = (TextView) convertView
						.findViewById(R.id.order_handle_item_order_status);
				holder.orderHandleItemQuantity = (TextView) convertView
						.findViewById(R.id.order_handle_item_package_quantity);
				holder.orderHandleItemPayMode = (TextView) convertView
						.findViewById(R.id.order_handle_item_pay_mode);
				holder.orderHandleItemMondy = (TextView) convertView
						.findViewById(R.id.order_handle_one_item_money);
				holder.paidImmediately = (TextView) convertView
						.findViewById(R.id.order_handle_item_paid_immediately);
				holder.lookOrder = (TextView) convertView
						.findViewById(R.id.order_handle_item_lookorder);
				holder.invalidOrder = (TextView) convertView
						.findViewById(R.id.order_handle_item_invalid);
				holder.fightGroupSign = (TextView) convertView
						.findViewById(R.id.order_handle_item_fight_group_sign);
				convertView.setTag(holder);
			}
			fillControllerData(holder, position);
			return convertView;
		}

		/**
		 * Clears the container, then adds one image per item, using the placeholder directly when
		 * the URL is empty, and a trailing arrow. A null or empty list leaves the container empty,
		 * without the arrow.
		 */
		private void setProductPicView(LinearLayout orderHandleItemPic,
				List<OrderItemInfo.SOItemListInfo> list) {
			orderHandleItemPic.removeAllViews();
			if (list != null && list.size() > 0) {
				for (OrderItemInfo.SOItemListInfo itemInfo : list) {
					LinearLayout itemLayout = (LinearLayout) inflater.inflate(
							R.layout.order_image, null);
					ImageView imageView = (ImageView) itemLayout
							.findViewById(R.id.order_img_pic);

					String imageUrl = ImageUrlUtil.getImageUrl(itemInfo
							.getDefaultImage());
					if (StringUtil.isEmpty(imageUrl)) {
						imageView
								.setImageResource(R.drawable.loadingimg_m);
					} else {
						ImageLoaderUtil.displayImage(imageUrl, imageView,
								R.drawable.loadingimg_m);
					}

					orderHandleItemPic.addView(itemLayout);
				}
				ImageView gotoImg = new ImageView(mContext);
				gotoImg.setImageDrawable(getResources().getDrawable(
						R.drawable.ico_order_arrow3));
				orderHandleItemPic.setGravity(Gravity.CENTER_VERTICAL);
				orderHandleItemPic.addView(gotoImg);
			}
		}

		/**
		 * Binds one order onto a possibly recycled row, so every visibility set here must be set
		 * on every path.
		 */
		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
		private void fillControllerData(final ViewHolder holder, final int position) {
			final OrderItemInfo data = (OrderItemInfo) getItem(position);
			setProductPicView(holder.orderHandleItemPic, data.getsOItemList());
			holder.orderHandleItemNum.setText(data.getSoSysNo() + "");
			holder.orderHandleItemDate.setText(data.getOrderDate());
			holder.orderHandleItemStatus.setText(data.getStatusText());
			if(data.getsOType() == 7 || 
					data.getsOType() == 71 || 
					data.getsOType() == 13){ 
				// sType 7、71、13 显示拼团标识，其中 13 对应星拼订单
				holder.fightGroupSign.setVisibility(View.VISIBLE);
			} else {
				holder.fightGroupSign.setVisibility(View.GONE);
			}
			// Sums the item quantities. For example, items of 2 and 3 give "1个包裹(共5件)"; the
			// package count is always shown as 1.
			int count = 0;
			
			for (OrderItemInfo.SOItemListInfo info : data.getsOItemList()) {
				count += info.getQuantity();
			}
			holder.orderHandleItemQuantity.setText("1个包裹(共" + count + "件)");
			holder.orderHandleItemPayMode.setText(data.getPayment()
					.getPayTypeName());
			// The "payTypeID|soSysNo" tag is read both by the pay-now button and by the
			// change-payment popup.
			holder.orderHandleItemPayMode.setTag(String.valueOf(data
					.getPayment().getPayTypeID())
					+ "|" + String.valueOf(data.getSoSysNo()));
			holder.orderHandleItemMondy.setText(StringUtil
					.priceToString(data.getRealPayAmt()));

			// Resets all three action buttons first because a recycled row may still show the
			// previous order's buttons.
			holder.paidImmediately.setVisibility(View.GONE);
			holder.invalidOrder.setVisibility(View.GONE);
			holder.lookOrder.setVisibility(View.GONE);
			if (data.getStatus() == 0) {
				// status=0 显示取消
				holder.invalidOrder.setVisibility(View.VISIBLE);
				//需要getIsNetPayed = 1才显示查看订单
				if(data.getIsNetPayed() == 1) {
					holder.lookOrder.setVisibility(View.VISIBLE);
					holder.lookOrder
							.setBackground(getResources()
									.getDrawable(
											R.drawable.rounded_corners_deep_red_box_myaccount));
				}
			} else {
				// A negative status shows view-order in gray; a positive status shows it in red.
				if (data.getStatus() < 0) {
					holder.lookOrder.setVisibility(View.VISIBLE);
					holder.lookOrder
							.setBackground(getResources()
									.getDrawable(
											R.drawable.rounded_corners_deep_gray_box_myaccount));
				} else {
					holder.lookOrder.setVisibility(View.VISIBLE);
					holder.lookOrder
							.setBackground(getResources()
									.getDrawable(
											R.drawable.rounded_corners_deep_red_box_myaccount));
				}
			}
			// Only orders flagged for payment get the pay-now button and a tappable pay-mode
			// field.
			if (data.isShowPay()) {
				holder.paidImmediately.setVisibility(View.VISIBLE);
				holder.paidImmediately.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String[] sp = holder.orderHandleItemPayMode.getTag()
								.toString().split("\\|");
						// The payment type comes from the tag rather than from the order data, so
						// a type changed through the popup is the one used.
						if (sp != null && sp.length == 2) {
							int payId = Integer.parseInt(sp[0]);
							paySOSysoNo = data.getSoSysNo();
							pay(data.getSoSysNo(), payId);
							currentPosition = position;
						}

					}
				});
				holder.orderHandleItemPayMode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mChangeView = holder.orderHandleItemPayMode;
						showPopupWindow(true);
					}
				});
			}
			// Remembers the row for onActivityResult and opens InvalidOrderActivity with the order
			// number and FROM_PAGE 1, dropping the receiver meanwhile.
			holder.invalidOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelIndex = position;
					Bundle mBundle = new Bundle();
					mBundle.putInt("ORDER_ITEM_SYSONO", data.getSoSysNo());
					mBundle.putInt("FROM_PAGE", 1);
					IntentUtil.redirectToSubActivity(OrderHandleActivity.this,
							InvalidOrderActivity.class, mBundle, INVALIDE);
					unRegisterPayReceiver();
				}
			});

			// Opens the same detail screen as a list row click does, with request code INVALIDE.
			holder.lookOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Bundle mBundle = new Bundle();
					mBundle.putInt("myaccount orderdetail id", data.getSoSysNo());

					IntentUtil.redirectToSubActivity(OrderHandleActivity.this,
							OrderDetailActivity.class, mBundle, INVALIDE);
					unRegisterPayReceiver();
				}
			});

		}

		private final class ViewHolder {

			TextView orderHandleItemNum;
			TextView orderHandleItemDate;
			LinearLayout orderHandleItemPic;
			TextView orderHandleItemStatus;
			TextView orderHandleItemQuantity;
			TextView orderHandleItemPayMode;
			TextView orderHandleItemMondy;

			TextView paidImmediately;
			TextView lookOrder;
			TextView invalidOrder;
			TextView fightGroupSign;			
		}
	}

	/**
	 * Fetches the group-buy data for the order. On success it opens PatchGroupDetailActivity with
	 * the group sysno, the group id as a string and FROM_PAY_PAGE 1; an unsuccessful result does
	 * nothing.
	 */
	private void getGroupBuyOrderData(final int sysoNo) {
		new MyAsyncTask<ResultData<GroupbuyPayInfo>>(this) {
			@Override
			public ResultData<GroupbuyPayInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CheckOutService().getGroupBuyOrderData(sysoNo);
			}
			
			@Override
			public void onLoaded(ResultData<GroupbuyPayInfo> result)
					throws Exception {
				if(result.isSuccess()) {
					Bundle bundle = new Bundle();
					bundle.putInt("GROUP_PRODUCT_SYSNO", result.getData().getGroupbuyingSysNo());
					bundle.putString("GROUP_BUYING_ID", result.getData().getGroupbuyingID()+"");
					bundle.putInt("FROM_PAY_PAGE",1);
					IntentUtil.redirectToNextActivity(OrderHandleActivity.this, PatchGroupDetailActivity.class, bundle);
				}
			}
		}.executeTask();
	}

}
