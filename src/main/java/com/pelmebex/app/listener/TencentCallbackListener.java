/*
 * Reports QQ share results to CommonShareUtil as a boolean: completion reports true, while errors
 * and cancellations report false.
 */
package com.pelmebex.app.listener;

import com.pelmebex.app.util.CommonShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享的回调：把结果交给CommonShareUtil的分享回调
 */
public class TencentCallbackListener implements IUiListener {

	@Override
	public void onComplete(Object response) {
		CommonShareUtil.setWXSharedCallBack(true);
	}

	@Override
	public void onError(UiError e) {
		CommonShareUtil.setWXSharedCallBack(false);
	}

	@Override
	public void onCancel() {
		CommonShareUtil.setWXSharedCallBack(false);
	}
}
