/*
 * Runs the group-buy checkout screen: it reads a group-buy id, a number, a JSON list of product
 * ids and an int flag from the launching intent, asks CheckOutService.checkoutGroup for a checkout
 * result, and renders that result through setView. Each query goes through a new CBContentResolver
 * whose onLoaded feeds setView, with a ContentStateObserver bound to the container, loading and
 * error view ids. Edits made on other screens come back through onActivityResult, or through the
 * payment callback. Each edit writes into mCheckOutContext and calls buildCheckOut, which
 * re-queries with that context and renders again. Submitting sends the same context to
 * submitCheckoutGroup and moves to ThankYouActivity on success. The render methods share mutable
 * state: mCheckOutResult, mStoreCouponInfoList, and tradeFlag/groupInt, which getItemView sets and
 * the submit click handler reads later.
 */
package com.pelmebex.app.activity.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyReceiveAddressActivity;
import com.pelmebex.app.activity.myaccount.RealNameAuthActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.cart.OrderAttachment;
import com.pelmebex.app.entity.cart.OrderGiftItem;
import com.pelmebex.app.entity.cart.OrderInfo;
import com.pelmebex.app.entity.cart.OrderItemGroup;
import com.pelmebex.app.entity.cart.OrderProductItem;
import com.pelmebex.app.entity.checkout.CheckOutContext;
import com.pelmebex.app.entity.checkout.CheckOutResult;
import com.pelmebex.app.entity.checkout.CustomerAuthenticationInfo;
import com.pelmebex.app.entity.checkout.PaySelectedData;
import com.pelmebex.app.entity.checkout.PayTypeInfo;
import com.pelmebex.app.entity.checkout.ShippingContactInfo;
import com.pelmebex.app.entity.coupon.StoreCouponInfo;
import com.pelmebex.app.entity.common.KeyValuePair;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.OnPaymentSelectListener;
import com.pelmebex.app.listener.PaymentSelectCallback;
import com.pelmebex.app.listener.PaymentSelectListener;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 团购确定订单
 */
public class GroupCheckOutActivity extends BaseActivity  {

	/**
	 * Intent extra keys. The id and number are read as strings, the product list as a JSON string
	 * of integers, and the tuangou flag as an int.
	 */
	public static final String GROUP_CHECKOUT_GROUP_BUY_ID_KEY = "GROUP_CHECKOUT_GROUP_BUY_ID";
	public static final String GROUP_CHECKOUT_GROUP_BUY_NUMBER_KEY = "GROUP_CHECKOUT_GROUP_BUY_NUMBER";
	public static final String GROUP_CHECKOUT_PRODUCT_LIST_KEY = "GROUP_CHECKOUT_PRODUCT_LIST";
	public static final String GROUP_CHECKOUT_IS_DIRECT_BUY_KEY = "GROUP_CHECKOUT_IS_DIRECT_BUY";
	public static final String GROUP_CHECKOUT_IS_TUANGOU_BUY_KEY = "GROUP_CHECKOUT_IS_TUANGOU_BUY";
    
	private LayoutInflater mLayoutInflater;
	/**
	 * Per-store coupons. setView rebuilds this list empty, setItemsView refills it, and
	 * removeUseCoupon and onActivityResult edit it. getCheckOutContext serializes it into the
	 * context before every build and submit.
	 */
	private List<StoreCouponInfo> mStoreCouponInfoList;
	/**
	 * Request parameters that persist across queries: pay type, shipping address, promotion code
	 * and point pay. getCheckOutContext also copies in the item and coupon parameters.
	 */
	private CheckOutContext mCheckOutContext;
	/**
	 * The latest successful server result. It is null until the first success, and setView
	 * replaces it only when a result reports success.
	 */
	private CheckOutResult mCheckOutResult;
	public TextView mSubmitTextView;
	/**
	 * The tag holds the agreement state. "0" means agreed (checked icon) and enables submit. Any
	 * other tag, including none, counts as not agreed.
	 */
	private ImageView mAgreedImageView;
	private LinearLayout mRealNameLayout;
	/**
	 * Replaced by a new instance on every query, in both getCheckoutData and buildCheckOut,
	 * together with mObserver.
	 */
	private CBContentResolver<ResultData<CheckOutResult>> mResolver;
	private ContentStateObserver mObserver;
	/**
	 * Reset to zero in setView, then increased in setItemsView by each store's summed coupon
	 * amounts.
	 */
	private double mTotalCouponAmount = 0d;
	private String groupBuyingId;
	private String mGroupBuyNumber;
	/**
	 * Product ids from the intent. getCheckoutData's query joins them with "-".
	 */
	private List<Integer> mProductList;
	/**
	 * Set from the tuangou extra, or 0 when the extra is absent. It is passed unchanged to
	 * checkoutGroup.
	 */
	private int tuanInt;
	/**
	 * getItemView increments this once for every rendered product whose trade type is not 3.
	 * Together with tradeFlag it decides whether real-name authentication is required before
	 * submit.
	 */
	private int groupInt = 0;
	/**
	 * Set by getItemView from the trade type of the last product it processed: true when that type
	 * is 3.
	 */
	private boolean tradeFlag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before init runs, because findView and the observer look up
		// views inside it.
		super.onCreate(savedInstanceState);
		putContentView(R.layout.group_checkout_layout, R.string.checkout_title);
		init();
		TrackHelper.track().screen("/group_checkout_layout").title("核对订单").with(getTracker());
	}

	/**
	 * The order matters. findView must run before getCheckoutData because setView uses
	 * mSubmitTextView and mAgreedImageView, and getItemView uses mRealNameLayout.
	 */
	private void init() {
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCheckOutContext = new CheckOutContext();
		getIntentData();
		findView();

		getCheckoutData();
	}

	/**
	 * 获得团购购物车id
	 */
	private void getIntentData() {
		// Missing extras leave these null, and they are passed as they are to the checkout
		// service.
		groupBuyingId = this.getIntent().getStringExtra(GROUP_CHECKOUT_GROUP_BUY_ID_KEY);
		mGroupBuyNumber = getIntent().getStringExtra(GROUP_CHECKOUT_GROUP_BUY_NUMBER_KEY);
		String json= this.getIntent().getStringExtra(GROUP_CHECKOUT_PRODUCT_LIST_KEY);
		// A missing or empty JSON extra yields an empty list, so the query sends an empty product
		// string.
		if(!StringUtil.isEmpty(json)){
			Gson gson=new Gson();
			// The TypeToken gives Gson the generic element type, so the JSON array is read as a
			// List<Integer>.
			Type type = new TypeToken<List<Integer>>(){}.getType();
			mProductList =gson.fromJson(json, type);
		}else{
			mProductList=new ArrayList<Integer>();
		}
		tuanInt=getIntent().getIntExtra(GROUP_CHECKOUT_IS_TUANGOU_BUY_KEY, 0);
	}

	private void findView() {
		mSubmitTextView = (TextView) findViewById(R.id.checkout_submit_textview);
		mRealNameLayout=(LinearLayout) findViewById(R.id.real_name_layout);
		mAgreedImageView = (ImageView) findViewById(R.id.checkout_agreed_imageview);
		// Each tap flips the agreement tag and icon, then re-checks whether submit may be enabled.
		mAgreedImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: tag "0" (agreed) becomes "1" with the off icon, and submit turns grey.
				// Tag "1" or no tag becomes "0", and submit may turn red.
				if ("0".equals(v.getTag())) {
					v.setTag("1");
					mAgreedImageView.setImageResource(R.drawable.ico_checkbox5_off);
				} else {
					v.setTag("0");
					mAgreedImageView.setImageResource(R.drawable.ico_checkbox5);
				}

				setClickSubmitOrder();
			}
		});

		// Tapping the agreement row opens AgreedActivity. Only the image above toggles the
		// agreement.
		View agreedLayout = findViewById(R.id.checkout_agreed_layout);
		agreedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.redirectToNextActivity(GroupCheckOutActivity.this, AgreedActivity.class);
			}
		});
	}

	/**
	 * 团购订单核对
	 */
	private void getCheckoutData() {
		// Initial query built from the intent data. Its result goes through setView like every
		// later rebuild.
		mResolver = new CBContentResolver<ResultData<CheckOutResult>>() {
			@Override
			public ResultData<CheckOutResult> query() throws IOException, ServiceException, BizException {
				// Joins the product ids with "-" and no trailing separator. Example: [12, 7, 30]
				// gives "12-7-30", and an empty list gives "".
				StringBuffer bufferProductId=new StringBuffer();
				for(int index=0;index<mProductList.size();index++){
					bufferProductId.append(mProductList.get(index));
					if(index!=mProductList.size()-1){
						bufferProductId.append("-");	
					}
				}
				return new CheckOutService().checkoutGroup(groupBuyingId, mGroupBuyNumber,bufferProductId.toString(),tuanInt);
			}

			@Override
			public void onLoaded(ResultData<CheckOutResult> resultData) {
				setView(resultData);
			}
		};

		// Binds a fresh observer to the root content view, the three state-view ids and the
		// resolver before the query starts.
		mObserver = new ContentStateObserver();
		mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.checkout_container_layout,
				R.id.loading, R.id.error);
		mObserver.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * Re-queries with the accumulated mCheckOutContext after any user change. It uses the same
	 * wiring as getCheckoutData but creates a new resolver and observer each call.
	 */
	private void buildCheckOut() {

		mResolver = new CBContentResolver<ResultData<CheckOutResult>>() {

			@Override
			public ResultData<CheckOutResult> query() throws IOException, ServiceException, BizException {
				// getCheckOutContext is called at query time, so the latest item parameters and
				// coupon list are folded into the request.
				return new CheckOutService().buildCheckOutGroup(getCheckOutContext());
			}

			@Override
			public void onLoaded(ResultData<CheckOutResult> resultData) {
				setView(resultData);
			}
		};

		mObserver = new ContentStateObserver();
		mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.checkout_container_layout,
				R.id.loading, R.id.error);
		mObserver.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * 提交订单
	 */
	private void submitCheckout() {
		// The loading dialog opened here is closed first thing in onLoaded.
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<Integer>>(
				this) {
			@Override
			public ResultData<Integer> callService() throws IOException, JsonParseException, BizException,
					ServiceException {
				return new CheckOutService().submitCheckoutGroup(getCheckOutContext());
			}
			
			@Override
            public void onLoaded(ResultData<Integer> result) throws Exception {
                closeLoading();
    			if (result != null) {
    				if (result.isSuccess()) {
    					Bundle bundle = new Bundle();
    					bundle.putInt("THANK_YOUT_DATA", result.getData().intValue());
    					IntentUtil.redirectToNextActivity(GroupCheckOutActivity.this, ThankYouActivity.class, bundle);
    					finish();
    				}

    				if (!StringUtil.isEmpty(result.getMessage())) {
    					MyToast.show(GroupCheckOutActivity.this, result.getMessage());
    				}
    			}
            }
		}.executeTask();
	}

	/**
	 * Before the first successful result the context goes out without item or coupon parameters.
	 * After that, each call copies the shopping item parameter and serializes the current store
	 * coupon list to a JSON array; for example, one coupon gives an array with one object.
	 */
	private CheckOutContext getCheckOutContext() {
		if(mCheckOutResult != null){
			mCheckOutContext.setShoppingItemParam(mCheckOutResult.getShoppingItemParam());
			Gson gson = new Gson();
			Type type = new TypeToken<List<StoreCouponInfo>>() {
			}.getType();
			mCheckOutContext.setStoreCouponCodeParam(gson.toJson(mStoreCouponInfoList, type));
		}
		return mCheckOutContext;
	}

	/**
	 * Renders one server response. Submit is disabled first, and only the success path can
	 * re-enable it through setSubmitOrderView.
	 */
	private void setView(ResultData<CheckOutResult> result) {

		mSubmitTextView.setClickable(false);
		mSubmitTextView.setBackgroundResource(R.color.checkout_gray_b0b0b0);
		if (result != null) {
			// The coupon list and total are cleared for every non-null result, before setItemsView
			// refills them, so entries from an earlier render are not duplicated. On a failed
			// result the list stays empty while mCheckOutResult keeps its previous data.
			mStoreCouponInfoList = new ArrayList<StoreCouponInfo>();
			mTotalCouponAmount = 0d;
			if (result.isSuccess()) {
				mCheckOutResult = result.getData();
				// The submit check runs right after mCheckOutResult is replaced, so it sees the
				// new isHasSucceed value.
				setSubmitOrderView();

				if (mCheckOutResult != null) {
					// setRealNameView runs before setItemsView, and getItemView later decides
					// whether the real-name row is visible at all.
					setRealNameView(); //实名认证
					// Pay type 0 is sent when the result has no selected pay type. This is set
					// before setPayTypeView, whose picker may change it.
					mCheckOutContext.setPayTypeID(mCheckOutResult.getSelPayType() != null ? mCheckOutResult
							.getSelPayType().getPayTypeID() : 0);
					setShippingView();
					setItemsView();
					setPayTypeView();
					setPricView();
				}
			}

			// The server message is toasted on both success and failure.
			if (!StringUtil.isEmpty(result.getMessage())) {
				MyToast.show(this, result.getMessage());
			}
			setErrorMessage(result);
		}
	}

	/**
	 * 设置错误信息
	 * 
	 * @param result
	 */
	private void setErrorMessage(ResultData<CheckOutResult> result) {

		LinearLayout mErrorLayout = (LinearLayout) findViewById(R.id.error_layout);
		if (result.getData() != null) {
			if (result.getData().getErrorMessages() != null && result.getData().getErrorMessages().size() > 0) {
				mErrorLayout.setVisibility(View.VISIBLE);
				TextView backCartTextView = (TextView) mErrorLayout.findViewById(R.id.backcart_textview);
				LinearLayout errorDetailLayout = (LinearLayout) mErrorLayout.findViewById(R.id.error_detail_layout);

				SpannableStringBuilder style = new SpannableStringBuilder();
				String label1 = getResources().getString(R.string.real_errormessage_label1);
				String label2 = getResources().getString(R.string.real_errormessage_label2);
				style.append(label1);
				style.append(label2);
				style.append(getResources().getString(R.string.real_errormessage_label3));
				// The span runs from the end of label1 to the end of label2, so only the middle
				// label is coloured. Example: lengths 4, 2 and 3 colour characters 4 to 5.
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.checkout_blue_3f9eda)),
						label1.length(), label1.length() + label2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				backCartTextView.setText(style);

				// Cleared first so repeated renders do not stack old messages.
				errorDetailLayout.removeAllViews();
				int i = 1;
				for (String msg : result.getData().getErrorMessages()) {
					View view = mLayoutInflater.inflate(R.layout.checkout_error_detail_item_layout, null);
					TextView errorDetailTextView = (TextView) view.findViewById(R.id.error_detail_textview);
					// Messages are numbered from 1. Html.fromHtml strips the markup, and
					// concatenating with a string yields plain text. Example: ["a", "b"] gives
					// "1.a" and "2.b".
					errorDetailTextView.setText(String.valueOf(i) + "." + Html.fromHtml(msg));
					errorDetailLayout.addView(view);
					i++;
				}
			} else {
				mErrorLayout.setVisibility(View.GONE);
			}

			// Checked separately from the error list, so the coupon toast appears even when there
			// are no errors.
			if (!StringUtil.isEmpty(result.getData().getApplyedCouponDesc())) {
				MyToast.show(this, result.getData().getApplyedCouponDesc());
			}
		} else {
			mErrorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置实名认证
	 */
	private void setRealNameView() {
		TextView tv=(TextView) findViewById(R.id.real_name_textview);
		// Counts as verified only when the info exists, has a positive sysNo and IDCardType 0. The
		// submit click handler uses the same test.
		if (mCheckOutResult.getCustomerAuthenticationInfo() != null&&mCheckOutResult.getCustomerAuthenticationInfo().getSysNo()>0&&mCheckOutResult.getCustomerAuthenticationInfo().getIDCardType()==0) {
			tv.setText("(已认证)");
			tv.setTextColor(getResources().getColor(R.color.checkout_blue_007ccf));
		}else{
			tv.setText("(待认证)");
			tv.setTextColor(getResources().getColor(R.color.cart_red_ef2b30));	
		}
		
		// Opens RealNameAuthActivity with request code 1 and page type 2. The updated info returns
		// as resultCode 101 in onActivityResult.
		mRealNameLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				if (mCheckOutResult != null) {
					bundle.putSerializable("REAL_NAME_AUTH_DATE",
							mCheckOutResult.getCustomerAuthenticationInfo());
					bundle.putInt("REAL_NAME_PAGE_TYPE", 2);
				}
				IntentUtil.redirectToSubActivity(GroupCheckOutActivity.this, RealNameAuthActivity.class, bundle, 1);	
			}
		});
		
	}
	/**
	 * 设置是否提交订单
	 */
	private void setSubmitOrderView() {

		// The handler reads tradeFlag and groupInt when tapped, after setItemsView has updated
		// them.
		mSubmitTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submits without authentication only when the last rendered product has trade
				// type 3 and no product with another trade type has been counted. Otherwise
				// verified real-name info is required, or a toast asks the user to authenticate.
				if(tradeFlag&&groupInt==0){
					submitCheckout();
				}else if(mCheckOutResult.getCustomerAuthenticationInfo() != null&&mCheckOutResult.getCustomerAuthenticationInfo().getSysNo()>0&&mCheckOutResult.getCustomerAuthenticationInfo().getIDCardType() == 0){
					submitCheckout();
				}else{
					MyToast.show(GroupCheckOutActivity.this, "请实名认证");
				}
			}
		});
		
		setClickSubmitOrder();
	}

	/**
	 * 设置提交是否合法
	 */
	private void setClickSubmitOrder() {
		// Submit is red and clickable only when a result exists, the server reports success and
		// the agreement tag is "0". Every other case is grey and not clickable.
		if (mCheckOutResult != null && mCheckOutResult.isHasSucceed() && "0".equals(mAgreedImageView.getTag())) {
			mSubmitTextView.setBackgroundResource(R.color.cart_red_ef2b30);
			mSubmitTextView.setClickable(true);
		} else {
			mSubmitTextView.setBackgroundResource(R.color.checkout_gray_b0b0b0);
			mSubmitTextView.setClickable(false);
		}
	}

	/**
	 * set shipping info
	 */
	private void setShippingView() {
		LinearLayout shippingLayout = (LinearLayout) findViewById(R.id.checkout_shippingaddress_layout);
		ShippingContactInfo shippingContactInfo = mCheckOutResult.getSelShippingAddress();
		// Captured for the click handler below, with 0 meaning no address is selected.
		int shipAddressSysNo=(shippingContactInfo!=null)?shippingContactInfo.getSysNo():0;
		TextView customerNameTextView = (TextView) shippingLayout.findViewById(R.id.checkout_customer_name_textview);
		TextView customerPhoneTextView = (TextView) shippingLayout.findViewById(R.id.checkout_customer_phone_textview);
		TextView customerAreaTextView = (TextView) shippingLayout.findViewById(R.id.checkout_customer_area_textview);
		TextView customerAddressTextView = (TextView) shippingLayout
				.findViewById(R.id.checkout_customer_address_textview);
		// Only an address with a positive sysNo is shown and written to the context. Otherwise
		// area and address are hidden, and the name, phone and context keep their previous values.
		if (shippingContactInfo != null && shippingContactInfo.getSysNo() > 0) {
			customerNameTextView.setText(shippingContactInfo.getReceiveName());
			// The cell phone is preferred, and the other phone is shown only when the cell phone
			// is empty.
			if (StringUtil.isEmpty(shippingContactInfo.getReceiveCellPhone())) {
				customerPhoneTextView.setText(shippingContactInfo.getReceivePhone());
			} else {
				customerPhoneTextView.setText(shippingContactInfo.getReceiveCellPhone());
			}

			if (!StringUtil.isEmpty(shippingContactInfo.getAddressArea())) {
				customerAreaTextView.setText(shippingContactInfo.getAddressArea());
				customerAreaTextView.setVisibility(View.VISIBLE);
			} else {
				customerAreaTextView.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(shippingContactInfo.getReceiveAddress())) {
				customerAddressTextView.setText(shippingContactInfo.getReceiveAddress());
				customerAddressTextView.setVisibility(View.VISIBLE);
			} else {
				customerAddressTextView.setVisibility(View.GONE);
			}

			mCheckOutContext.setShippingAddressID(shippingContactInfo.getSysNo());
		} else {
			customerAreaTextView.setVisibility(View.GONE);
			customerAddressTextView.setVisibility(View.GONE);
		}

		// Opens the address picker with the current address id and request code 1. The chosen id
		// returns as resultCode 100.
		shippingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("SHIP_ADDRESS_SYSNO", shipAddressSysNo);
				IntentUtil.redirectToSubActivity(GroupCheckOutActivity.this, MyReceiveAddressActivity.class, bundle, 1);
			}
		});
	}

	/**
	 * 
	 * set sub items view
	 */
	private void setItemsView() {
		// Cleared first because each render rebuilds every store section from scratch.
		LinearLayout itemsContainerLayout = (LinearLayout) findViewById(R.id.checkout_items_layout);
		itemsContainerLayout.removeAllViews();

		// Sub-orders are grouped by store number. Each key must contain "|" and, before it, a "^"
		// followed by an integer; otherwise the substring, index or parse step throws. Example:
		// key "s^15|a" gives prefix "s^15" and store 15.
		if (mCheckOutResult.getReturnData() != null && mCheckOutResult.getReturnData().getSubOrderList() != null
				&& mCheckOutResult.getReturnData().getSubOrderList().size() > 0) {
			// A HashMap, so the store sections appear in hash iteration order, not in the server's
			// order.
			HashMap<Integer, List<OrderInfo>> mapItems = new HashMap<Integer, List<OrderInfo>>();
			List<OrderInfo> itemValues = null;
			String storeSysNoTemp = "";
			for (KeyValuePair<String, OrderInfo> values : mCheckOutResult.getReturnData().getSubOrderList()) {
				storeSysNoTemp = values.getKey().substring(0, values.getKey().indexOf("|"));
				
				int storeSysNo = Integer.parseInt(storeSysNoTemp.split("\\^")[1]);
				// The first order seen for a store creates its list, and later orders append to
				// it.
				if (!mapItems.containsKey(storeSysNo)) {
					itemValues = new ArrayList<OrderInfo>();
					itemValues.add(values.getValue());
					mapItems.put(storeSysNo, itemValues);
				} else {
					mapItems.get(storeSysNo).add(values.getValue());
				}
			}

			Iterator<Entry<Integer, List<OrderInfo>>> it = mapItems.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, List<OrderInfo>> entryItem = (Map.Entry<Integer, List<OrderInfo>>) it.next();
				LinearLayout subItemsContainerLayout = (LinearLayout) mLayoutInflater.inflate(
						R.layout.checkout_entry_group_item_layout, null);
				TextView itemTitleTextView = (TextView) subItemsContainerLayout
						.findViewById(R.id.checkout_entry_item_title_textview);
				TextView itemNumTextView = (TextView) subItemsContainerLayout
						.findViewById(R.id.checkout_entry_item_num_textview);
				LinearLayout checkoutShipLayout = (LinearLayout) subItemsContainerLayout
						.findViewById(R.id.checkout_entry_item_ship_layout);

				int subItemsIndex = 0;
				double storeCouponAmount = 0d;
				int totalNum = 0;
				for (OrderInfo item : entryItem.getValue()) {

					// Only a store's first order sets the section title and contributes a coupon
					// entry. The title is the store name of the first product in the first item
					// group, or "" when there are no groups.
					if (subItemsIndex == 0) {
						itemTitleTextView
								.setText(item.getOrderItemGroupList() != null && item.getOrderItemGroupList().size() > 0 ? item
										.getOrderItemGroupList().get(0).getProductItemList().get(0).getStoreName()
										: "");
						if (item.getStoreCouponCodeSysNo() > 0) {
							StoreCouponInfo storeCouponInfo = new StoreCouponInfo();
							storeCouponInfo.setCouponCode(item.getStoreCouponCode());
							storeCouponInfo.setStoreSysNo(entryItem.getKey());
							mStoreCouponInfoList.add(storeCouponInfo);
						}
					}

					// Coupon amounts and product counts are summed over all of the store's orders.
					// The count label is rewritten on each pass, so it ends with the total; for
					// example, orders of 2 and 3 items show 5.
					storeCouponAmount += item.getStoreCouponAmount();
					totalNum += item.getTotalProductCount();
					itemNumTextView
							.setText(getResources().getString(R.string.checkout_totalnum_label, String.valueOf(totalNum)));

					checkoutShipLayout.addView(getItemView(item));
					subItemsIndex++;
				}

				mTotalCouponAmount += storeCouponAmount;

				itemsContainerLayout.addView(subItemsContainerLayout);
			}
		}
	}

	/**
	 * 
	 * set pay type and explain view
	 */
	private void setPayTypeView() {
		// Shows the pay type and builds the picker request. It also copies the promotion code and
		// point pay from the result into the context, so the next build or submit sends them back.
		final TextView paymentTextView = (TextView) findViewById(R.id.checkout_payment_type_textview);
		LinearLayout explainLayout = (LinearLayout) findViewById(R.id.checkout_explain_layout);
		final TextView explainTipTextView = (TextView) findViewById(R.id.checkout_explaintip_textview);

		if (mCheckOutResult.getReturnData() != null) {
			paymentTextView.setText(mCheckOutResult.getReturnData().getPayTypeName());

			paymentTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PaySelectedData paySelectedData = new PaySelectedData();
					PayTypeInfo payTypeInfo = new PayTypeInfo();
					// The result holds the pay type id as a string, parsed here; a non-numeric id
					// throws NumberFormatException.
					payTypeInfo.setPayTypeID(Integer.parseInt(mCheckOutResult.getReturnData().getPayTypeID()));
					payTypeInfo.setPayTypeName(mCheckOutResult.getReturnData().getPayTypeName());
					paySelectedData.setPayTotalAmount(mCheckOutResult.getReturnData().getCashPayAmount());
					paySelectedData.setSelectedPayTypeInfo(payTypeInfo);
					paySelectedData.setPayTypeInfoList(mCheckOutResult.getPayTypeList());

					// The listener is passed to PaySelectActivity as a Parcelable. A non-null
					// selection updates the context's pay type and triggers a rebuild.
					PaymentSelectListener listener = new OnPaymentSelectListener(new PaymentSelectCallback() {
						@Override
						public void selectedPayment(PayTypeInfo payTypeInfo) {
							if (payTypeInfo != null) {
								mCheckOutContext.setPayTypeID(payTypeInfo.getPayTypeID());
								buildCheckOut();
							}
						}
					});

					Bundle bundle = new Bundle();
					bundle.putSerializable("PAY_SELECT_DATA_SELECTED", paySelectedData);
					bundle.putParcelable("PAY_SELECT_LISTENER", listener);

					IntentUtil.redirectToSubActivity(GroupCheckOutActivity.this, PaySelectActivity.class, bundle, 1);
				}
			});

			// "-1" is sent when the server reports an applied-coupon description; otherwise the
			// result's coupon code is sent back.
			if (!StringUtil.isEmpty(mCheckOutResult.getApplyedCouponDesc())) {
				mCheckOutContext.setPromotionCode("-1");
			} else {
				mCheckOutContext.setPromotionCode(mCheckOutResult.getReturnData().getCouponCode());
			}
			mCheckOutContext.setPointPay(mCheckOutResult.getReturnData().getPointPay());
		}

		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(getResources().getString(R.string.checkout_explain_tip));
		style.append(getResources().getString(R.string.checkout_shipping_explain_value_label));

		// The first three characters of the combined text are coloured red, so the tip string must
		// be at least three characters long or setSpan throws.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cart_red_ef2b30)), 0, 3,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		explainTipTextView.setText(style);

		// Toggles the explanation panel with the tag. "0" shows it and sets the tag to "1"; any
		// other tag hides it and sets "0".
		explainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout explainTipLayout = (LinearLayout) findViewById(R.id.checkout_explaintip_layout);
				ImageView imageView = (ImageView) v.findViewById(R.id.checkout_explain_imageview);
				if ("0".equals(v.getTag())) {
					explainTipLayout.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.box_toggler_d);
					v.setTag("1");
				} else {
					explainTipLayout.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.box_toggler_b);
					v.setTag("0");
				}
			}
		});
	}

	/**
	 * set order price signal view
	 */
	private void setPricView() {

		TextView totalProductNumTextView = (TextView) findViewById(R.id.checkout_total_product_num_textview);
		TextView totalProductPriceTextView = (TextView) findViewById(R.id.checkout_total_product_price_textview);
		TextView totalFeeTextView = (TextView) findViewById(R.id.checkout_total_fee_textview);
		TextView totalShippingPriceTextView = (TextView) findViewById(R.id.checkout_total_shipping_price_textview);
		TextView soAmountTextView = (TextView) findViewById(R.id.checkout_so_amount_textview);
		TextView packageNumTextView = (TextView) findViewById(R.id.checkout_package_num_textview);

		OrderInfo mOrderInfo = mCheckOutResult.getReturnData();

		if (mOrderInfo != null) {
			totalProductNumTextView.setText(String.valueOf(mOrderInfo.getTotalItemCount()) + "件");
			totalProductPriceTextView.setText(StringUtil.priceToString(mOrderInfo.getTotalProductAmount()));
			// The tax is shown only above 50, otherwise 0. Example: 50 shows 0, and 50.01 shows
			// 50.01.
			totalFeeTextView.setText(StringUtil.priceToString(mOrderInfo.getTaxAmount() > 50d ? mOrderInfo.getTaxAmount() : 0d));
			totalShippingPriceTextView.setText(StringUtil.priceToString(mOrderInfo.getShippingAmount()));
			soAmountTextView.setText(StringUtil.priceToString(mOrderInfo.getCashPayAmount()));
			// The package count is the number of sub-orders, and 0 when the list is null.
			packageNumTextView.setText(String.valueOf((mOrderInfo.getSubOrderList() != null ? mOrderInfo.getSubOrderList().size() : 0) + "个"));
		}
	}

	/**
	 * Builds one sub-order card. As a side effect it updates tradeFlag and groupInt from every
	 * product rendered, and sets real-name row visibility from them. Example: trade types [3, 3]
	 * with groupInt at 0 leave tradeFlag true and groupInt 0, so the row is hidden. Types [1, 3]
	 * leave tradeFlag true and groupInt 1, so it stays visible.
	 */
	private View getItemView(OrderInfo info) {
		LinearLayout itemView = (LinearLayout) mLayoutInflater.inflate(R.layout.checkout_item_layout, null);
		TextView titleTextView = (TextView) itemView.findViewById(R.id.checkout_item_title_textview);
		LinearLayout productLayout = (LinearLayout) itemView.findViewById(R.id.item_product_layout);
		LinearLayout attachmentAndGiftLayout = (LinearLayout) itemView
				.findViewById(R.id.item_attachment_gift_layout);
		TextView feePriceTextView = (TextView) itemView.findViewById(R.id.item_shipping_price_textview);
		TextView taxfeePriceTextView = (TextView) itemView.findViewById(R.id.item_shipping_total_taxfee_textview);
		ImageView taxfeePrice01ImageView = (ImageView) itemView.findViewById(R.id.item_shipping_total_taxfee01_textview);
		TextView priceTextView = (TextView) itemView.findViewById(R.id.item_shipping_total_productprice_textview);
		TextView totalPriceTextView = (TextView) itemView.findViewById(R.id.item_shipping_total_price_textview);

		int index = 0;
		if (info.getOrderItemGroupList() != null && info.getOrderItemGroupList().size() > 0) {
			for (OrderItemGroup group : info.getOrderItemGroupList()) {
				if (group.getProductItemList() != null && group.getProductItemList().size() > 0) {
					index = 0;
					for (OrderProductItem item : group.getProductItemList()) {
						if(item.getProductTradeType()==3){
							tradeFlag=true;
						}else{
							groupInt++;
							tradeFlag=false;
						}
						// index restarts for every group, so only the last product of each group
						// has no divider line.
						productLayout.addView(getItemProductView(info.getTaxAmount(), item, index != group.getProductItemList().size() - 1));
						index++;
					}
				}
			}
		}
		// Evaluated after each card, so the row's visibility reflects every product rendered so
		// far.
		if(tradeFlag&&groupInt==0){
			mRealNameLayout.setVisibility(View.GONE);
		}else{
			mRealNameLayout.setVisibility(View.VISIBLE);
		}
		if (StringUtil.isEmpty(info.getShipTypeDesc())) {
			titleTextView.setVisibility(View.GONE);
		} else {
			titleTextView.setVisibility(View.VISIBLE);
		}
		titleTextView.setText(info.getShipTypeDesc());

		// The attachment/gift section appears only when either list is non-empty. Its separator
		// line also needs at least one product group above it.
		if ((info.getGiftItemList() != null && info.getGiftItemList().size() > 0)
				|| (info.getAttachmentItemList() != null && info.getAttachmentItemList().size() > 0)) {
			View attachmentAndGiftLineView = itemView.findViewById(R.id.item_attachment_gift_line_view);
			if (info.getOrderItemGroupList() != null && info.getOrderItemGroupList().size() > 0) {
				attachmentAndGiftLineView.setVisibility(View.VISIBLE);
			} else {
				attachmentAndGiftLineView.setVisibility(View.GONE);
			}

			attachmentAndGiftLayout.setVisibility(View.VISIBLE);
			LinearLayout giftLayout = (LinearLayout) itemView.findViewById(R.id.item_gift_layout);
			LinearLayout attachmentLayout = (LinearLayout) itemView.findViewById(R.id.item_attachment_layout);
			if (info.getAttachmentItemList() != null && info.getAttachmentItemList().size() > 0) {
				attachmentLayout.setVisibility(View.VISIBLE);
				for (OrderAttachment attachment : info.getAttachmentItemList()) {
					attachmentLayout.addView(getItemAttachmentView(attachment));
				}
			} else {
				attachmentLayout.setVisibility(View.GONE);
			}

			if (info.getGiftItemList() != null && info.getGiftItemList().size() > 0) {
				giftLayout.setVisibility(View.VISIBLE);
				for (OrderGiftItem giftItem : info.getGiftItemList()) {
					giftLayout.addView(getItemGiftView(giftItem));
				}
			} else {
				giftLayout.setVisibility(View.GONE);
			}
		} else {
			attachmentAndGiftLayout.setVisibility(View.GONE);
		}

		feePriceTextView.setText(StringUtil.priceToString(info.getShippingAmount()));
		// Uses the same 50 threshold as setPricView. The icon is hidden in both branches.
		if (info.getTaxAmount() > 50d) {
			taxfeePriceTextView.setText(StringUtil.priceToString(info.getTaxAmount()));
			taxfeePrice01ImageView.setVisibility(View.GONE);
		} else {
			taxfeePriceTextView.setText(StringUtil.priceToString(0d));
			taxfeePrice01ImageView.setVisibility(View.GONE);
		}
		priceTextView.setText(StringUtil.priceToString(info.getTotalProductAmount()));
		totalPriceTextView.setText(StringUtil.priceToString(info.getSOAmount()));

		return itemView;
	}

	/**
	 * Builds one product row. The divider follows isShowLine, the properties render as "key：value"
	 * rows, and the reward points show only when positive.
	 */
	private View getItemProductView(double taxfeePrice, OrderProductItem productItem, boolean isShowLine) {
		LinearLayout productItemView = (LinearLayout) mLayoutInflater.inflate(R.layout.checkout_item_product_layout,
				null);
		ImageView imageView = (ImageView) productItemView.findViewById(R.id.item_product_imageview);
		TextView titleTextView = (TextView) productItemView.findViewById(R.id.item_product_title_textview);
		TextView numTextView = (TextView) productItemView.findViewById(R.id.item_product_num_textview);
		TextView taxfeePriceTextView = (TextView) productItemView.findViewById(R.id.item_product_tax_amount_textview);
		TextView priceTextView = (TextView) productItemView.findViewById(R.id.item_product_price_textview);

		LinearLayout propertyLayout = (LinearLayout) productItemView.findViewById(R.id.item_product_property_layout);
		LinearLayout pointAndCashLayout = (LinearLayout) productItemView
				.findViewById(R.id.item_product_cash_point_layout);
		TextView pointTextView = (TextView) productItemView.findViewById(R.id.item_product_point_textview);
		TextView cashTextView = (TextView) productItemView.findViewById(R.id.item_product_cash_textview);

		View productLineView = productItemView.findViewById(R.id.item_product_line_view);
		if (isShowLine) {
			productLineView.setVisibility(View.VISIBLE);
		} else {
			productLineView.setVisibility(View.GONE);
		}

		ImageLoaderUtil.displayImage(productItem.getDefaultImage(), imageView, R.drawable.loadingimg_s);
		titleTextView.setText(productItem.getProductName());
		// The count label uses getQuantity, while the price below uses getUnitQuantity.
		numTextView.setText("x" + String.valueOf(productItem.getQuantity()));
		propertyLayout.removeAllViews();
		if (productItem.getSplitGroupPropertyDescList() != null && productItem.getSplitGroupPropertyDescList().size() > 0) {
			propertyLayout.setVisibility(View.VISIBLE);
			for (KeyValuePair<String, String> keyValuePair : productItem.getSplitGroupPropertyDescList()) {
				LinearLayout propertyItemLayout = (LinearLayout) mLayoutInflater.inflate(
						R.layout.cart_group_property_item_layout, null);
				TextView propertyItemTextView = (TextView) propertyItemLayout
						.findViewById(R.id.cart_group_property_item_textview);
				propertyItemTextView.setText(keyValuePair.getKey() + "：" + keyValuePair.getValue());
				propertyLayout.addView(propertyItemLayout);
			}
		} else {
			propertyLayout.setVisibility(View.GONE);
		}

		// The point/cash row appears only for a positive point total. The cash text is filled from
		// the same point value and then hidden.
		if (productItem.getTotalRewardedPoint() > 0) {
			pointAndCashLayout.setVisibility(View.VISIBLE);
			pointTextView.setText(getResources().getString(R.string.cart_vendor_product_award_points,
					String.valueOf(productItem.getTotalRewardedPoint())));
			cashTextView.setText(getResources().getString(R.string.cart_vendor_product_cash_back,
					String.valueOf(productItem.getTotalRewardedPoint())));
			cashTextView.setVisibility(View.GONE);
		} else {
			pointAndCashLayout.setVisibility(View.GONE);
		}

		// The price is unit price times unit quantity. Example: 12.5 × 2 gives 25.
		priceTextView.setText(getResources().getString(R.string.checkout_suborder_product_label,
				StringUtil.priceToString(productItem.getUnitPrice() * productItem.getUnitQuantity())));

		return productItemView;
	}

	/**
	 * add gift item view
	 * 
	 * @param gift
	 * @return
	 */
	private LinearLayout getItemGiftView(OrderGiftItem gift) {
		LinearLayout giftItemView = (LinearLayout) mLayoutInflater.inflate(R.layout.checkout_item_product_gift_layout,
				null);
		TextView typeTextView = (TextView) giftItemView.findViewById(R.id.item_product_gift_type_textview);
		TextView titleTextView = (TextView) giftItemView.findViewById(R.id.item_product_gift_title_textview);
		TextView numTextView = (TextView) giftItemView.findViewById(R.id.item_product_gift_num_textview);
		typeTextView.setText("[赠品]");
		titleTextView.setText(gift.getProductName());
		numTextView.setText(getResources().getString(R.string.cart_take_gift_quantity,
				String.valueOf(gift.getUnitQuantity())));
		return giftItemView;
	}

	/**
	 * 添加附件
	 * 
	 * @param attachment
	 * @return
	 */
	private LinearLayout getItemAttachmentView(OrderAttachment attachment) {
		LinearLayout attachmentItemView = (LinearLayout) mLayoutInflater.inflate(
				R.layout.checkout_item_product_gift_layout, null);
		TextView typeTextView = (TextView) attachmentItemView.findViewById(R.id.item_product_gift_type_textview);
		TextView titleTextView = (TextView) attachmentItemView.findViewById(R.id.item_product_gift_title_textview);
		TextView numTextView = (TextView) attachmentItemView.findViewById(R.id.item_product_gift_num_textview);
		typeTextView.setText("[附件]");
		titleTextView.setText(attachment.getProductName());
		numTextView.setText(getResources().getString(R.string.cart_take_gift_quantity,
				String.valueOf(attachment.getUnitQuantity())));
		return attachmentItemView;
	}

	/**
	 * Removes the first coupon entry whose store number matches. No match leaves the list
	 * unchanged. The removal happens after the loop, so the list is not modified while it is being
	 * iterated.
	 */
	private void removeUseCoupon(int storeSysNo) {
		int indexOfStoreCouponInfo = -1;
		for (StoreCouponInfo info : mStoreCouponInfoList) {
			if (info.getStoreSysNo() == storeSysNo) {
				indexOfStoreCouponInfo = mStoreCouponInfoList.indexOf(info);
				break;
			}
		}

		if (indexOfStoreCouponInfo >= 0) {
			mStoreCouponInfoList.remove(indexOfStoreCouponInfo);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			int shipAddresssID = 0, pointPay = 0;
			switch (resultCode) {
			// Cases 100, 300 and 200 each store one returned value (address id, coupon code, point
			// pay) in the context and rebuild.
			case 100:
				shipAddresssID = data.getIntExtra("SHIP_ADDRESS_RESULT_DATA", 0);
				mCheckOutContext.setShippingAddressID(shipAddresssID);
				buildCheckOut();
				break;
			case 300:
				String coupon = data.getStringExtra("USE_COUPON_RESULT_DATA");
				mCheckOutContext.setPromotionCode(coupon);
				buildCheckOut();
				break;
			case 200:
				pointPay = data.getIntExtra("USE_POINT_RESULT_DATA", 0);
				mCheckOutContext.setPointPay(pointPay);
				buildCheckOut();
				break;
			// Store number 0 or a missing extra does nothing. Otherwise that store's coupon is
			// dropped and the checkout rebuilt.
			case 801:
				int storeSysNo = data.getIntExtra("STORE_COUPON_LIST_RESULT_DATA", 0);
				if (storeSysNo > 0) {
					removeUseCoupon(storeSysNo);
					buildCheckOut();
				}
				break;
			// Replaces the store's coupon: the old entry is removed first, and the new one is
			// added only when its code is non-empty, so an empty code just clears it.
			case 802:
				StoreCouponInfo storeCouponInfo = (StoreCouponInfo) data
						.getSerializableExtra("STORE_COUPON_LIST_RESULT_DATA");
				if (storeCouponInfo != null) {
					removeUseCoupon(storeCouponInfo.getStoreSysNo());
					if (!StringUtil.isEmpty(storeCouponInfo.getCouponCode()))
						mStoreCouponInfoList.add(storeCouponInfo);
					buildCheckOut();
				}
				break;
			// Updates the auth info and label locally without a rebuild; the label colour is not
			// changed. Execution then continues into default, which only breaks.
			case 101:
			    CustomerAuthenticationInfo result = (CustomerAuthenticationInfo)data.getSerializableExtra("REAL_NAME_RETURN_RESULT");
			    if (result != null && result.getSysNo() > 0) {
			        mCheckOutResult.setCustomerAuthenticationInfo(result);
			        TextView tv=(TextView) findViewById(R.id.real_name_textview);
			        tv.setText("(已认证)");
			    }
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
