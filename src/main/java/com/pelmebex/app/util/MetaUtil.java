/*
 * Reads string values from the application's manifest meta-data. The push API key is stored under
 * "api_key".
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取AndroidManifest中application的meta-data
 */
public class MetaUtil {

	public static String getBaiDuPushApiKey(Context context) {
		return getMetaValue(context, "api_key");
	}

	private static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns null when there is no meta-data block, when the key is missing, or when the
		// package lookup fails.
		return null;
	}
}
