/*
 * Runs an Alipay payment on a background thread and reports the outcome on the thread that built
 * the instance. pay() calls PayTask.pay on a new thread and posts the result string to mHandler as
 * SDK_PAY_FLAG. The handler parses the string into a PayResult and shows a toast. On success it
 * also resets the pay-success popup flag and broadcasts PAY_STATUS_ACTION.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelmebex.app.activity.base.BaseApp;
import com.pelmebex.app.entity.PayResult;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.widget.MyToast;

public class AliPayUtil {

	private static final int SDK_PAY_FLAG = 11;
	private static final int SDK_CHECK_FLAG = 12;
	private Context mContext;
	private Handler mHandler;

	public static final String PAY_STATUS_ACTION = "com.pelmebex.payok";// 支付成功广播action

	public static final String PAY_STATUS = "PAY_STATUS";

	public AliPayUtil(Context context) {

		this.mContext = context;
		setHandler();
	}

	private void setHandler() {
		// The no-argument Handler binds to the Looper of the thread running the constructor.
		// Construct this object on the main thread, because the handler shows toasts.
		mHandler = new Handler() {
			@Override
			@SuppressWarnings("unused")
			public void handleMessage(Message msg) {

				Intent intent = new Intent(PAY_STATUS_ACTION);

				switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						MyToast.show(mContext, "支付成功");
						// Only the success branch broadcasts, with PAY_STATUS set to true.
						intent.putExtra(PAY_STATUS, true);

						// Resetting the flag lets ActionPopUtil.getPaySuccessOK show its popup
						// again after this payment.
						MySharedCache.put(
								ActionPopUtil.IS_SHOW_PAYOK_DIALOG, false);

						BaseApp.instance().sendBroadcast(intent);

					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							MyToast.show(mContext, "支付结果确认中");
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							MyToast.show(mContext, "支付失败");

						}
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					MyToast.show(mContext, "检查结果为：" + msg.obj);
					break;
				}
				default:
					break;
				}
			};
		};
	}

	/**
	 * 支付
	 * 
	 * @param payInfo
	 */
	public void pay(final String payInfo) {

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// mContext must be an Activity. PayTask.pay blocks until it returns, which is why
				// it runs on payThread rather than the UI thread.
				PayTask alipay = new PayTask((Activity) mContext);
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Sends the result back to the handler's thread for the UI work.
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

}
