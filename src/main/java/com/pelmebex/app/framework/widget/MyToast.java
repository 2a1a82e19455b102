package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一的提示
 */
public class MyToast {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
