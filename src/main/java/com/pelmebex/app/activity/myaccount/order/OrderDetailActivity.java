/*
 * Shows one order's details, chosen by an int id passed in the launching intent. onCreate reads
 * the id, records a screen view, wires the fare icon, builds the price popup and starts an
 * asynchronous query through a CBContentResolver. When a non-null result arrives, onLoaded stores
 * it in mOrderDetailInfo and calls setContentView, which fills each section of the layout in turn.
 * Every fill method reads mOrderDetailInfo, so they only run after a successful load. Returning
 * from any launched activity refetches the order.
 */
package com.pelmebex.app.activity.myaccount.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.RealNameAuthActivity;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.order.MyOrderAmountInfo;
import com.pelmebex.app.entity.myaccount.order.MyOrderDetailsInfo;
import com.pelmebex.app.entity.myaccount.order.MyOrderItem;
import com.pelmebex.app.entity.myaccount.order.MyOrderPaymentInfo;
import com.pelmebex.app.entity.myaccount.order.MyOrderShipTypeInfo;
import com.pelmebex.app.entity.myaccount.order.ProductGroupProperty;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.TextViewMultilineEllipse;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyOrderService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 我的订单 详情
 */
public class OrderDetailActivity extends BaseActivity {
	/**
	 * Intent extra key for the order id; callers must put an int under it, and a missing key
	 * yields 0, which is then queried as the order id.
	 */
	public static final String MYACCOUNT_ORDERDETAIL_ID = "myaccount orderdetail id";
	private static final int MYACCOUNT_ORDERDETAIL_REQUEST_KEY = 12;
	private int mOrderID;
	private LayoutInflater mLayoutInflater = null;
	private CBContentResolver<MyOrderDetailsInfo> mOrderDetailResolver = null;
	private MyOrderDetailsInfo mOrderDetailInfo = null;
	/**
	 * Set in onActivityResult: true only when the returned result code is 1.
	 */
	private Boolean mCancelOrderSuccess = false;
	public static final String CANCEL_ORDER_SUCESS = "cancel_order_sucess";
	private PopupWindow mPopupWindow; // 价格说明pop
	private View mPopupWindowView;// 运费pop layout view
	/**
	 * Anchor view for the price popup; its screen position decides where showPopupWindow places
	 * the popup.
	 */
	private TextView bottomFareAmoutImg;// 运费右侧 ”!" 对象图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before findViews, because every findViewById below looks up views in this
		// layout.
		putContentView(R.layout.myaccount_orderdetail, R.string.orderdetail_title);
		Bundle bundle = getIntent().getExtras();
		// getInt falls back to 0 when the key is absent, and that 0 is sent to the service as-is.
		mOrderID = bundle.getInt(MYACCOUNT_ORDERDETAIL_ID, 0);
		// Assigned before setPopwindowView and before any row is inflated, since both use it.
		mLayoutInflater = getLayoutInflater();
		// The order id is part of the tracked screen path, so each order is reported as its own
		// screen.
		TrackHelper.track().screen("/myaccount_orderdetail/" + mOrderID).title("订单详情").with(getTracker());
		findViews();
		requestOrderDetailData();
		setPopwindowView();
	}

	private void findViews() {
		bottomFareAmoutImg = (TextView) findViewById(R.id.myaccount_orderdetail_bottom_fare_amout_img);
		// Tapping the fare icon opens the price explanation popup.
		bottomFareAmoutImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dismisses the popup whenever the activity comes back to the foreground, so it is not
		// left open over a refreshed page.
		closePopupWindow();
	}

	private void setPopwindowView() {
		// The null check ensures the layout is inflated and the PopupWindow is created only once.
		if (mPopupWindowView == null) {
			mPopupWindowView = mLayoutInflater.inflate(R.layout.price_detail_layout,
					null);
			// Sized to its content and focusable, so it takes input while shown.
			mPopupWindow = new PopupWindow(mPopupWindowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setOutsideTouchable(true);
			// Set together with outside-touchable so that a touch outside the popup dismisses it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}

	private void requestOrderDetailData() {
		// A new resolver replaces the old one on each call; query fetches the details with a fixed
		// first argument of 0 and the current order id.
		mOrderDetailResolver = new CBContentResolver<MyOrderDetailsInfo>() {
			@Override
			public MyOrderDetailsInfo query() throws IOException, ServiceException, BizException {
				MyOrderService myOrderService = new MyOrderService();
				return myOrderService.getOrderDetails(0, mOrderID);
			}

			@Override
			public void onLoaded(MyOrderDetailsInfo result) {
				// A null result changes nothing, so views and data from an earlier load stay on
				// screen.
				if (result != null) {
					mOrderDetailInfo = result;
					setContentView();
				}
			}
		};
		ContentStateObserver observer = new ContentStateObserver();
		// Handed the root content view plus the ids of the scroll view, loading view and error
		// view it works with.
		observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.myaccount_orderdetail_scrollview, R.id.loading, R.id.error);
		observer.setResolver(mOrderDetailResolver);
		mOrderDetailResolver.setVisible(true);
		mOrderDetailResolver.startQuery();
	}

	/**
	 * An overload with no arguments, distinct from Activity.setContentView; the call order only
	 * matters in that each step reads the already-loaded mOrderDetailInfo.
	 */
	private void setContentView() {
		setOrderStatusInfo();
		setShippingAddressInfo();
		setRealNameInfo();
		setSellerNameInfo();
		setShippingType();
		setPaymentInfo();
		setProductInfo();
		setMemo();
		setAmountInfo();
		setButtons();
	}

	// 卖家名称
	private void setSellerNameInfo() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.myorder_store_layout);
		TextView orderSellerName = (TextView) findViewById(R.id.myorder_seller_name);
		// The store row shows the store name and, when tapped, opens the store screen with the
		// store number under the key the target reads.
		orderSellerName.setText(mOrderDetailInfo.getStoreName());
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle StoreBundle = new Bundle();
				StoreBundle.putInt("STROE_NO", mOrderDetailInfo.getStoreSysNo());
				IntentUtil.redirectToNextActivity(OrderDetailActivity.this, MyNewStoreActivity.class, StoreBundle);
			}
		});
	}

	// 订单号和订单状态
	private void setOrderStatusInfo() {
		TextView orderNumberTextView = (TextView) findViewById(R.id.myaccount_orderdetail_sonumber_textview);
		TextView orderStatusTextView = (TextView) findViewById(R.id.myaccount_orderdetail_status_textview);
		// Shows the id this screen was opened with, not a number taken from the response.
		orderNumberTextView.setText("订单号：" + String.valueOf(mOrderID));
		orderStatusTextView.setText(mOrderDetailInfo.getStatus());
	}

	// 收货地址
	private void setShippingAddressInfo() {
		TextView myaccountMyorderDetailContractTextView = (TextView) findViewById(R.id.myaccount_myorder_detail_contract_textview);
		TextView myaccountMyorderDetailPhoneTextView = (TextView) findViewById(R.id.myaccount_myorder_detail_phone_textview);
		TextView myaccountMyorderDetailAreaTextView = (TextView) findViewById(R.id.myaccount_myorder_detail_address_area_textview);
		TextView myaccountMyorderDetailAddressTextView = (TextView) findViewById(R.id.myaccount_myorder_detail_addr_textview);

		// The contact is trimmed only when present; otherwise the view keeps its layout text.
		if (mOrderDetailInfo.getReceiveContact() != null) {
			myaccountMyorderDetailContractTextView.setText(mOrderDetailInfo.getReceiveContact().trim());
		}

		// Mobile and landline numbers are joined with a single space in one view.
		myaccountMyorderDetailPhoneTextView.setText(mOrderDetailInfo.getReceiveCellPhone() + " "+mOrderDetailInfo.getReceivePhone());
		myaccountMyorderDetailAreaTextView.setText(mOrderDetailInfo.getReceiveAreaName());
		myaccountMyorderDetailAddressTextView.setText(mOrderDetailInfo.getReceiveAddress());
	}

	// 运送方式
	private void setShippingType() {
		TextView myaccountMyorderDetailShippingTypeTextView = (TextView) findViewById(R.id.myaccount_myorder_detail_shipping_type_textview);
		MyOrderShipTypeInfo myOrderShipTypeInfo = mOrderDetailInfo.getShipTypeInfo();
		if (myOrderShipTypeInfo != null) {
			myaccountMyorderDetailShippingTypeTextView.setText(myOrderShipTypeInfo.getShipTypeName());
		}
		TextView shiptypeFee = (TextView) findViewById(R.id.myorder_shiptype_fee);
		MyOrderAmountInfo myOrderAmountInfo = mOrderDetailInfo.getAmountInfo();
		// Three cases: a non-zero ship price shows the label plus the formatted price; a zero
		// price shows the formatted free-shipping label; null amount info leaves the view
		// untouched.
		if(myOrderAmountInfo!=null && myOrderAmountInfo.getShipPrice()!=0){
			shiptypeFee.setText(getResources().getString(R.string.checkout_total_shipping_price_label) + StringUtil.priceToString(myOrderAmountInfo.getShipPrice()));
		}else if(myOrderAmountInfo!=null){
			shiptypeFee.setText(getResources().getString(R.string.myaccount_orderdetail_bottom_shippingfee_label, "免运费及服务费"));
		}
		View shipTraceView = findViewById(R.id.myorder_order_trace);
		// 运送方式栏，点击跳转订单跟踪页面
		shipTraceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle orderTraceBundle = new Bundle();
				orderTraceBundle.putInt("ORDER_TRACE_SO_NUMBER_STRING", mOrderDetailInfo.getSONumber());
				orderTraceBundle.putString("OrderDate", mOrderDetailInfo.getOrderDate());
				orderTraceBundle.putString("SELLER_NAME", mOrderDetailInfo.getSellerName());
				// The ship type name is null when the order has no ship type info.
				orderTraceBundle.putString("SHIP_TYPE_NAME", mOrderDetailInfo.getShipTypeInfo() != null ? mOrderDetailInfo.getShipTypeInfo().getShipTypeName() : null);
				orderTraceBundle.putString("SHIP_TRACKING_NUMBER", mOrderDetailInfo.getTrackingNumber());
				orderTraceBundle.putInt("OrderStatusProgressStep", mOrderDetailInfo.getOrderStatusProgressStep());
				// Uses the trade type of the first master item, so the master item list must hold
				// at least one item or get(0) throws.
				orderTraceBundle.putInt("PRODUCT_TRADE_TYPE", ((MyOrderItem) mOrderDetailInfo.getMasterItemList().get(0)).getProductTradeType());
				IntentUtil.redirectToNextActivity(OrderDetailActivity.this, OrderTraceActivity.class, orderTraceBundle);
			}
		});
	}

	private void setRealNameInfo() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.myorder_realname_layout);
		// The handler checks mOrderDetailInfo for null because the row can be tapped before the
		// query finishes.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOrderDetailInfo != null) {
					Bundle IdentityBundle = new Bundle();
					// Opens the real-name screen with the fixed page type 3 and the customer's
					// authentication info as a serializable extra.
					IdentityBundle.putInt("REAL_NAME_PAGE_TYPE", 3);
					IdentityBundle.putSerializable("REAL_NAME_AUTH_DATE", mOrderDetailInfo.getCustomerAuthenticationInfo());
					IntentUtil.redirectToNextActivity(OrderDetailActivity.this, RealNameAuthActivity.class, IdentityBundle);
				}
			}
		});
	}
	/**
	 * 支付方式
	 */
	private void setPaymentInfo() {
		TextView myaccountMyorderDetailPayTypeTextview = (TextView) findViewById(R.id.myaccount_myorder_detail_pay_type_textview);
		TextView myaccountMyorderDetailPayMentNameTextView = (TextView) findViewById(R.id.myaccount_myorder_detail_pay_mentname_textview);
		MyOrderPaymentInfo myOrderPaymentInfo = mOrderDetailInfo.getPayTypeInfo();
		// When payment info exists, the type name is shown and the payment name view is always
		// cleared.
		if (myOrderPaymentInfo != null) {
			myaccountMyorderDetailPayTypeTextview.setText(myOrderPaymentInfo.getPayTypeName());
			myaccountMyorderDetailPayMentNameTextView.setText("");
		}

	}

	// 商品信息
	private void setProductInfo() {
		LinearLayout productInfolayout = (LinearLayout) findViewById(R.id.myaccount_orderdetail_product_item_layout);

		List<MyOrderItem> productInfos = mOrderDetailInfo.getItemList();
		// With a null or empty list the old rows stay, because removeAllViews runs only inside
		// this branch.
		if (productInfos != null && productInfos.size() > 0) {

			// Clearing first keeps a reload after onActivityResult from adding rows twice.
			productInfolayout.removeAllViews();
			// Divider height of 1dp and indent of 40dp, converted to pixels once for the whole
			// loop.
			int height = DisplayUtil.getPxByDp(this, 1);
			int leftMargin = DisplayUtil.getPxByDp(this, 40);
			for (int i = 0; i < productInfos.size(); i++) {
				MyOrderItem productInfo = productInfos.get(i);
				// 分割线操作
				Boolean mMainProduct = false;
				Boolean mSendGift = false;
				Boolean mBuyGift = false;
				// Looks one item ahead: the next item's type decides the divider drawn after the
				// current one, and the last item never gets a divider.
				if (i + 1 < productInfos.size()) {
					MyOrderItem mNextProductInfo = productInfos.get(i + 1);
					if (mNextProductInfo.getProductType() == 0) {
						mMainProduct = true;
					} else if (mNextProductInfo.getProductType() == 6) {
						mSendGift = true;
					} else {
						mBuyGift = true;
					}
				}
				// Marks a current item of type 6 so a run of consecutive type-6 items gets no
				// dividers between them.
				Boolean mPreSendGift = false;
				if (productInfo.getProductType() == 6) {
					mPreSendGift = true;
				}
				// Type 0 uses the full product cell. A divider follows whenever a next item
				// exists: full width if the next is type 0, otherwise indented 40dp. Example with
				// types [0, 6, 6, 0, 5]: item 0 gets an indented line; item 1 gets none, since
				// both it and the next are type 6; item 2 gets a full line, since the next is type
				// 0; item 3 gets an indented line; item 4 is last and gets none.
				if (productInfo.getProductType() == 0) {
					View teamProductItemLayout = addProductView(productInfo);
					productInfolayout.addView(teamProductItemLayout);
					if (mMainProduct || mSendGift || mBuyGift) {
						int currentLeftMargin = 0;// 主商品
						if (!mMainProduct) {
							currentLeftMargin = leftMargin;
						}
						View splitLine = generateLine(height, currentLeftMargin);
						productInfolayout.addView(splitLine);
					}
				} else {
					View teamProductItemLayout = null;
					// Type 5 gets the attachment label and every other non-zero type the gift
					// label; both draw a full-width divider only before a type-0 item, or before a
					// type-6 item when the current one is not type 6.
					if (productInfo.getProductType() == 5) {
						teamProductItemLayout = addGiftAndAttachment(R.string.cart_vendor_name_attach, productInfo);
						productInfolayout.addView(teamProductItemLayout);
						if (mMainProduct || (!mPreSendGift && mSendGift)) {
							View splitLine = generateLine(height, 0);
							productInfolayout.addView(splitLine);
						}
					} else {
						teamProductItemLayout = addGiftAndAttachment(R.string.cart_vendor_name_gift, productInfo);
						productInfolayout.addView(teamProductItemLayout);
						if (mMainProduct || (!mPreSendGift && mSendGift)) {
							View splitLine = generateLine(height, 0);
							productInfolayout.addView(splitLine);
						}
					}
				}
			}
		}
	}

	// 生成一个分割线
	private View generateLine(int height, int leftMargin) {
		View splitLine = new View(this);
		// Full parent width, the given pixel height and left margin, coloured by a color resource.
		LinearLayout.LayoutParams mTeamLine1LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
		mTeamLine1LayoutParams.leftMargin = leftMargin;
		splitLine.setLayoutParams(mTeamLine1LayoutParams);
		splitLine.setBackgroundResource(R.color.home_shortcut_line);
		return splitLine;
	}

	private View addProductView(final MyOrderItem productInfo) {
		// 购买商品
		View cartProductItemLayout = mLayoutInflater.inflate(R.layout.myaccount_orderdetail_product_cell, null);
		// Tapping a product row opens that product's detail page by its system number.
		cartProductItemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ProductUtil.goProductDetail(OrderDetailActivity.this, productInfo.getProductSysNo());
			}
		});

		ImageView productImageView = (ImageView) cartProductItemLayout.findViewById(R.id.checkout_product_image);
		String url = ImageUrlUtil.getImageUrl(productInfo.getDefaultImage());
		// The image is requested only for a non-null URL, with a placeholder drawable shown while
		// loading.
		if (url != null) {
			ImageLoaderUtil.displayImage(url, productImageView, R.drawable.loadingimg_m);
		}

		TextViewMultilineEllipse productTitleTextView = (TextViewMultilineEllipse) cartProductItemLayout.findViewById(R.id.checkout_product_title_text);
		// Titles are limited to three lines by the custom ellipsizing view.
		productTitleTextView.setMaxLines(3);
		productTitleTextView.setText(productInfo.getProductTitle());

		TextView productNumTextView = (TextView) cartProductItemLayout.findViewById(R.id.checkout_product_num_text);
		// Quantity text is set only when positive; otherwise the layout's default text stays.
		if (productInfo.getQuantity() > 0) {
			productNumTextView.setText("x" + productInfo.getQuantity());
		}

		LinearLayout productPropertyLayout = (LinearLayout) cartProductItemLayout.findViewById(R.id.checkout_product_property);
		if (productInfo.getProductGroupPropertyList() != null && productInfo.getProductGroupPropertyList().size() > 0) {

			// Each grouped property becomes a grey 12sp text, "description：value" plus two
			// trailing spaces, appended in list order.
			for (ProductGroupProperty productProperty : productInfo.getProductGroupPropertyList()) {
				TextView mValueDescriptionTextVoew = new TextView(this);
				/* 商品desc字体颜色 */
				mValueDescriptionTextVoew.setTextColor(Color.rgb(153, 153, 153));
				mValueDescriptionTextVoew.setTextSize(12);
				mValueDescriptionTextVoew.setText(productProperty.getPropertyDescription() + "：" + productProperty.getValueDescription() + "  ");
				productPropertyLayout.addView(mValueDescriptionTextVoew);
			}
		}

		TextView currentPriceTextView = (TextView) cartProductItemLayout.findViewById(R.id.checkout_product_current_price_text);
		// Unit price and tariff are formatted by the same price helper and shown with fixed
		// prefixes.
		currentPriceTextView.setText("货款" + StringUtil.priceToString(productInfo.getPrice()));
		TextView currentTaxTextView = (TextView) cartProductItemLayout.findViewById(R.id.checkout_product_current_tax_text);
		currentTaxTextView.setText("(税)" + StringUtil.priceToString(productInfo.getTariffAmt()));
		return cartProductItemLayout;

	}

	/**
	 * giftType is a string resource id used as the row's label; a null title becomes an empty
	 * string, and the quantity is shown even when zero.
	 */
	private View addGiftAndAttachment(int giftType, MyOrderItem myOrderItem) {
		LinearLayout cartGiftCell = (LinearLayout) mLayoutInflater.inflate(R.layout.myaccount_orderdetail_item_gift_cell, null);
		TextView mGiftTextView = (TextView) cartGiftCell.findViewById(R.id.cart_vendor_product_item_gift_textview);
		TextView mGiftTitleTextView = (TextView) cartGiftCell.findViewById(R.id.cart_vendor_product_item_gift_title_textview);
		TextView mGiftNumTextView = (TextView) cartGiftCell.findViewById(R.id.cart_vendor_product_item_gift_num_textview);
		mGiftTextView.setText(getResources().getString(giftType));
		mGiftTitleTextView.setText(myOrderItem.getProductTitle() != null ? myOrderItem.getProductTitle().trim() : "");
		mGiftNumTextView.setText("x" + String.valueOf(myOrderItem.getQuantity()));
		return cartGiftCell;
	}

	private void setMemo() {
		// The memo view is written only for a non-empty memo; otherwise it keeps its layout text.
		if (!StringUtil.isEmpty(mOrderDetailInfo.getMemo())) {
			TextView mMermoTextView = (TextView) findViewById(R.id.myaccount_orderdetail_memo);
			mMermoTextView.setText(mOrderDetailInfo.getMemo());
		}
	}

	private void setAmountInfo() {
		MyOrderAmountInfo amountInfo = mOrderDetailInfo.getAmountInfo();
		if (amountInfo != null) {
			TextView productPriceTextView = (TextView) findViewById(R.id.myaccount_orderdetail_bottom_product_amout_value);
			TextView fareTotalAmt = (TextView) findViewById(R.id.myaccount_orderdetail_bottom_fare_amout_value);
			TextView taxTextView = (TextView) findViewById(R.id.myaccount_orderdetail_bottom_tax_amout_value);
			TextView couponTotalAmt = (TextView) findViewById(R.id.myaccount_orderdetail_bottom_coupon_amout_value);
			TextView rebateTotalAmt = (TextView) findViewById(R.id.myaccount_orderdetail_bottom_rebate_amout_value);
			TextView totalPriceTextView = (TextView) findViewById(R.id.myaccount_orderdetail_bottom_pay_amout_value);
			// 交易类型为3时隐藏税费栏
			if (((MyOrderItem) mOrderDetailInfo.getMasterItemList().get(0)).getProductTradeType() == 3) {
				findViewById(R.id.myaccount_orderdetail_bottom_tax_amout_layout).setVisibility(android.view.View.GONE);
			}

			productPriceTextView.setText(StringUtil.priceToString(amountInfo.getSOAmt()));
			fareTotalAmt.setText(StringUtil.priceToString((amountInfo.getShipPrice())));
			taxTextView.setText(StringUtil.priceToString(mOrderDetailInfo.getTax()) + ")");
			// A positive promotion amount gets a leading minus, e.g. 10 becomes "-" plus the
			// formatted 10; zero or negative values are formatted as they are.
			if (mOrderDetailInfo.getPromotionAmt() > 0) {
				couponTotalAmt.setText("-" + StringUtil.priceToString(mOrderDetailInfo.getPromotionAmt()));
			} else {
				couponTotalAmt.setText(StringUtil.priceToString(mOrderDetailInfo.getPromotionAmt()));
			}

			// A negative discount, e.g. -5, becomes "-" plus the formatted 5; zero or positive
			// values are negated before formatting, so 5 is passed as -5.
			if (amountInfo.getDiscountAmt() < 0) {
				rebateTotalAmt.setText("-" + StringUtil.priceToString(Math.abs(amountInfo.getDiscountAmt())));
			} else {
				rebateTotalAmt.setText(StringUtil.priceToString(-(amountInfo.getDiscountAmt())));
			}

			// The total shown is the order's real paid amount, not a sum of the rows above.
			totalPriceTextView.setText(StringUtil.priceToString(mOrderDetailInfo.getRealPayAmt()));
		}
	}

	// 底部按钮区域
	private void setButtons() {
		Button mCustomerTellBtn = (Button) findViewById(R.id.myaccount_orderdetail_button_customer_tell);
		mCustomerTellBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String string_phoneNum = "400-000-0000";
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				Intent intent_network = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + string_phoneNum));
				startActivity(intent_network);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refetches the order on every result, whatever the request or result code, so changes
		// made in the launched screen appear here.
		requestOrderDetailData();
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode:1=取消订单成功
		switch (resultCode) {
		case 1:
			mCancelOrderSuccess = true;
			break;
		default:
			mCancelOrderSuccess = false;
			break;
		}
	}

	private void showPopupWindow() {
		if (mPopupWindow != null) {
			try {
				// 在运费图标上方显示价格说明
				int[] location = new int[2];
				bottomFareAmoutImg.getLocationOnScreen(location);
				// x is half the icon width minus half of 88dp; y is the icon's top on screen minus
				// 140dp. At density 2, with a 40px-wide icon whose top is at 1000px, x = 20 - 88 =
				// -68 and y = 1000 - 280 = 720.
				int x = (bottomFareAmoutImg.getWidth() / 2) - (DisplayUtil.getPxByDp(OrderDetailActivity.this, 88) / 2);
				int y = location[1] - DisplayUtil.getPxByDp(OrderDetailActivity.this, 140);
				mPopupWindow.showAtLocation(bottomFareAmoutImg, Gravity.NO_GRAVITY, x, y);

			} catch (Exception e) {
			}
		}
	}

	private void closePopupWindow() {
		// Dismisses only a popup that exists and is currently showing.
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

}
