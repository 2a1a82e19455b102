package com.pelmebex.app.util;

import android.app.Activity;

/**
 * 退出应用：结束首页所在的任务
 */
public class ExitAppUtil {

	public static void exit(Activity activity) {
		activity.finishAffinity();
	}
}
