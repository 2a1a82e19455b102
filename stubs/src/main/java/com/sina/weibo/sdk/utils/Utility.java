// Stand-in for Sina Weibo SDK's Utility: the id of a shared item.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
