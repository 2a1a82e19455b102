/*
 * Adds a product, identified by productSysNo, to the wish list, removes it, or adds it through the
 * cart service. Every request runs behind CustomerUtil.checkLogin. Each request runs on a
 * MyAsyncTask started from the login callback, and the listener is notified only on a successful
 * result. There is no loading indicator or toast.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.os.Bundle;

import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.cart.CartResult;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnAddWishCartListener;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.webservice.CartService;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class AddWishUtil extends BaseUtil{

	/**
	 * This overload passes a null listener, so success goes unreported.
	 */
	public static void addWish(final Context context,final int productSysNo) {

		addWish(context, productSysNo, null);
	}

	public static void addWish(final Context context,final int productSysNo,
			final OnAddWishListener listener) {
		// Nothing is requested unless checkLogin invokes OnLogined.
		CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
				new MyAsyncTask<ResultData<String>>(context) {

					@Override
					public ResultData<String> callService()
							throws IOException, JsonParseException,
							BizException, ServiceException {
						return new ProductService().addWish(productSysNo);
					}

					@Override
					public void onLoaded(ResultData<String> result)
							throws Exception {
						if (result != null) {
							// Null and failed results are ignored, and a null listener is skipped.
							if (result.isSuccess() && listener != null) {
								listener.onAddWish();
							}
						}

					}
				}.executeTask();
			}
		}));
	}
	
	/**
	 * Calls ProductService.cancelWish. Success is reported through the same onAddWish callback as
	 * adding.
	 */
	public static void cancelWish(final Context context,final int productSysNo,
			final OnAddWishListener listener){

		CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
				new MyAsyncTask<ResultData<String>>(context) {
					
					@Override
					public ResultData<String> callService()
							throws IOException, JsonParseException,
							BizException, ServiceException {
						return new ProductService().cancelWish(productSysNo);
					}
					
					@Override
					public void onLoaded(ResultData<String> result)
							throws Exception {
						if (result != null) {
							if (result.isSuccess() && listener != null) {
								listener.onAddWish();
							}
						}
						
					}
				}.executeTask();
			}
		}));
	}
	
	/**
	 * Uses CartService instead of ProductService. On success it passes the whole
	 * ResultData<CartResult> to OnAddWishCartListener, so the caller can read the cart response.
	 */
	public static void addWishCart(final Context context,final int productSysNo,
			final OnAddWishCartListener listener){
		
		CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
				new MyAsyncTask<ResultData<CartResult>>(context) {
					
					@Override
					public ResultData<CartResult> callService()
							throws IOException, JsonParseException,
							BizException, ServiceException {
						return new CartService().addWish(productSysNo);
					}
					
					@Override
					public void onLoaded(ResultData<CartResult> result)
							throws Exception {
						if (result != null) {
							if (result.isSuccess() && listener != null) {
								listener.onAddWish(result);
							}
						}
						
					}
				}.executeTask();
			}
		}));
	}

}
