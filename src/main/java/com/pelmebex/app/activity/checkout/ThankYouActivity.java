/*
 * Shows the orders created from one shopping cart after checkout and lets the customer pay for,
 * re-pay or change the pay type of each order. getData loads the order list for the cart id from
 * the intent, and setView inflates one row per order, tagging each row and its widgets so that
 * later click handlers and broadcastReceiver can find the order again. A pay click records
 * paySOSysoNo, then either runs payWX's two chained service calls or opens PayActivity. A
 * "com.pelmebex.payok" broadcast hides the matching pay button and, for the recorded order only,
 * opens either a group-buy detail screen or the pay-success popup.
 */
package com.pelmebex.app.activity.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.doubleeleven.DoubleSelectUtils;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.activity.product.PatchGroupDetailActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.GroupbuyPayInfo;
import com.pelmebex.app.entity.checkout.PayTypeInfo;
import com.pelmebex.app.entity.checkout.ThankyouOrderInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.order.OrderItemInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.AliPayUtil;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.VpalPayUtil;
import com.pelmebex.app.util.WXPayUtil;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.MyOrderService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class ThankYouActivity extends BaseActivity {
	/**
	 * Intent extra that carries the shopping cart id; getIntentData reads it with a default of 0.
	 */
	public static final String THANK_YOUT_DATA_KEY = "THANK_YOUT_DATA";
	public static final String GROUPBUY_SYSNO = "GROUPBUY_SYSNO";

	private LayoutInflater mLayoutInflater;
	/**
	 * Stays 0 when the extra is missing, and then getData issues no query.
	 */
	private int mShoppingCartId;
	/**
	 * The pay-type label whose popup is open. It is set just before showPopupWindow and cleared
	 * once a choice is handled, so the popup's shared item listeners always act on the row that
	 * opened it.
	 */
	private TextView mChangeView;

	/**
	 * Built once on the first request and reused afterwards, so the pay type list is fetched only
	 * once per activity.
	 */
	private PopupWindow mPopupWindow;
	private List<ThankyouOrderInfo> mData;
	/**
	 * Order id of the last pay click. broadcastReceiver acts only on the row whose SOSysNo equals
	 * it.
	 */
	private int paySOSysoNo;

	private CBContentResolver<ResultData<List<ThankyouOrderInfo>>> mResolver;
	private ContentStateObserver mObserver;

	private ActionPopUtil payOkPopUtil;
	/**
	 * These constants are matched in judgeCurrentDate against the integer parsed from the service
	 * date; each one selects a different DoubleSelectUtils call.
	 */
	private static final int ONEDAY_TIME = 20161105;
	private static final int TWODAY_TIME = 20161106;
	private static final int THREEDAY_TIME = 20161107;
	private static final int FOURDAY_TIME = 20161108;
	private static final int FIVEDAY_TIME = 20161109;
	private static final int SIXDAY_TIME = 20161110;
	private static final int SEVENDAY_TIME = 20161111;

	private static CommonShareUtil mShareUtil;

	/**
	 * Holds the hyphen-stripped date from getCurrentDate, or 0 if parsing has not succeeded.
	 */
	private int currentDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.thank_you_layout, R.string.thank_you_title);
		mShareUtil = new CommonShareUtil(this);
		init();

		TrackHelper.track().screen("/thank_you_layout").title("提交成功").with(getTracker());
	}

	private void init() {
		mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		payOkPopUtil = new ActionPopUtil(this);
		payOkPopUtil.getLotteryConfig();
		// getIntentData must run before getData, which reads mShoppingCartId to decide whether to
		// query. The receiver is registered last, so it stays registered until onDestroy.
		getIntentData();
		getData();
		registerPayReceiver();
	}

	private void registerPayReceiver() {
		IntentFilter filterSystem = new IntentFilter();
		// Only broadcasts with this exact action reach broadcastReceiver.
		filterSystem.addAction("com.pelmebex.payok");
		registerReceiver(broadcastReceiver, filterSystem);
	}

	private void unRegisterPayReceiver() {
		// The field is nulled after unregistering, so a second call does nothing instead of
		// unregistering a receiver that is no longer registered.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterPayReceiver();
	}

	/**
	 * Walks every order row tagged by getItemView. A false or missing PAY_STATUS extra leaves the
	 * screen untouched.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isSuccess = intent.getBooleanExtra("PAY_STATUS", false);
			if (isSuccess) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.than_yout_order_layout);
				int viewCount = layout.getChildCount();
				if (viewCount > 0) {
					for (int i = 0; i < viewCount; i++) {
						View view = layout.getChildAt(i);
						ThankyouOrderInfo thankyouOrderInfo = (ThankyouOrderInfo) view.getTag();
						// A button is hidden only when payWX stored this order's SOSysNo as its
						// tag. Orders paid through PayActivity never get that tag, so their
						// buttons stay visible here.
						if (thankyouOrderInfo != null && thankyouOrderInfo.getSOSysNo() > 0) {
							TextView payButton = (TextView) view.findViewById(R.id.thank_yout_pay_button);
							if (payButton.getTag() != null && String.valueOf(thankyouOrderInfo.getSOSysNo()).equals(payButton.getTag().toString())) {
								payButton.setVisibility(View.GONE);
							}
						}
						// Rows other than the one last clicked for payment are skipped, so only
						// one follow-up action runs for each broadcast.
						if (thankyouOrderInfo == null || thankyouOrderInfo.getSOSysNo() != paySOSysoNo) {
							continue;
						}
						// SOType 13 sends the customer to the group-buy detail screen instead of
						// the generic pay-success popup.
						if (thankyouOrderInfo.getSOType() == 13) {
							//开团页面
							getGroupBuyOrderData(thankyouOrderInfo.getSOSysNo());
						} else {
							// The order id is passed to payOkPopUtil before getPaySuccessOK so the
							// popup refers to the paid order.
							payOkPopUtil.setOrderPayId(paySOSysoNo);
							payOkPopUtil.getPaySuccessOK(listener);
						}
					}
				}
			}
		}
	};

	private void getIntentData() {
		mShoppingCartId = getIntent().getIntExtra(THANK_YOUT_DATA_KEY, 0);
	}

	/**
	 * @Description：获取系统当前时间
	 */
	private void getCurrentDate() {
		// Requires a logged-in customer first. Once login succeeds, it fetches the server date and
		// passes it on to judgeCurrentDate.
		CustomerUtil.checkLogin(this, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customer, Bundle bundle) {
				new MyAsyncTask<ResultData<String>>(ThankYouActivity.this) {
					@Override
					public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
						return new DoubleElevenService().getCustomerCurrentDate();
					}

					@Override
					public void onLoaded(ResultData<String> result) throws Exception {
						if (result.getData() != null) {
							try {
								// The date string has its hyphens removed and is parsed as an int.
								// Text that is not numeric throws, and the error is only printed,
								// so judgeCurrentDate is skipped.
								currentDate = Integer.parseInt(result.getData().replaceAll("-", ""));
								judgeCurrentDate(currentDate);
							} catch (Exception e1) {
								System.out.println(e1.toString());
							}
						} else if (result.getMessage() != null) {
							MyToast.show(ThankYouActivity.this, result.getMessage());
						}
					}
				}.executeTask();
			}
		}));
	}

	/**
	 * @param singnDate
	 * @Description：获取分享口令
	 */
	private void getShareToken(final int singnDate) {
		new MyAsyncTask<ResultData<String>>(this) {

			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
				String calendar = null;
				// The remainder chain turns the date int into a two-digit day. For SIXDAY_TIME the
				// first remainder is 1110 and 1110 % 11 is 10, so calendar becomes "10"; a result
				// below 10 gets a leading zero instead.
				int month = (singnDate % 2016) % 11;
				if (month < 10) {
					calendar = "0" + month;
				} else {
					calendar = month + "";
				}
				return new DoubleElevenService().getShareToken("2016-11-" + calendar + "");
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (result.isSuccess() && result.getData() != null) {
					// Code 20 is used only when a share token comes back; if the call fails or the
					// data is empty, nothing is shown.
					DoubleSelectUtils.select(ThankYouActivity.this, 20, result.getData());
				}
			}
		}.executeTask();
	}

	/**
	 * @param currentDates 当前日期值
	 * @Description：判断当前的日期都应该显示哪个页面
	 */
	private void judgeCurrentDate(int currentDates) {
		// Dates outside the listed constants fall to default and show nothing. SIXDAY_TIME is the
		// only case that first needs a share token from the service.
		switch (currentDates) {
		case ONEDAY_TIME:
			DoubleSelectUtils.select(this, 15, null);
			break;
		case TWODAY_TIME:
			DoubleSelectUtils.select(this, 16, null);
			break;
		case THREEDAY_TIME:
			DoubleSelectUtils.select(this, 17, null);
			break;
		case FOURDAY_TIME:
			DoubleSelectUtils.select(this, 18, null);
			break;
		case FIVEDAY_TIME:
			DoubleSelectUtils.select(this, 19, null);
			break;
		case SIXDAY_TIME:
			getShareToken(SIXDAY_TIME);
			break;
		case SEVENDAY_TIME:
			DoubleSelectUtils.select(this, 21, null);
			break;
		default:
			break;
		}

	}

	private void getData() {
		// With no cart id there is no resolver or observer, so the screen stays as inflated.
		if (mShoppingCartId > 0) {
			mResolver = new CBContentResolver<ResultData<List<ThankyouOrderInfo>>>() {
				@Override
				public ResultData<List<ThankyouOrderInfo>> query() throws IOException, ServiceException, BizException {
					return new CheckOutService().getOrderListByShoppingCartID(mShoppingCartId);
				}

				@Override
				public void onLoaded(ResultData<List<ThankyouOrderInfo>> result) {
					setView(result);
				}
			};
			mObserver = new ContentStateObserver();
			// The observer switches the content root between the scroll view, the loading view and
			// the error view as the resolver's query progresses.
			mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.thank_yout_scroll, R.id.loading, R.id.error);
			mObserver.setResolver(mResolver);
			mResolver.setVisible(true);
			mResolver.startQuery();
		}
	}

	private void setView(ResultData<List<ThankyouOrderInfo>> result) {
		// A null result is ignored. A non-empty message is shown even when the call succeeded, and
		// data is rendered only when isSuccess is true and the list is non-null.
		if (result != null) {
			if (result.isSuccess()) {
				mData = result.getData();
				if (mData != null) {
					setView();
				}
			}
			if (!StringUtil.isEmpty(result.getMessage())) {
				MyToast.show(this, result.getMessage());
			}
		}
	}

	private void setView() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.than_yout_order_layout);
		// Clearing the rows first keeps a second render from duplicating them.
		layout.removeAllViews();
		if (mData == null || mData.size() <= 0)
			return;
		String message = null;
		int index = 0;
		for (ThankyouOrderInfo item : mData) {
			layout.addView(getItemView(item));
			// Only the first order's customer memo is kept and shown as a toast, even when several
			// orders exist.
			if (index == 0) {
				message = item.getMemoForCustomer();
			}
			index++;
		}
		if (!StringUtil.isEmpty(message)) {
			MyToast.show(this, message);
		}
	}

	private View getItemView(final ThankyouOrderInfo item) {
		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(R.layout.thank_you_item_layout, null);
		TextView orderIdTextView = (TextView) layout.findViewById(R.id.thank_you_order_id_textview);
		TextView dateTextView = (TextView) layout.findViewById(R.id.thank_you_date_textview);
		LinearLayout productLayout = (LinearLayout) layout.findViewById(R.id.thank_you_product_layout);
		TextView numTextView = (TextView) layout.findViewById(R.id.thank_you_num_textview);
		final TextView payTypeTextView = (TextView) layout.findViewById(R.id.thank_you_pay_type_textview);
		TextView amountTextView = (TextView) layout.findViewById(R.id.thank_you_pay_amount_textview);
		final TextView payButton = (TextView) layout.findViewById(R.id.thank_yout_pay_button);
		// The row's tag is the order itself, which broadcastReceiver casts back to
		// ThankyouOrderInfo.
		layout.setTag(item);
		orderIdTextView.setText(String.valueOf(item.getSOSysNo()));
		dateTextView.setText(item.getOrderDate());
		// One thumbnail is added per order item, requested at size 60 with a placeholder drawable.
		for (OrderItemInfo.SOItemListInfo info : item.getSoItemList()) {
			View view = mLayoutInflater.inflate(R.layout.thank_you_item_product_layout, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.product_imageview);
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(info.getDefaultImage(), 60), imageView, R.drawable.loadingimg_s);
			productLayout.addView(view);
		}
		numTextView.setText(getResources().getString(R.string.thank_yout_num_label, String.valueOf(item.getTotalProductNum())));
		payTypeTextView.setText(item.getPayTypeName());
		// The tag packs "payTypeID|SOSysNo"; for example, pay type 5 on order 1001 gives "5|1001".
		// The pay button and the popup both split this string on the escaped pipe and expect
		// exactly two parts.
		payTypeTextView.setTag(item.getPayTypeID() + "|" + String.valueOf(item.getSOSysNo()));
		amountTextView.setText(StringUtil.getPriceByDouble(item.getPayAmount()));
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pay type is read from the label's tag rather than from item, so a type
				// changed through the popup is used without reloading the list.
				String[] sp = payTypeTextView.getTag().toString().split("\\|");
				if (sp != null && sp.length == 2) {
					paySOSysoNo = item.getSOSysNo();
					String payTypeId = sp[0];
					// These three ids are paid in place through payWX. Any other id opens
					// PayActivity with the order id under "PAY_DATA".
					if ("118".equals(payTypeId) || "1120001".equals(payTypeId) || "207".equals(payTypeId)) {
						payWX(payTypeId, item.getSOSysNo(), payButton);
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("PAY_DATA", item.getSOSysNo());
						IntentUtil.redirectToNextActivity(ThankYouActivity.this, PayActivity.class, bundle);
					}
				}
			}
		});
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Tapping anywhere else on the row opens the order detail screen for this order.
				bundle.putInt("myaccount orderdetail id", item.getSOSysNo());
				IntentUtil.redirectToNextActivity(ThankYouActivity.this, OrderDetailActivity.class, bundle);
			}
		});
		payTypeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label must be stored before the popup opens, because the popup's listeners
				// read its tag.
				mChangeView = payTypeTextView;
				showPopupWindow(true);
			}
		});
		return layout;
	}

	private void payWX(final String payTypeId, final int soSysNo, final TextView payButton) {
		// Runs two service calls in sequence: onlinePay is requested only if
		// onlinePayCheckoutGroupBy succeeds. Its data is then handed to the pay utility that
		// matches payTypeId.
		new MyAsyncTask<ResultData<String>>(ThankYouActivity.this) {
			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new CheckOutService().onlinePayCheckoutGroupBy(soSysNo);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (result.isSuccess()) {

					new MyAsyncTask<ResultData<String>>(ThankYouActivity.this) {
						@Override
						public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
							return new CheckOutService().onlinePay(soSysNo);
						}

						@Override
						public void onLoaded(ResultData<String> result) throws Exception {
							closeLoading();
							if (result != null) {
								if (result.isSuccess()) {

									// Tagging the button with the order id is what lets
									// broadcastReceiver hide it once payment is confirmed.
									payButton.setTag(soSysNo);
									if ("118".equals(payTypeId)) {
										WXPayUtil wxPayUtil = new WXPayUtil(ThankYouActivity.this);
										wxPayUtil.pay(result.getData());
									} else if ("1120001".equals(payTypeId)) {
										AliPayUtil aliPayUtil = new AliPayUtil(ThankYouActivity.this);
										aliPayUtil.pay(result.getData());
									} else if ("207".equals(payTypeId)) {
										VpalPayUtil vpalPayUtil = new VpalPayUtil(ThankYouActivity.this);
										vpalPayUtil.pay(result.getData());
									}

								}
								// Any non-empty message is shown as a toast, whether the pay
								// request succeeded or failed.
								if (!StringUtil.isEmpty(result.getMessage())) {
									MyToast.show(ThankYouActivity.this, result.getMessage());
								}
							}
						}
					}.executeTask();
				} else {
					// When the first call fails, loading is closed and the message shown only if a
					// message is present.
					if (!StringUtil.isEmpty(result.getMessage())) {
						closeLoading();
						MyToast.show(ThankYouActivity.this, result.getMessage());
					}
				}
			}
		}.executeTask();
	}

	/**
	 * 获取所有支付方式
	 *
	 * @param isBack
	 */
	private void showPopupWindow(final boolean isBack) {
		// On the first call, loading is shown while the pay type list is fetched, then the popup
		// is built. An empty or null list leaves mPopupWindow null, so the next tap fetches again.
		if (mPopupWindow == null) {
			showLoading(R.string.loading_message_tip);
			new MyAsyncTask<List<PayTypeInfo>>(this) {
				@Override
				public List<PayTypeInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
					return new MyOrderService().getAllPayTypeList();
				}

				@Override
				public void onLoaded(List<PayTypeInfo> result) throws Exception {
					closeLoading();

					if (result == null || result.size() <= 0)
						return;

					View view = mLayoutInflater.inflate(R.layout.selected_pay_type_list_layout, null);
					LinearLayout layout = (LinearLayout) view.findViewById(R.id.pay_layout);
					for (final PayTypeInfo item : result) {
						LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.pay_item_layout, null);
						ImageView imageView = (ImageView) itemLayout.findViewById(R.id.pay_imageview);
						TextView textView = (TextView) itemLayout.findViewById(R.id.pay_name_textview);

						ImageLoaderUtil.displayImage(item.getPayImgSrc(), imageView, R.drawable.loadingimg_s);
						textView.setText(item.getPayTypeName());
						itemLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each item listener reads mChangeView, so it acts on the row that
								// opened the popup most recently.
								String[] sp = mChangeView.getTag().toString().split("\\|");
								if (sp != null && sp.length == 2) {
									int payId = Integer.parseInt(sp[0]);
									final int soSysNo = Integer.parseInt(sp[1]);
									// Choosing the pay type the order already has makes no service
									// call and only clears mChangeView.
									if (payId != item.getPayTypeID()) {
										showLoading(R.string.loading_message_tip);
										new MyAsyncTask<ResultData<String>>(ThankYouActivity.this) {
											@Override
											public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
												return new MyOrderService().changeSOPayType(soSysNo, item.getPayTypeID());
											}

											@Override
											public void onLoaded(ResultData<String> result) throws Exception {
												closeLoading();

												if (result.isSuccess()) {
													mChangeView.setText(item.getPayTypeName());
													mChangeView.setTag(String.valueOf(item.getPayTypeID()) + "|" + String.valueOf(soSysNo));
												} else {
													if (!StringUtil.isEmpty(result.getMessage())) {
														MyToast.show(ThankYouActivity.this, result.getMessage());
													}
												}
												// The label's text and tag change only when the
												// service accepts the new type, so a failure leaves
												// the row showing the previous type.
												mChangeView = null;
											}
										}.executeTask();
									} else {
										mChangeView = null;
									}
								}
								// The popup closes right after a choice, before the
								// change-pay-type call completes.
								closePopupWindow();
							}
						});
						layout.addView(itemLayout);
					}
					// A focusable full-screen popup. isBack is applied only here, so it has no
					// effect once the window is cached.
					mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
					// setOutsideTouchable takes effect only when a background drawable is set,
					// which is why the empty BitmapDrawable is added.
					if (isBack) {
						mPopupWindow.setOutsideTouchable(true);
						mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
					}
					showPopupWindow();
				}
			}.executeTask();
		} else {
			showPopupWindow();
		}
	}

	private void showPopupWindow() {
		if (mPopupWindow != null) {
			// Acts as a toggle: a showing popup is dismissed, otherwise it is shown anchored to
			// the top of the decor view.
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				try {
					// If showing the popup throws, the exception is caught and ignored, so the tap
					// simply does nothing.
					mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
				} catch (Exception e) {
				}
			}
		}
	}

	private void closePopupWindow() {
		// Unlike showPopupWindow, this only dismisses and never shows.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}


	private void getGroupBuyOrderData(final int sysoNo) {
		// Fetches the group-buy record for the paid order and, on success, opens
		// PatchGroupDetailActivity. FROM_PAY_PAGE set to 1 marks that the screen was reached from
		// payment.
		new MyAsyncTask<ResultData<GroupbuyPayInfo>>(this) {
			@Override
			public ResultData<GroupbuyPayInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new CheckOutService().getGroupBuyOrderData(sysoNo);
			}

			@Override
			public void onLoaded(ResultData<GroupbuyPayInfo> result) throws Exception {
				if (result.isSuccess()) {
					Bundle bundle = new Bundle();
					// The group-buy id is passed as a String, while the sysno stays an int.
					bundle.putInt("GROUP_PRODUCT_SYSNO", result.getData().getGroupbuyingSysNo());
					bundle.putString("GROUP_BUYING_ID", result.getData().getGroupbuyingID() + "");
					bundle.putInt("FROM_PAY_PAGE", 1);

					IntentUtil.redirectToNextActivity(ThankYouActivity.this,PatchGroupDetailActivity.class, bundle);
				}
			}
		}.executeTask();
	}

}
