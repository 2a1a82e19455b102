/*
 * Reads and writes three on/off user settings as booleans in MySharedCache under fixed keys. Each
 * getter passes true as the default value, so a setting reads as on until false has been stored
 * for it.
 */
package com.pelmebex.app.entity.more;

import com.pelmebex.app.framework.cache.MySharedCache;

/**
 * 系统设置：退出提示、版本更新提醒、图片设置
 */
public class SettingsUtil {

	/**
	 * These strings are the stored key names; renaming one would leave values saved under the old
	 * name unread.
	 */
	private static final String CONFIRM_WHEN_EXIT_KEY = "SETTINGS_CONFIRM_WHEN_EXIT";
	private static final String VERSION_CHECK_NOTIFY_KEY = "SETTINGS_VERSION_CHECK_NOTIFY";
	private static final String IMAGE_SETTINGS_KEY = "SETTINGS_IMAGE_SETTINGS";

	public static boolean getConfirmWhenExit() {
		return MySharedCache.get(CONFIRM_WHEN_EXIT_KEY, true);
	}

	public static void setConfirmWhenExit(boolean value) {
		MySharedCache.put(CONFIRM_WHEN_EXIT_KEY, value);
	}

	public static boolean getVersionCheckNotify() {
		return MySharedCache.get(VERSION_CHECK_NOTIFY_KEY, true);
	}

	public static void setVersionCheckNotify(boolean value) {
		MySharedCache.put(VERSION_CHECK_NOTIFY_KEY, value);
	}

	public static boolean getImageSettings() {
		return MySharedCache.get(IMAGE_SETTINGS_KEY, true);
	}

	public static void setImageSettings(boolean value) {
		MySharedCache.put(IMAGE_SETTINGS_KEY, value);
	}
}
