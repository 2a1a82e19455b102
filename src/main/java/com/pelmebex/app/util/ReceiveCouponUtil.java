/*
 * Claims a coupon for the logged-in customer. A null model is ignored. Otherwise the request is
 * sent from the login callback given to CustomerUtil.checkLogin with LoginActivity. A background
 * task calls either the Double Eleven service or the home service, then shows the server's message
 * or a success text.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.os.Bundle;

import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 领取优惠券
 */
public class ReceiveCouponUtil {

	public static void receiveCoupon(final Context context, final ReceiveCouponModel model) {
		receive(context, model, false);
	}

	/**
	 * 双十一签到领券
	 */
	public static void receiveDoubleElevenCoupon(final Context context, final ReceiveCouponModel model) {
		receive(context, model, true);
	}

	private static void receive(final Context context, final ReceiveCouponModel model, final boolean doubleEleven) {
		if (model == null) {
			return;
		}
		// Nothing is sent until OnLogined fires, so whether and when the request runs depends on
		// checkLogin.
		CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
			@Override
			public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
				// The task gets the context, so a failed request shows the generic error toast and
				// closes a BaseActivity's loading view.
				new MyAsyncTask<ResultData<String>>(context) {
					@Override
					public ResultData<String> callService() throws IOException,
							JsonParseException, BizException, ServiceException {
						if (doubleEleven) {
							return new DoubleElevenService().receiveDoubleElevenCoupon(model);
						}
						return new HomeService().GetCouponCodeByCustomer(model);
					}

					@Override
					public void onLoaded(ResultData<String> result) throws Exception {
						if (result == null) {
							return;
						}
						// A server message takes priority over the success text, even when the
						// claim succeeded. With no message and no success, nothing is shown.
						if (!StringUtil.isEmpty(result.getMessage())) {
							MyToast.show(context, result.getMessage());
						} else if (result.isSuccess()) {
							MyToast.show(context, "领取成功");
						}
					}
				}.executeTask();
			}
		}));
	}
}
