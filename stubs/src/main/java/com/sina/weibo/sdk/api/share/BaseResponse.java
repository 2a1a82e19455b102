// Stand-in for Sina Weibo SDK's BaseResponse: the answer to a Weibo share (errCode 0 ok, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}
