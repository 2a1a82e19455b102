// Stand-in for Sina Weibo SDK's BaseMediaObject: the fields of a shared item.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
	public String actionUrl;
	public String identify;
	public String title;
	public String description;
	public Bitmap thumbImage;

	/**
	 * Keeps the Bitmap; the Weibo SDK compresses it into thumbData.
	 */
	public void setThumbImage(Bitmap bitmap) {
		thumbImage = bitmap;
	}
}
