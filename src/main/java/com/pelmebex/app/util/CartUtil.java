/*
 * Adds single products, packages or promotion bundles to the cart through CartService on a
 * MyAsyncTask, with a loading indicator shown before the call and closed when the result arrives.
 * On success, the returned count is cached and broadcast through sendCartNumberChangedBroadCast,
 * and an optional AddCartNumListener receives the same number. When the checkout flag is set, the
 * checkout screen opens only from a login callback. The cart cookie and cart count share
 * MySharedCache, and clearing the cookie also resets the count to 0.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.app.activity.base.BaseApp;
import com.pelmebex.app.activity.cart.CartActivity;
import com.pelmebex.app.activity.checkout.CheckOutActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.cart.CartResult;
import com.pelmebex.app.entity.cart.PromotionAddProductCartResult;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.webservice.CartService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class CartUtil extends BaseUtil {

	private static final String CART_COOKIE_KEY = "CART_COOKIE";
	private static final String CART_QUANTITY_KEY = "CART_QUANTITY";
	public static final String NUMBER_CHANGED_ACTION = "com.pelmebex.cartnumberchanged";
	public static final String NUMBER = "number";

	/**
	 * Adds a single product with no listener and no checkout step; it delegates through the
	 * private overload with isPackage false.
	 */
	public static void AddCart(Context context, final int productSysNo, final int qty) {
		AddCart(context, productSysNo, qty, false, null);
	}
	
	/**
	 * Promotion path: it uses AddCartService rather than the product AddCart chain, and on success
	 * it opens the cart screen.
	 */
	public static void AddCarts(Context context,final int promotionId) {
		AddCartService(context, promotionId, false, null);
	}

	public static void AddCart(Context context, final int productSysNo, final int qty, AddCartNumListener listener) {
		AddCart(context, productSysNo, qty, false, listener);
	}

	/**
	 * Performs the same add as AddCart but with isCheckout true, so a successful add is followed
	 * by the login check and then the checkout screen.
	 */
	public static void goCheckout(Context context, int productSysNo, int qty, AddCartNumListener listener) {
		AddCart(context, productSysNo, qty, false, true, listener);
	}

	/**
	 * The number is sent to the service as a package number because isPackage is true.
	 */
	public static void AddCartPackage(Context context, final int packageSysNo, final int qty) {
		AddCart(context, packageSysNo, qty, true, null);
	}
	
	public static void AddCartPackage(Context context, final int packageSysNo, final int qty, AddCartNumListener listener) {
		AddCart(context, packageSysNo, qty, true, listener);
	}
	
	public static void cacheCookie(String cookie) {
		MySharedCache.put(CART_COOKIE_KEY, cookie);
	}

	public static String getCookie() {
		return MySharedCache.get(CART_COOKIE_KEY, null);
	}

	/**
	 * Also caches a count of 0, so the badge count never outlives the cookie it belongs to.
	 */
	public static void clearCookie() {
		MySharedCache.put(CART_COOKIE_KEY, null);
		cacheQuantity(0);
	}

	public static void cacheQuantity(int quantity) {
		MySharedCache.put(CART_QUANTITY_KEY, quantity);
	}

	public static int getQuantity() {
		return MySharedCache.get(CART_QUANTITY_KEY, 0);
	}

	/**
	 * The count is capped for display: 100 or more gives "99+", 99 gives "99" and an empty cache
	 * gives "0".
	 */
	public static String formatQuantity() {
		int quantity = getQuantity();
		return quantity >= 100 ? "99+" : String.valueOf(quantity);
	}

	/**
	 * A count of 0 first clears the cookie, which already caches 0; the broadcast then carries the
	 * count under NUMBER for receivers registered on NUMBER_CHANGED_ACTION.
	 */
	public static void sendCartNumberChangedBroadCast(int quantity) {
		if (quantity == 0) {
			clearCookie();
		}
		cacheQuantity(quantity);
		Intent intent = new Intent(NUMBER_CHANGED_ACTION);
		intent.putExtra(NUMBER, quantity);
		BaseApp.instance().sendBroadcast(intent);
	}

	/**
	 * A null or failed result changes nothing, while a successful result without return data is
	 * treated as an empty cart and broadcasts 0, which also clears the cookie.
	 */
	public static void sendCartNumberChangedBroadCast(ResultData<CartResult> result) {
		if (result == null || !result.isSuccess()) {
			return;
		}
		if (result.getData() != null && result.getData().getReturnData() != null) {
			sendCartNumberChangedBroadCast(result.getData().getReturnData().getTotalProductCount());
		} else {
			sendCartNumberChangedBroadCast(0);
		}
	}

	private static void AddCart(Context context, final int sysNo, final int qty, final boolean isPackage,AddCartNumListener listener) {
		AddCart(context, sysNo, qty, isPackage, false, listener);
	}
	
	
	
	//促销活动使用的相关 begin
	private static void AddCartService(final Context context, final int promotionId,final boolean isCheckout,final AddCartNumListener listener){
		// The loading indicator opens here on the calling thread, and the first thing onLoaded
		// does is close it.
		showLoading(context, "正在加入购物车……");
		new MyAsyncTask<ResultData<PromotionAddProductCartResult>>(context) {

			@Override
			public ResultData<PromotionAddProductCartResult> callService() throws IOException, JsonParseException, BizException,
					ServiceException {
				return new CartService().addCarts(promotionId);
			}

			@Override
			public void onLoaded(ResultData<PromotionAddProductCartResult> result) throws Exception {
				closeLoading();
				if (result != null) {
					// The server message is toasted only when it is non-empty, unlike the product
					// path, which always shows it.
					if(!StringUtil.isEmpty(result.getMessage()))
					MyToast.show(context, result.getMessage());
					// Success needs a positive num; a failure or a num of 0 shows the fixed
					// fallback toast instead.
					if (result.isSuccess()&&result.getData().getNum()>0) {
						Bundle bundle = new Bundle();
						// The whole promotion result is passed to CartActivity serialized under
						// "QR_CODE_INFO", alongside the int 220 under "FROME_PAGE".
						bundle.putInt("FROME_PAGE", 220);
						bundle.putSerializable("QR_CODE_INFO", result.getData());
						IntentUtil.redirectToNextActivity(context, CartActivity.class, bundle);
						// Here num becomes the cached cart count; because it is positive on this
						// branch, the cookie is never cleared here.
						sendCartNumberChangedBroadCast(result.getData().getNum());
						if (listener != null) {
							listener.onChange(result.getData().getNum());
						}
						if (isCheckout) {
							CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
								@Override
								public void OnLogined(CustomerInfo customer, Bundle bundle) {
									IntentUtil.redirectToNextActivity(context, CheckOutActivity.class);
								}

							}));
						}
					} else{
						MyToast.show(context,"该活动无效");
					}
				}
			}
			
		}.executeTask();
	}
	
	/**
	 * Core product and package add: a null result only closes the loading indicator, and otherwise
	 * the message is toasted whether the call succeeded or not.
	 */
	private static void AddCart(Context context, final int sysNo, final int qty, final boolean isPackage,
			final boolean isCheckout,final AddCartNumListener listener) {
		showLoading(context, "正在加入购物车……");
		new MyAsyncTask<ResultData<Integer>>(context) {
			
			@Override
			public ResultData<Integer> callService() throws IOException, JsonParseException, BizException,ServiceException {
				return new CartService().addCart(sysNo, qty, isPackage);
			}
			
			@Override
			public void onLoaded(ResultData<Integer> result) throws Exception {
				closeLoading();
				if (result != null) {
					MyToast.show(context, result.getMessage());
					if (result.isSuccess()) {
						// The returned Integer is taken as the new total cart count; it is cached
						// and broadcast, and the listener then gets the same value.
						sendCartNumberChangedBroadCast(result.getData().intValue());
						if (listener != null) {
							listener.onChange(result.getData().intValue());
						}
						// The checkout screen opens from the OnLogined callback passed to
						// CustomerUtil.checkLogin, so the redirect depends on that login flow
						// completing.
						if (isCheckout) {
							CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
								@Override
								public void OnLogined(CustomerInfo customer, Bundle bundle) {
									IntentUtil.redirectToNextActivity(context, CheckOutActivity.class);
								}
								
							}));
						}
					}
				}
			}
		}.executeTask();
	}

}
