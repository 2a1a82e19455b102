/*
 * Checks runtime permissions and asks for any that are missing. Also shows a toast telling the
 * user which named permission to turn on in settings.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelmebex.app.framework.widget.MyToast;

/**
 * 运行时权限
 */
public class PermissionUtil {

	/**
	 * 是否已有全部权限，没有则申请
	 */
	public static boolean initPermission(Context context, String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				if (context instanceof Activity) {
					// At the first missing permission, the whole array is requested with request
					// code 0. A context that is not an Activity can't make the request and just
					// gets false.
					ActivityCompat.requestPermissions((Activity) context, permissions, 0);
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * 提示需要的权限
	 */
	public static void isPermission(Context context, String[] permissions, String name) {
		MyToast.show(context, "请在设置中打开" + name);
	}
}
