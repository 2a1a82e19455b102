// Stand-in for Baidu push's CustomPushNotificationBuilder: keeps the notification style the app sets.
package com.baidu.android.pushservice;

/**
 * Values are only stored, never read; Baidu's builder turns them into notifications.
 */
public class CustomPushNotificationBuilder {
	private int layoutId, iconId, titleId, textId;
	private int flags, defaults, statusbarIcon, layoutDrawable;
	private String sound;

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}

	public void setNotificationFlags(int flags) {
		this.flags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		this.defaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		this.layoutDrawable = drawable;
	}

	public void setNotificationSound(String sound) {
		this.sound = sound;
	}
}
