/*
 * Follows or unfollows a seller, identified by sellerSysNo, behind a login check. Each method
 * passes a callback to CustomerUtil.checkLogin. Once OnLogined runs, the callback shows a loading
 * indicator, calls ProductService on a MyAsyncTask, closes the indicator, and notifies the
 * listener on success. The GuanZhu variants send the same requests and also show a toast when they
 * succeed.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.os.Bundle;

import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class AddWishStoreUtil extends BaseUtil{
	
	/**
	 * This overload passes a null listener, so success goes unreported.
	 */
	public static void addWish(final Context context,final int sellerSysNo){

		addWish(context, sellerSysNo, null);
	}

	public static void addWish(final Context context,final int sellerSysNo,final OnAddWishListener listener){
		// No request is sent unless checkLogin invokes OnLogined for a logged-in customer.
		CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
				
				// showLoading and closeLoading come from BaseUtil.
				showLoading(context, "正在加入关注……");
				
				new MyAsyncTask<ResultData<String>>(context) {
					
					@Override
					public ResultData<String> callService() throws IOException,
							JsonParseException, BizException, ServiceException {
						return new ProductService().addStoreWish(sellerSysNo);
					}
					
					@Override
					public void onLoaded(ResultData<String> result) throws Exception {
						
						// Runs before the result is checked, so the indicator is cleared for
						// success, failure and a null result alike.
						closeLoading();
						if (result != null && result.isSuccess()) {
							
							// The listener may be null. A failed or null result leaves it
							// uncalled.
							if (listener != null) {
								listener.onAddWish();
							}
						}
					
					}
				}.executeTask();
			}
		}));
	}
	
	/**
	 * Same flow as addWish, but it calls cancelStoreWish. Success is still reported through
	 * onAddWish.
	 */
	public static void cancelWish(final Context context,final int sellerSysNo,final OnAddWishListener listener){

		CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
				
				showLoading(context, "正在取消关注……");
				
				new MyAsyncTask<ResultData<String>>(context) {
					
					@Override
					public ResultData<String> callService() throws IOException,
							JsonParseException, BizException, ServiceException {
						return new ProductService().cancelStoreWish(sellerSysNo);
					}
					
					@Override
					public void onLoaded(ResultData<String> result) throws Exception {
						
						closeLoading();
						if (result != null && result.isSuccess()) {
							
							if (listener != null) {
								listener.onAddWish();
							}
						}
					
					}
				}.executeTask();
			}
		}));
	}
	/**
	 * 添加关注
	 * @param context
	 * @param sellerSysNo
	 * @param listener
	 */
	public static void addWishGuanZhu(final Context context,final int sellerSysNo,final OnAddWishListener listener) {
		
		// The same request as the three-argument addWish, plus a toast once it succeeds.
		CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
				
				
				showLoading(context, "正在添加关注……");
				
				new MyAsyncTask<ResultData<String>>(context) {
					
					@Override
					public ResultData<String> callService() throws IOException,
							JsonParseException, BizException, ServiceException {
						return new ProductService().addStoreWish(sellerSysNo);
					}
					
					@Override
					public void onLoaded(ResultData<String> result) throws Exception {
						
						closeLoading();
						if (result != null && result.isSuccess()) {

							if (listener != null) {
								listener.onAddWish();
							}
							
							// Shown only on success, after the listener has run. A failure
							// produces no message here.
							MyToast.show(context, "关注店铺成功，稍后生效！");

						}
						
					}
				}.executeTask();
			}
		}));
	}
	/**
	 * 取消关注
	 * @param context
	 * @param sellerSysNo
	 * @param listener
	 */
	public static void cancelWishGuanZhu(final Context context,final int sellerSysNo,final OnAddWishListener listener) {
		
		// The counterpart of addWishGuanZhu. It calls cancelStoreWish and shows its own success
		// toast.
		CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			
			@Override
			public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
				
				showLoading(context, "正在取消关注……");
				new MyAsyncTask<ResultData<String>>(context) {
					
					@Override
					public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
						return new ProductService().cancelStoreWish(sellerSysNo);
					}
					
					@Override
					public void onLoaded(ResultData<String> result) throws Exception {
						
						closeLoading();
						
						if (result != null && result.isSuccess()) {
							
							if (listener != null) {
								listener.onAddWish();
							}
							
							MyToast.show(context, "取消关注店铺成功，稍后生效！");
						}
						
					}
				}.executeTask();
			}
		}));
	}
}
