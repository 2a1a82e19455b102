/*
 * Receives the payment SDK's result intent and hands it to the SDK's handler with itself as the
 * callback, then finishes at once. On the success code, onResult shows a toast, clears the pay-ok
 * dialog flag and broadcasts the pay-status action with true. Any other code only shows a failure
 * toast.
 */
package com.pelmebex.app.vpalpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.AliPayUtil;
import com.solratro.sdk.IVpalPayResult;
import com.solratro.sdk.VpalPayFactory;
import com.solratro.sdk.result.PayResult;

import java.util.Map;

/**
 * Vpal支付结果页：支付SDK把结果交给这里
 */
public class VpalPayEntryActivity extends Activity implements IVpalPayResult {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VpalPayFactory.createVpalPay(this).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResult(Map<String, String> result) {
		// The comparison starts from the constant, so a missing "code" entry counts as a failure
		// rather than throwing.
		if (PayResult.CODE_SUCCESS.equals(result.get("code"))) {
			MyToast.show(this, "支付成功");
			Intent intent = new Intent(AliPayUtil.PAY_STATUS_ACTION);
			intent.putExtra(AliPayUtil.PAY_STATUS, true);
			MySharedCache.put(ActionPopUtil.IS_SHOW_PAYOK_DIALOG, false);
			sendBroadcast(intent);
		} else { // 支付错误或用户中途取消
			MyToast.show(this, "支付失败");
		}
	}
}
