// Stand-in for Sina Weibo SDK's WeiboException: an error of a Weibo call (never raised here).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
