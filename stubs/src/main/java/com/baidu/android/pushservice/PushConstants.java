// Stand-in for Baidu push's PushConstants: only the constant the app passes.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
