// Stand-in for Sina Weibo SDK's WeiboMultiMessage: the message of a Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public BaseMediaObject mediaObject;
}
