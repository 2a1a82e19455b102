// Stand-in for Sina Weibo SDK's WeiboShareSDK: there is no Weibo here, so every share answers cancelled (errCode 1).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				return false;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				// Always true here, while the real SDK checks whether the Weibo app is actually
				// installed.
				return true;
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				if (activity instanceof IWeiboHandler.Response) {
					BaseResponse response = new BaseResponse();
					response.errCode = 1;
					((IWeiboHandler.Response) activity).onResponse(response);
				}
				return true;
			}
		};
	}
}
