/*
 * Closes the app by finishing this activity and the activities below it in the task that share its
 * affinity. When the exit-confirmation setting is on, it asks the user first.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelmebex.app.entity.more.SettingsUtil;

/**
 * 退出应用：结束首页所在的任务；设置了退出时提示则先询问
 */
public class ExitAppUtil {

	public static void exit(final Activity activity) {
		if (!SettingsUtil.getConfirmWhenExit()) {
			activity.finishAffinity();
			return;
		}
		DialogUtil.getConfirmAlertDialog(activity, "提示", "确定要退出吗？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finishAffinity();
			}
		}).show();
	}
}
