package com.pelmebex.app.framework.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 只有“确定”按钮的消息框
 */
public class MyMessageBox {

	public static void show(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}
}
