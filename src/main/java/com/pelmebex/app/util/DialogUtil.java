/*
 * Builds dialogs without showing them: a progress dialog the user can't cancel, and a confirm
 * dialog whose positive button runs the caller's listener.
 */
package com.pelmebex.app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	public static ProgressDialog getProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// The back key can't dismiss it, so the caller has to call dismiss().
		dialog.setCancelable(false);
		return dialog;
	}

	//确认对话框：确定时回调listener，取消时关闭
	public static AlertDialog getConfirmAlertDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", listener)
				.setNegativeButton("取消", null).create();
	}
}
