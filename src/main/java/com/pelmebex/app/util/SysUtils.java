/*
 * Returns SYS_MIUI when Build.MANUFACTURER matches the checked name, ignoring case, and SYS_OTHER
 * for every other device.
 */
package com.pelmebex.app.util;

import android.os.Build;

/**
 * 手机系统（MIUI裁剪图片需另存文件）
 */
public class SysUtils {
	public static final String SYS_MIUI = "sys_miui";
	public static final String SYS_OTHER = "sys_other";

	public static String getSystem() {
		if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
			return SYS_MIUI;
		}
		return SYS_OTHER;
	}
}
