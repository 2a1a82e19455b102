/*
 * Shows the order-review page for the current cart and submits it as an order. Data arrives as a
 * CheckOutResult, first from a plain checkout call and then from buildCheckOut, which sends
 * mCheckOutContext. setView redraws every section from that result, and the section builders write
 * the address, payment type, coupon code, points and per-store coupons back into mCheckOutContext.
 * Child pages return choices through onActivityResult, which edits the context or the store coupon
 * list and requests a rebuild. The submit button is enabled only after a successful result while
 * the agreement box is in its agreed state, and submitting sends the same context.
 */
package com.pelmebex.app.activity.checkout;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.cart.CartActivity;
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
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.OnPaymentSelectListener;
import com.pelmebex.app.listener.PaymentSelectCallback;
import com.pelmebex.app.listener.PaymentSelectListener;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DisplayUtil;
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
import java.util.List;
import java.util.Map;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 结算
 * 
 * @File CheckOutActivity.java
 *
 * @Package com.pelmebex.app.activity.checkout
 *
 */
public class CheckOutActivity extends BaseActivity {

	/**
	 * Inflates every dynamically built row, the error lines and the price popup; it is set in init
	 * before any of those are built.
	 */
	private LayoutInflater mLayoutInflater;
	/**
	 * setClickSubmitOrder enables and colors this button; setView greys and disables it at the
	 * start of each redraw.
	 */
	public TextView mSubmitTextView;
	/**
	 * Its tag holds "0" or "1", and only "0" lets setClickSubmitOrder enable the submit button.
	 */
	private ImageView mAgreedImageView;// 接收协议image
	private LinearLayout mRealNameLayout;// 实名认证
	/**
	 * Replaced on every load; each instance passes its result to setView through onLoaded.
	 */
	private CBContentResolver<ResultData<CheckOutResult>> mResolver;
	private ContentStateObserver mObserver;
	/**
	 * Request parameters sent by buildCheckOut and submitCheckout. One instance lives as long as
	 * the activity, so earlier choices carry over to later rebuilds unless something overwrites
	 * them.
	 */
	private CheckOutContext mCheckOutContext;
	/**
	 * Set only from a successful result. Click listeners read it when tapped, not when installed,
	 * so they use the latest result.
	 */
	private CheckOutResult mCheckOutResult;
	/**
	 * Sum of the store coupon amounts of all sub-orders; setView resets it and setItemsView adds
	 * to it.
	 */
	private double mTotalCouponAmount = 0;
	/**
	 * Collects store coupon error texts during setItemsView so setErrorMessage can show them in
	 * one toast; setView creates a new buffer before each redraw.
	 */
	private StringBuffer mStoreCouponErrorMessage;
	/**
	 * Holds at most one coupon entry per store in normal use. setItemsView fills it,
	 * onActivityResult edits it, and getCheckOutContext sends it as JSON.
	 */
	private List<StoreCouponInfo> mStoreCouponInfoList;
	private PopupWindow mPopupWindow;
	private View mPopupWindowView;
	private TextView totalShippingPriceImg;
	/**
	 * Compared with the live cart quantity in onBackPressed.
	 */
	private int mInitCartNum = 0;// 初始化时购物车商品件数
	
	/** 刷新购物车标识 */
	public static final int CHECK_OUT_IS_REFRESH_KEY  = 112;
	
	/**
	 * The layout and title are set before init, because init looks up views from this layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.checkout, this.getResources().getString(R.string.checkout_title));
		init();
		//统计分析
		TrackHelper.track().screen("/checkout").title("核对订单").with(getTracker());
	}

	/**
	 * Order matters: the inflater must exist before views are built, and findView must run before
	 * getCheckoutData because setView uses the views it stores.
	 */
	private void init() {
		mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCheckOutContext = new CheckOutContext();
		// Read once, before anything on this page can change the cart, so onBackPressed can detect
		// a change in quantity.
		mInitCartNum = CartUtil.getQuantity();
		findView();
		getCheckoutData();
		setPopwindowView();
	}
	
	private void findView() {
		mSubmitTextView = (TextView) this.findViewById(R.id.checkout_submit_textview);
		mRealNameLayout = (LinearLayout) this.findViewById(R.id.real_name_layout);
		mAgreedImageView = (ImageView) findViewById(R.id.checkout_agreed_imageview);
		// Toggles the tag between "0" and "1". Tag "0" shows the ico_checkbox5 image and is the
		// only state in which submit can be enabled, so every tap re-evaluates the button.
		mAgreedImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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
		findViewById(R.id.checkout_agreed_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the agreement text page; this does not change the agreed state.
				IntentUtil.redirectToNextActivity(CheckOutActivity.this,AgreedActivity.class);
			}
			
		});
		totalShippingPriceImg=(TextView) this.findViewById(R.id.checkout_total_shipping_price_img);
		// Tapping the shipping price marker opens the price breakdown popup.
		totalShippingPriceImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupWindow();	
			}
			
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 关闭价格明细弹窗
		closePopupWindow();
	}
	
	/**
	 * Builds the popup only once; the null check makes repeated calls harmless. Passing true makes
	 * it focusable, and a non-null background drawable lets outside touches close it on older
	 * platform versions.
	 */
	private void setPopwindowView() {
		if (mPopupWindowView == null) {
			mPopupWindowView = mLayoutInflater.inflate(R.layout.price_detail_layout, null);
			mPopupWindow = new PopupWindow(mPopupWindowView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}
	
	private void showPopupWindow() {
		if (mPopupWindow == null) return;
		try {
			int[] location = new int[2];
			totalShippingPriceImg.getLocationOnScreen(location);
			// Aims a box 78dp wide at the anchor's width. With a 60px anchor and 78dp = 156px, x =
			// 30 - 78 = -48.
			int x = totalShippingPriceImg.getWidth()/2 - DisplayUtil.getPxByDp(this, 78)/2;
			// Places the popup 140dp above the anchor's top edge. A top of 1000px with 140dp =
			// 280px gives y = 720.
			int y = location[1] - DisplayUtil.getPxByDp(this, 140);
			// Gravity 0 means x and y are offsets from the window's top-left corner.
			mPopupWindow.showAtLocation(totalShippingPriceImg, 0, x, y);
		} catch (Exception e) {
		}
	}
	
	private void closePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	private void getCheckoutData() {
		// First load: asks the service for the checkout of the current cart without sending any
		// request parameters.
		mResolver = new CBContentResolver<ResultData<CheckOutResult>>() {

			@Override
			public ResultData<CheckOutResult> query() throws IOException, ServiceException,
					BizException {
				return new CheckOutService().checkout();
			}

			@Override
			public void onLoaded(ResultData<CheckOutResult> result) {
				setView(result);
			}

		};
		mObserver = new ContentStateObserver();
		// The observer switches the container, loading and error views inside the content root to
		// match the resolver's state.
		mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content),
				R.id.checkout_container_layout, R.id.loading, R.id.error);
		mObserver.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}
	
	/**
	 * 构造结算对象信息
	 */
	private void buildCheckOut() {
		// Same wiring as getCheckoutData, but the request carries getCheckOutContext(), so it
		// reflects the address, payment, coupons and points chosen so far. Each call creates a new
		// resolver and observer.
		mResolver = new CBContentResolver<ResultData<CheckOutResult>>() {

			@Override
			public ResultData<CheckOutResult> query() throws IOException, ServiceException,
					BizException {
				return new CheckOutService().buildCheckOut(getCheckOutContext());
			}

			@Override
			public void onLoaded(ResultData<CheckOutResult> result) {
				setView(result);
			}
		};
		mObserver = new ContentStateObserver();
		mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content),
				R.id.checkout_container_layout, R.id.loading, R.id.error);
		mObserver.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * 提交订单
	 */
	private void submitCheckout() {
		// Shows a loading indicator; onLoaded closes it before handling the result.
		showLoading(R.string.loading_message_tip);
		MyAsyncTask<ResultData<Integer>> myAsyncTask = new MyAsyncTask<ResultData<Integer>>(this) {

			@Override
			public ResultData<Integer> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new CheckOutService().submitCheckout(getCheckOutContext());
			}

			@Override
			public void onLoaded(ResultData<Integer> result) throws Exception {
				closeLoading();
				if (result != null) {
					// On success a broadcast sets the cart count to zero, the returned integer
					// goes to the thank-you page, and this page finishes so Back does not return
					// to an order that was already submitted.
					if (result.isSuccess()) {
						//提交订单成功 购物车商品数量为0
						CartUtil.sendCartNumberChangedBroadCast(0);
						// 提交成功，跳转到感谢页
						Bundle bundle = new Bundle();
						bundle.putInt("THANK_YOUT_DATA", result.getData());
						IntentUtil.redirectToNextActivity(CheckOutActivity.this, ThankYouActivity.class, bundle);
						CheckOutActivity.this.finish();
					} else {
						// Code -3 sends the user back to the cart with the refresh key. Other
						// failures only show the server message, and only when one exists.
						if (result.getCode() == -3) {
				            //跳到购物车并刷新
		                	IntentUtil.redirectToMainActivity(CheckOutActivity.this,CartActivity.class, CHECK_OUT_IS_REFRESH_KEY);
						} else if (!StringUtil.isEmpty(result.getMessage())) {
							MyToast.show(CheckOutActivity.this, result.getMessage());
						}
					}
				}
			}

			
		};
		myAsyncTask.executeTask();
	}

	/**
	 * Before returning the shared context, refreshes two parameters from the last result: the
	 * shopping item parameter, and the store coupon list as a JSON array string. Before any result
	 * exists the context is returned unchanged.
	 */
	private CheckOutContext getCheckOutContext() {
		if (mCheckOutResult != null) {
			mCheckOutContext.setShoppingItemParam(mCheckOutResult.getShoppingItemParam());
			// The TypeToken keeps the list's element type so Gson serializes the list as
			// StoreCouponInfo objects.
			Type listType = new TypeToken<List<StoreCouponInfo>>() {
			}.getType();
			mCheckOutContext.setStoreCouponCodeParam(new Gson().toJson(mStoreCouponInfoList, listType));
		}
		return mCheckOutContext;
	}

	/**
	 * Redraws the whole page from a load result. Submit is disabled first and re-enabled only
	 * through setSubmitOrderView and setClickSubmitOrder on success, so a failed load leaves it
	 * grey. The coupon list and total are reset because setItemsView rebuilds them from the new
	 * result. A null result changes nothing except the button.
	 */
	private void setView(ResultData<CheckOutResult> result) {
		mStoreCouponErrorMessage = new StringBuffer();
		mSubmitTextView.setClickable(false);
		mSubmitTextView.setBackgroundResource(R.color.checkout_gray_b0b0b0);
		if (result != null) {
			mStoreCouponInfoList = new ArrayList<StoreCouponInfo>();
			mTotalCouponAmount = 0;
			if (result.isSuccess()) {
				mCheckOutResult = result.getData();
				// Products with trade type 3 count as general trade and every other type as
				// cross-border. The two counts decide whether real-name verification applies.
				int generalTrade = 0;
				int crossBorderTrade = 0;
				OrderInfo orderInfo = mCheckOutResult.getReturnData();
				// 当前所有分组里面
				List<OrderItemGroup> vaildOrderItemGroupList = orderInfo.getOrderItemGroupList();
				for (OrderItemGroup orderItemGroup : vaildOrderItemGroupList) {
					List<OrderProductItem> vaildOrderProductItemList = orderItemGroup
							.getProductItemList();
					for (OrderProductItem orderProductItem : vaildOrderProductItemList) {
						// 一般贸易
						if (orderProductItem.getProductTradeType() == 3) {
							generalTrade++;
						} else {
							crossBorderTrade++;
						}
					}
				}
				// Plus商品
				List<OrderGiftItem> platPlusPriceItemList = orderInfo.getPlatPlusPriceItemList();
				// Plus-price items are counted the same way; a null or empty list adds nothing.
				if (platPlusPriceItemList != null && platPlusPriceItemList.size() > 0) {
					for (OrderGiftItem orderGiftItem : platPlusPriceItemList) {
						// 一般贸易
						if (orderGiftItem.getProductTradeType() == 3) {
							generalTrade++;
						} else {
							crossBorderTrade++;
						}
					}
				}
				// Installs the submit handler with the counts computed above, then re-evaluates
				// whether the button is enabled.
				setSubmitOrderView(generalTrade, crossBorderTrade);

				if (mCheckOutResult != null) {
					setRealNameView(generalTrade, crossBorderTrade);
					// The payment type comes from the result's selected type, or 0 when none is
					// selected.
					mCheckOutContext.setPayTypeID(mCheckOutResult.getSelPayType() != null ? mCheckOutResult.getSelPayType().getPayTypeID() : 0);
					setShippingView();
					// setItemsView must run before setErrorMessage below, because it fills
					// mStoreCouponErrorMessage and the store coupon list.
					setItemsView();
					setPayTypeView();
					setPricView();
				}
			}
			// The server message is shown even on success. Exactly the cart-empty message also
			// sends the user back to the cart with the refresh key.
			if (!StringUtil.isEmpty(result.getMessage())) {
				MyToast.show(this, result.getMessage());
				if("购物车不能为空".equals(result.getMessage())){
					IntentUtil.redirectToMainActivity(this,CartActivity.class,CHECK_OUT_IS_REFRESH_KEY);
				}
			}
			setErrorMessage(result);
		}
	}

	/**
	 * Shows the error panel only when the data carries at least one error message, and hides it
	 * when the data is null. It then shows at most one toast, preferring the applied coupon
	 * description over the store coupon errors collected during setItemsView.
	 */
	private void setErrorMessage(ResultData<CheckOutResult> result) {
		LinearLayout errorLayout = (LinearLayout) this.findViewById(R.id.error_layout);
		if (result.getData() != null) {
			if (result.getData().getErrorMessages() != null
					&& result.getData().getErrorMessages().size() > 0) {
				errorLayout.setVisibility(View.VISIBLE);
				TextView tipTextView = (TextView) errorLayout.findViewById(R.id.backcart_textview);
				LinearLayout errorDetailLayout = (LinearLayout) errorLayout
						.findViewById(R.id.error_detail_layout);
				SpannableStringBuilder style = new SpannableStringBuilder();
				String tip1 = this.getResources().getString(R.string.real_errormessage_label1);
				String tip2 = this.getResources().getString(R.string.real_errormessage_label2);
				style.append(tip1);
				style.append(tip2);
				style.append(this.getResources().getString(R.string.real_errormessage_label3));
				// Colors only the middle label. For example, if tip1 has 4 characters and tip2 has
				// 3, the span covers characters 4 to 7.
				style.setSpan(
						new ForegroundColorSpan(this.getResources().getColor(
								R.color.checkout_blue_3f9eda)), tip1.length(), tip1.length()
								+ tip2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tipTextView.setText(style);
				// Cleared first so a redraw does not stack new errors under old ones.
				errorDetailLayout.removeAllViews();

				int index = 1;
				for (String error : result.getData().getErrorMessages()) {
					View view = mLayoutInflater.inflate(
							R.layout.checkout_error_detail_item_layout, null);
					TextView textView = (TextView) view.findViewById(R.id.error_detail_textview);
					// Numbers the errors from 1 ("1.", "2.", ...). Concatenating with a string
					// keeps only the parsed HTML's text, so tags disappear and no styling is
					// applied.
					textView.setText(index + "." + Html.fromHtml(error));
					errorDetailLayout.addView(view);
					index++;
				}
			} else {
				errorLayout.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(result.getData().getApplyedCouponDesc())) {
				MyToast.show(this, result.getData().getApplyedCouponDesc());
			} else if (mStoreCouponErrorMessage != null && mStoreCouponErrorMessage.length() > 0) {
				MyToast.show(this, mStoreCouponErrorMessage.toString());
			}
		} else {
			errorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the real-name row only when there are general-trade items and no cross-border ones;
	 * with no items at all, both counts are 0 and the row is shown. Verified means auth info
	 * exists with a positive SysNo and ID card type 0; anything else shows the pending text.
	 */
	private void setRealNameView(int generalTrade, int crossBorderTrade) {
		if (generalTrade > 0 && crossBorderTrade == 0) {
			mRealNameLayout.setVisibility(View.GONE);
		} else {
			TextView realNameTextView = (TextView) findViewById(R.id.real_name_textview);
			if (mCheckOutResult.getCustomerAuthenticationInfo() != null
					&& mCheckOutResult.getCustomerAuthenticationInfo().getSysNo() > 0 
					&& mCheckOutResult.getCustomerAuthenticationInfo().getIDCardType() == 0) {
				realNameTextView.setText("(已认证)");
				realNameTextView.setTextColor(this.getResources().getColor(
						R.color.checkout_blue_007ccf));
			} else {
				realNameTextView.setText("(待认证)");
				realNameTextView.setTextColor(this.getResources().getColor(R.color.cart_red_ef2b30));
			}
			// Opens the real-name page with request code 1. When a result exists it passes the
			// current auth info and page type 1; otherwise the bundle is empty.
			mRealNameLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					if (mCheckOutResult != null) {
						bundle.putSerializable("REAL_NAME_AUTH_DATE",
								mCheckOutResult.getCustomerAuthenticationInfo());
						bundle.putInt("REAL_NAME_PAGE_TYPE", 1);
					}
					IntentUtil.redirectToSubActivity(CheckOutActivity.this,
							RealNameAuthActivity.class, bundle, 1);
				}

			});
		}
	}

	/**
	 * Submission goes ahead when the customer is verified (the same test as setRealNameView) or
	 * there are no cross-border items; otherwise a toast asks for verification. Auth info is read
	 * at tap time, so an update from onActivityResult takes effect without a reload.
	 */
	private void setSubmitOrderView(final int generalTrade, final int crossBorderTrade) {
		mSubmitTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((mCheckOutResult.getCustomerAuthenticationInfo() != null && mCheckOutResult
						.getCustomerAuthenticationInfo().getSysNo() > 0 && mCheckOutResult
						.getCustomerAuthenticationInfo().getIDCardType() == 0)
						|| crossBorderTrade <= 0) {
					submitCheckout();
				} else {
					MyToast.show(CheckOutActivity.this, "请实名认证");
				}
			}

		});

		setClickSubmitOrder();
	}

	/**
	 * The button is enabled only when the last result reports success and the agreement tag is
	 * "0". Every other case, including having no result yet, greys it out. Called from the
	 * agreement toggle and after each successful load.
	 */
	private void setClickSubmitOrder() {
		if (mCheckOutResult != null && mCheckOutResult.isHasSucceed()
				&& "0".equals(mAgreedImageView.getTag())) {
			mSubmitTextView.setBackgroundResource(R.color.cart_red_ef2b30);
			mSubmitTextView.setClickable(true);
		} else {
			mSubmitTextView.setBackgroundResource(R.color.checkout_gray_b0b0b0);
			mSubmitTextView.setClickable(false);
		}
	}

	private void setShippingView() {
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.checkout_shippingaddress_layout);
		ShippingContactInfo info = mCheckOutResult.getSelShippingAddress();
		// Declared final so the click listener can capture it; it is 0 when there is no address.
		final int addressSysNo;
		if (info != null) {
			addressSysNo=info.getSysNo();
		}
		else {
			addressSysNo=0;
		}
		TextView nameTextView = (TextView) layout.findViewById(R.id.checkout_customer_name_textview);
		TextView phoneTextView = (TextView) layout
				.findViewById(R.id.checkout_customer_phone_textview);
		TextView areaTextView = (TextView) layout.findViewById(R.id.checkout_customer_area_textview);
		TextView addressTextView = (TextView) layout
				.findViewById(R.id.checkout_customer_address_textview);

		// Only an address with a positive SysNo fills the fields and becomes the request's address
		// ID. Otherwise the area and address lines are hidden and the context keeps whatever
		// address ID it already had.
		if (info != null && info.getSysNo() > 0) {
			nameTextView.setText(info.getReceiveName());
			// Falls back to the landline number when the cell phone is empty.
			if (StringUtil.isEmpty(info.getReceiveCellPhone())) {
				phoneTextView.setText(info.getReceivePhone());
			} else {
				phoneTextView.setText(info.getReceiveCellPhone());
			}

			if (!StringUtil.isEmpty(info.getAddressArea())) {
				areaTextView.setText(info.getAddressArea());
				areaTextView.setVisibility(View.VISIBLE);
			} else {
				areaTextView.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(info.getReceiveAddress())) {
				addressTextView.setText(info.getReceiveAddress());
				addressTextView.setVisibility(View.VISIBLE);
			} else {
				addressTextView.setVisibility(View.GONE);
			}

			mCheckOutContext.setShippingAddressID(info.getSysNo());
		} else {
			areaTextView.setVisibility(View.GONE);
			addressTextView.setVisibility(View.GONE);
		}
		// Opens the address list with the current address SysNo (0 for none) and request code 1.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("SHIP_ADDRESS_SYSNO", addressSysNo);
				IntentUtil.redirectToSubActivity(CheckOutActivity.this, MyReceiveAddressActivity.class, bundle, 1);
			}

		});
	}

	/**
	 * Groups sub-orders by store and builds one block per store, listing every sub-order of that
	 * store through getItemView. Only the first sub-order of a store supplies the store name,
	 * coupon entry and coupon click handler, while coupon amounts and product counts are summed
	 * over all of them. Clearing the layout first prevents duplicate blocks on rebuild.
	 */
	private void setItemsView() {
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.checkout_items_layout);
		layout.removeAllViews();
		if (mCheckOutResult.getReturnData() != null
				&& mCheckOutResult.getReturnData().getSubOrderList() != null
				&& mCheckOutResult.getReturnData().getSubOrderList().size() > 0) {
			HashMap<Integer, List<OrderInfo>> map = new HashMap<Integer, List<OrderInfo>>();
			String key;
			String[] strArray;
			int storeSysNo;
			// 按店铺编号对子订单分组
			for (final KeyValuePair<String, OrderInfo> item : mCheckOutResult.getReturnData()
					.getSubOrderList()) {
				// Each key must contain "|" and at least two ^-separated fields before it. The
				// store number is the second field of the part before "|": for "a^12^b|x" the
				// prefix is "a^12^b", which gives store 12.
				key = item.getKey().substring(0, item.getKey().indexOf("|"));
				strArray = key.split("\\^");
				storeSysNo = Integer.parseInt(strArray[1]);
				if (!map.containsKey(storeSysNo)) {
					List<OrderInfo> list = new ArrayList<OrderInfo>();
					list.add(item.getValue());
					map.put(storeSysNo, list);
				} else {
					map.get(storeSysNo).add(item.getValue());
				}
			}

			// Blocks are added in HashMap iteration order, which need not match the order of the
			// server's sub-order list.
			for (final Map.Entry<Integer, List<OrderInfo>> entryItem : map.entrySet()) {
				LinearLayout entryLayout = (LinearLayout) mLayoutInflater.inflate(
						R.layout.checkout_entry_item_layout, null);
				TextView entryTitleTextView = (TextView) entryLayout
						.findViewById(R.id.checkout_entry_item_title_textview);
				final TextView totalNumTextView = (TextView) entryLayout
						.findViewById(R.id.checkout_entry_item_num_textview);
				LinearLayout shipLayout = (LinearLayout) entryLayout
						.findViewById(R.id.checkout_entry_item_ship_layout);
				final LinearLayout couponLayout = (LinearLayout) entryLayout
						.findViewById(R.id.item_coupon_layout);
				final TextView couponTextView = (TextView) entryLayout
						.findViewById(R.id.item_coupon_price_textview);

				// 循环店铺下的每个子订单
				int index = 0;
				int merchantSysNo;
				String storeName;
				double couponAmount = 0;
				int totalNum = 0;
				for (final OrderInfo item : entryItem.getValue()) {
					// The store name and merchant number come from the first product of the first
					// item group of the store's first sub-order.
					if (index == 0) {
						// 获取第一行第一个 商品的storeName
						storeName = item.getOrderItemGroupList() != null
								&& item.getOrderItemGroupList().size() > 0 ? item
								.getOrderItemGroupList().get(0).getProductItemList().get(0)
								.getStoreName() : "";
						final int entryStoreSysNo = entryItem.getKey();
						// When the sub-order has no item groups, the merchant number falls back to
						// 0, as the store name falls back to "".
						merchantSysNo = item.getOrderItemGroupList()!=null && 
						item.getOrderItemGroupList().size() > 0?item.getOrderItemGroupList()
								.get(0).getProductItemList().get(0).getMerchantSysNo():0;
						entryTitleTextView.setText(storeName);
						// A sub-order that already has a store coupon (SysNo > 0) is recorded, so
						// getCheckOutContext sends it again on the next build.
						if (item.getStoreCouponCodeSysNo() > 0) {
							StoreCouponInfo couponInfo = new StoreCouponInfo();
							couponInfo.setCouponCodeSysNo(item.getStoreCouponCodeSysNo());
							couponInfo.setCouponCode(item.getStoreCouponCode());
							couponInfo.setStoreSysNo(entryStoreSysNo);
							couponInfo.setMerchantSysNo(merchantSysNo);
							mStoreCouponInfoList.add(couponInfo);
						}
						
						final int merchantSysNoItem = merchantSysNo;
						final String couponStoreName = storeName;
						// Opens the store coupon list with request code 0. It passes that
						// sub-order's available coupons as JSON, the coupon currently applied, and
						// the store name.
						couponLayout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								StoreCouponInfo couponInfo = new StoreCouponInfo();
								couponInfo.setCouponCodeSysNo(item.getStoreCouponCodeSysNo());
								couponInfo.setCouponCode(item.getStoreCouponCode());
								couponInfo.setStoreSysNo(entryStoreSysNo);
								couponInfo.setMerchantSysNo(merchantSysNoItem);
								Bundle bundle = new Bundle();
								Type listType = new TypeToken<List<StoreCouponInfo>>() {
								}.getType();
								bundle.putString("STORE_COUPON_LIST_DATA", new Gson().toJson(
										item.getStoreCouponList(), listType));
								bundle.putSerializable("STORE_COUPON_LIST_SELECTED_DATA",
										couponInfo);
								bundle.putString("STORE_COUPON_LIST_DATA_STORE_NAME",
										couponStoreName);
								IntentUtil.redirectToSubActivity(CheckOutActivity.this,
										MerchantCouponListActivity.class, bundle, 0);
							}

						});
						couponTextView.setText(item.getStoreCouponName());

						// 记录优惠券错误信息
						if (!StringUtil.isEmpty(item.getStoreCouponErrorDesc())) {
							// Error texts are appended with no separator and shown later in
							// setErrorMessage.
							mStoreCouponErrorMessage.append(item.getStoreCouponErrorDesc());
						}
					}
					// Added for every sub-order. The count label is rewritten on each pass, so it
					// ends with the store total: sub-orders of 2 and 3 products show 5.
					couponAmount += item.getStoreCouponAmount();
					totalNum += item.getTotalProductCount();
					totalNumTextView.setText(this.getResources().getString(
							R.string.checkout_totalnum_label, String.valueOf(totalNum)));
					shipLayout.addView(getItemView(item));
					index++;
				}

				// Adds the store's coupon sum to the page total; the total was reset in setView.
				mTotalCouponAmount += couponAmount;
				layout.addView(entryLayout);
			}
		}
	}

	/**
	 * Fills the payment and coupon rows and writes the promotion code and point payment into the
	 * context when order data exists. The shipping explanation toggle is set up even without order
	 * data.
	 */
	private void setPayTypeView() {
		TextView paymentTextView = (TextView) this.findViewById(R.id.checkout_payment_type_textview);
		TextView couponsTextView = (TextView) this.findViewById(R.id.checkout_coupons_textview);
		LinearLayout explainLayout = (LinearLayout) this.findViewById(R.id.checkout_explain_layout);
		TextView explainTipTextView = (TextView) this.findViewById(R.id.checkout_explaintip_textview);

		if (mCheckOutResult.getReturnData() != null) {
			paymentTextView.setText(mCheckOutResult.getReturnData().getPayTypeName());
			paymentTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						
					PaySelectedData data = new PaySelectedData();
					PayTypeInfo typeInfo = new PayTypeInfo();
					// The order data holds the payment type ID as a string, so it is parsed to int
					// here.
					typeInfo.setPayTypeID(Integer.parseInt(mCheckOutResult.getReturnData().getPayTypeID()));
					typeInfo.setPayTypeName(mCheckOutResult.getReturnData().getPayTypeName());
					data.setPayTotalAmount(mCheckOutResult.getReturnData().getCashPayAmount());
					data.setSelectedPayTypeInfo(typeInfo);
					data.setPayTypeInfoList(mCheckOutResult.getPayTypeList());
					
					// A non-null choice becomes the request's payment type and triggers a rebuild;
					// a null choice is ignored.
					PaymentSelectCallback callback = new PaymentSelectCallback() {
						
						@Override
						public void selectedPayment(PayTypeInfo info) {
							if (info != null) {
								mCheckOutContext.setPayTypeID(info.getPayTypeID());
								buildCheckOut();
							}
						}
					};
					// The listener goes into the bundle as a Parcelable so the payment page can
					// report the choice through the callback.
					PaymentSelectListener listener = new OnPaymentSelectListener(callback);
					
					Bundle bundle = new Bundle();
					bundle.putSerializable("PAY_SELECT_DATA_SELECTED", data);
					bundle.putParcelable("PAY_SELECT_LISTENER", listener);
					IntentUtil.redirectToSubActivity(CheckOutActivity.this, PaySelectActivity.class, bundle, 1);
				}
			});
			couponsTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// When a successful result carries an applied coupon description, the coupon
					// page opens without a prefilled code.
					String couponCode = mCheckOutResult.getApplyCouponCode();
					if (!StringUtil.isEmpty(mCheckOutResult.getApplyedCouponDesc())
							&& mCheckOutResult.isHasSucceed()) {
						// 不带入当前优惠券码
						couponCode = "";
					}
					Bundle bundle = new Bundle();
					bundle.putString("USE_COUPON_CODE", couponCode);
					IntentUtil.redirectToSubActivity(CheckOutActivity.this, UseCouponActivity.class, bundle, 1);
				}

			});
			// Under the same condition the promotion code in the request and the label are
			// cleared. Otherwise the result's applied code and name are kept.
			if (!StringUtil.isEmpty(mCheckOutResult.getApplyedCouponDesc())
					&& mCheckOutResult.isHasSucceed()) {
				mCheckOutContext.setPromotionCode("");
				couponsTextView.setText("");
			} else {
				mCheckOutContext.setPromotionCode(mCheckOutResult.getApplyCouponCode());
				couponsTextView.setText(mCheckOutResult.getApplyCouponName());
			}

			// Point payment is copied from the result, so it survives the next buildCheckOut
			// unless code 200 replaces it.
			mCheckOutContext.setPointPay(mCheckOutResult.getReturnData().getPointPay());
		}

		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(this.getResources().getString(R.string.checkout_explain_tip));
		style.append(this.getResources().getString(R.string.checkout_shipping_explain_value_label));
		// Colors the first three characters of the combined text red.
		style.setSpan(new ForegroundColorSpan(this.getResources()
				.getColor(R.color.cart_red_ef2b30)), 0, 3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		explainTipTextView.setText(style);
		explainLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout explainTipLayout = (LinearLayout) CheckOutActivity.this
						.findViewById(R.id.checkout_explaintip_layout);
				ImageView imageView = (ImageView) v.findViewById(R.id.checkout_explain_imageview);
				// Tag "0" expands the tip and shows the expanded icon. Any other tag collapses it
				// and sets the tag back to "0", so the first tap expands only if the layout starts
				// with tag "0".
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
	 * Shows order-level totals. Discount and coupon amounts are negated before formatting so they
	 * appear as deductions; a discount of 5 is formatted from -5. The package count is the number
	 * of sub-orders, or 0 when the list is null.
	 */
	private void setPricView() {
		TextView totalProductNumTextView = (TextView) this
				.findViewById(R.id.checkout_total_product_num_textview);
		TextView totalProductPriceTextView = (TextView) this
				.findViewById(R.id.checkout_total_product_price_textview);
		TextView discountPriceTextView = (TextView) this
				.findViewById(R.id.checkout_total_discount_price_textview);
		TextView totalFeeTextView = (TextView) this
				.findViewById(R.id.checkout_total_fee_textview);
		TextView totalShippingPriceTextView = (TextView) this
				.findViewById(R.id.checkout_total_shipping_price_textview);
		TextView totalCouponsPriceTextView = (TextView) this
				.findViewById(R.id.checkout_total_use_coupons_price_textview);
		TextView soAmountTextView = (TextView) this.findViewById(R.id.checkout_so_amount_textview);
		TextView packageNumTextView = (TextView) this
				.findViewById(R.id.checkout_package_num_textview);

		OrderInfo info = mCheckOutResult.getReturnData();
		if (info != null) {
				totalProductNumTextView.setText(info.getTotalItemCount()+"件");
			totalProductPriceTextView.setText(StringUtil.priceToString(info.getTotalProductAmount()));
			discountPriceTextView.setText(StringUtil.priceToString4(info.getTotalDiscountAmount() * -1));
			totalFeeTextView.setText(StringUtil.priceToString(info.getTaxAmount()));
			totalShippingPriceTextView.setText(StringUtil.priceToString(info.getShippingAmount()));
			totalCouponsPriceTextView.setText(StringUtil.priceToString2(info.getCouponAmount() * -1));
			soAmountTextView.setText(StringUtil.priceToString(info.getCashPayAmount()));
			packageNumTextView.setText((info.getSubOrderList() != null ? info.getSubOrderList().size() : 0)+"个");
		}
	}

	/**
	 * Builds one sub-order row: its products, optional attachment and gift lists, and its
	 * shipping, tax, product and order amounts.
	 */
	@SuppressWarnings("deprecation")
	private View getItemView(final OrderInfo info) {
		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(R.layout.checkout_item_layout, null);
		TextView titleTextView = (TextView) layout.findViewById(R.id.checkout_item_title_textview);
		LinearLayout productLayout = (LinearLayout) layout.findViewById(R.id.item_product_layout);

		LinearLayout attachmentAndGiftLayout = (LinearLayout) layout
				.findViewById(R.id.item_attachment_gift_layout);

		TextView shippingPriceTextView = (TextView) layout
				.findViewById(R.id.item_shipping_price_textview);
		TextView taxfeePriceTextView = (TextView) layout
				.findViewById(R.id.item_shipping_total_taxfee_textview);
    	ImageView taxfeePrice01ImageView = (ImageView) layout.findViewById(R.id.item_shipping_total_taxfee01_textview);
		TextView productPriceTextView = (TextView) layout
				.findViewById(R.id.item_shipping_total_productprice_textview);
		TextView totalPriceTextView = (TextView) layout
				.findViewById(R.id.item_shipping_total_price_textview);

		// 不包括附件 礼品 Plus
		if (info.getOrderItemGroupList() != null && info.getOrderItemGroupList().size() > 0) {
			for (OrderItemGroup group : info.getOrderItemGroupList()) {
				if (group.getProductItemList() != null && group.getProductItemList().size() > 0) {
					int index = 0;
					for (OrderProductItem item : group.getProductItemList()) {
						// A divider is drawn under every product except the last one in its group.
						// With three products, indexes 0 and 1 get a divider and index 2 does not.
						productLayout.addView(getItemProductView(info.getTaxAmount(), item,
								index == (group.getProductItemList().size() - 1) ? false : true));
						index++;
					}
				}
			}
		}

		// The title and its divider line are hidden when the ship type description is empty.
		if (StringUtil.isEmpty(info.getShipTypeDesc())) {
			titleTextView.setVisibility(View.GONE);
			layout.findViewById(R.id.checkout_item_title_textview_line).setVisibility(View.GONE);
		} else {
			titleTextView.setVisibility(View.VISIBLE);
			layout.findViewById(R.id.checkout_item_title_textview_line).setVisibility(View.VISIBLE);
		}
		titleTextView.setText(info.getShipTypeDesc());

		if (((info.getGiftItemList() != null && info.getGiftItemList().size() > 0) || (info
				.getAttachmentItemList() != null && info.getAttachmentItemList().size() > 0))) {
			
			View attachmentGiftLineView = layout
					.findViewById(R.id.item_attachment_gift_line_view);			
			// The separator above attachments and gifts is shown only when product rows sit above
			// it.
			if (info.getOrderItemGroupList()!=null &&
					info.getOrderItemGroupList().size()>0) {
				attachmentGiftLineView.setVisibility(View.VISIBLE);
			}
			else {
				attachmentGiftLineView.setVisibility(View.GONE);	
			}
			attachmentAndGiftLayout.setVisibility(View.VISIBLE);
			LinearLayout giftLayout = (LinearLayout) layout.findViewById(R.id.item_gift_layout);
			LinearLayout attachmentLayout = (LinearLayout) layout
					.findViewById(R.id.item_attachment_layout);

			// Attachments and gifts are shown or hidden separately inside the shared section,
			// which is visible when either list is non-empty.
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
				for (OrderGiftItem gift : info.getGiftItemList()) {
					giftLayout.addView(getItemGiftView(gift));
				}
			} else {
				giftLayout.setVisibility(View.GONE);
			}
		} else {
			attachmentAndGiftLayout.setVisibility(View.GONE);
		}

		shippingPriceTextView.setText(StringUtil.priceToString(info.getShippingAmount()));
		taxfeePriceTextView.setText(StringUtil.priceToString(info.getTaxAmount()));
    	// The tax marker image is hidden for every row.
    	taxfeePrice01ImageView.setVisibility(View.GONE);
		productPriceTextView.setText(StringUtil.priceToString(info.getTotalProductAmount()));
		// The row total uses the sub-order's SO amount, not the sum of the amounts above it.
		totalPriceTextView.setText(StringUtil.priceToString(info.getSOAmount()));
		return layout;
	}

	/**
	 * Builds one product line with image, name, quantity, unit tax, split-group properties, reward
	 * points and price. isShowLine controls the divider under the line.
	 */
	private View getItemProductView(double totalFee, OrderProductItem item, boolean isShowLine) {
		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.checkout_item_product_layout, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.item_product_imageview);
		TextView titleTextView = (TextView) layout.findViewById(R.id.item_product_title_textview);
		TextView numTextView = (TextView) layout.findViewById(R.id.item_product_num_textview);
		TextView taxTextView = (TextView) layout.findViewById(R.id.item_product_tax_amount_textview);
		TextView priceTextView = (TextView) layout.findViewById(R.id.item_product_price_textview);
		LinearLayout propertyLayout = (LinearLayout) layout
				.findViewById(R.id.item_product_property_layout);
		LinearLayout pointAndCashLayout = (LinearLayout) layout.findViewById(R.id.item_product_cash_point_layout);
		TextView pointTextView = (TextView) layout.findViewById(R.id.item_product_point_textview);
		TextView cashTextView = (TextView) layout.findViewById(R.id.item_product_cash_textview);
		View lineView = layout.findViewById(R.id.item_product_line_view);
		
		if (isShowLine) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		
		ImageLoaderUtil.displayImage(item.getDefaultImage(), imageView, R.drawable.loadingimg_s);
		titleTextView.setText(item.getProductName());
		numTextView.setText("x" + String.valueOf(item.getQuantity()));
		taxTextView.setText("(税)"+ StringUtil.priceToString(item.getUnitTaxFee()));
		propertyLayout.removeAllViews();

		if (item.getSplitGroupPropertyDescList() != null
				&& item.getSplitGroupPropertyDescList().size() > 0) {
			propertyLayout.setVisibility(View.VISIBLE);
			for (KeyValuePair<String, String> propertyPair : item.getSplitGroupPropertyDescList()) {
				LinearLayout propertyItemLayout = (LinearLayout) mLayoutInflater.inflate(
						R.layout.cart_group_property_item_layout, null);
				TextView propertyTextView = (TextView) propertyItemLayout
						.findViewById(R.id.cart_group_property_item_textview);
				// Each property is shown as key：value, using a full-width colon.
				propertyTextView.setText(propertyPair.getKey() + "：" + propertyPair.getValue());
				propertyLayout.addView(propertyItemLayout);
			}
		} else {
			propertyLayout.setVisibility(View.GONE);
		}

		// The points row appears only for positive reward points. The cash text is filled in but
		// kept hidden.
		if (item.getTotalRewardedPoint() > 0) {
			pointAndCashLayout.setVisibility(View.VISIBLE);
			pointTextView.setText(this.getResources().getString(
					R.string.cart_vendor_product_award_points, String.valueOf(item.getTotalRewardedPoint())));
			cashTextView.setText(this.getResources().getString(
					R.string.cart_vendor_product_cash_back, String.valueOf(item.getTotalRewardedPoint())));
			cashTextView.setVisibility(View.GONE);
		} else {
			pointAndCashLayout.setVisibility(View.GONE);
		}

		// The price shown is unit price times unit quantity, for example 12.5 × 2 = 25.
		priceTextView.setText(this.getResources().getString(
				R.string.checkout_suborder_product_label, StringUtil.priceToString(item.getUnitPrice() * item.getUnitQuantity())));

		return layout;
	}

	/**
	 * Uses the same layout as attachments; only the "[赠品]" label differs.
	 */
	private LinearLayout getItemGiftView(OrderGiftItem gift) {
		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.checkout_item_product_gift_layout, null);
		TextView typeTextView = (TextView) layout.findViewById(R.id.item_product_gift_type_textview);
		TextView titleTextView = (TextView) layout
				.findViewById(R.id.item_product_gift_title_textview);
		TextView numTextView = (TextView) layout.findViewById(R.id.item_product_gift_num_textview);

		typeTextView.setText("[赠品]");
		titleTextView.setText(gift.getProductName());
		numTextView.setText(this.getResources().getString(R.string.cart_take_gift_quantity,
				String.valueOf(gift.getUnitQuantity())));

		return layout;
	}

	/**
	 * Uses the same layout as gifts; only the "[附件]" label differs.
	 */
	private LinearLayout getItemAttachmentView(OrderAttachment attachment) {
		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.checkout_item_product_gift_layout, null);
		TextView typeTextView = (TextView) layout.findViewById(R.id.item_product_gift_type_textview);
		TextView titleTextView = (TextView) layout
				.findViewById(R.id.item_product_gift_title_textview);
		TextView numTextView = (TextView) layout.findViewById(R.id.item_product_gift_num_textview);

		typeTextView.setText("[附件]");
		titleTextView.setText(attachment.getProductName());
		numTextView.setText(this.getResources().getString(R.string.cart_take_gift_quantity,
				String.valueOf(attachment.getUnitQuantity())));

		return layout;
	}

	/**
	 * Removes the first coupon entry for the given store, if there is one. The index is found
	 * inside the loop and the removal happens after the break, so the list is not modified while
	 * it is being iterated.
	 */
	private void removeUseCoupon(int storeSysNo) {
		int indexOf = -1;
		for (StoreCouponInfo item : mStoreCouponInfoList) {
			if (item.getStoreSysNo() == storeSysNo) {
				indexOf = mStoreCouponInfoList.indexOf(item);
				break;
			}
		}
		if (indexOf >= 0) {
			mStoreCouponInfoList.remove(indexOf);
		}
	}
	
	@Override
	public void onBackPressed() {
		// 购物车件数有变化时返回购物车并刷新
		if(mInitCartNum != CartUtil.getQuantity()){
			IntentUtil.redirectToMainActivity(this,CartActivity.class,CHECK_OUT_IS_REFRESH_KEY);
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Dispatches on resultCode, not requestCode, and ignores results that carry no data. Every
	 * branch except 101 changes the request and reloads through buildCheckOut. Unknown codes do
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理各子页面的返回结果
		if (data != null) {
			switch (resultCode) {
			case 100:
				// A missing extra gives address ID 0.
				int shippingId = data.getIntExtra("SHIP_ADDRESS_RESULT_DATA", 0);
				mCheckOutContext.setShippingAddressID(shippingId);
				buildCheckOut();
				break;
			case 101:
				// Updates verification locally without reloading. Only a positive SysNo counts,
				// and the submit handler sees the new info on the next tap.
				CustomerAuthenticationInfo info = (CustomerAuthenticationInfo) data
						.getSerializableExtra("REAL_NAME_RETURN_RESULT");
				if (info != null && info.getSysNo() > 0) {
					mCheckOutResult.setCustomerAuthenticationInfo(info);
					((TextView) findViewById(R.id.real_name_textview)).setText("(已认证)");
				}

				break;
			case 200:
				// A missing extra gives 0 points.
				int point = data.getIntExtra("USE_POINT_RESULT_DATA", 0);
				mCheckOutContext.setPointPay(point);
				buildCheckOut();
				break;
			case 300:
				// The promotion code is taken as returned and may be null if the extra is absent.
				String coupon = data.getStringExtra("USE_COUPON_RESULT_DATA");
				mCheckOutContext.setPromotionCode(coupon);
				buildCheckOut();
				break;
			case 801:
				// Carries only a store number; a positive one removes that store's coupon and
				// triggers a rebuild.
				int storeSysNo = data.getIntExtra("STORE_COUPON_LIST_RESULT_DATA", 0);
				if (storeSysNo > 0) {
					removeUseCoupon(storeSysNo);
					buildCheckOut();
				}
				break;
			case 802:
				// Replaces the store's coupon with the returned one. An empty code leaves the
				// store with no coupon, but the page still rebuilds.
				StoreCouponInfo couponInfo = (StoreCouponInfo) data
						.getSerializableExtra("STORE_COUPON_LIST_RESULT_DATA");
				if (couponInfo != null) {
					removeUseCoupon(couponInfo.getStoreSysNo());
					if (!StringUtil.isEmpty(couponInfo.getCouponCode())) {
						mStoreCouponInfoList.add(couponInfo);
					}
					buildCheckOut();
				}
				break;
			}
		}
		// The superclass is called after every branch, whether or not data was present.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writes two shared cache flags each time this page is destroyed, whatever the outcome of
		// the checkout.
		MySharedCache.put("IS_JUMP_REFISTER_COUPON", true);
		MySharedCache.put("ISSHOW_REGISTER_COUPON", false);
	}

}
