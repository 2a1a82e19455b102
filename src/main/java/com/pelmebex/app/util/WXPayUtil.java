// 微信支付的替身(stand-in for WeChat pay, whose SDK can't be had here): pay() 总是答复未支付；
// 只有测试自己调用 onPayResult(context, true) 才会像微信的回调那样发出支付成功的广播。
package com.pelmebex.app.util;

import android.content.Context;
import android.content.Intent;

import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.widget.MyToast;

public class WXPayUtil {

	private Context mContext;

	public WXPayUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * 微信支付
	 * 
	 * @param payInfo
	 */
	public void pay(String payInfo) {
		onPayResult(mContext, false);
	}

	/**
	 * 微信支付的结果回调
	 */
	public static void onPayResult(Context context, boolean paid) {
		if (paid) {
			MyToast.show(context, "支付成功");
			MySharedCache.put(ActionPopUtil.IS_SHOW_PAYOK_DIALOG, false);
			Intent intent = new Intent(AliPayUtil.PAY_STATUS_ACTION);
			intent.putExtra(AliPayUtil.PAY_STATUS, true);
			context.sendBroadcast(intent);
		} else {
			MyToast.show(context, "支付失败");
		}
	}
}
