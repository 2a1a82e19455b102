// Stand-in for Sina Weibo SDK's IWeiboHandler: the receiver of share answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResponse);
	}
}
