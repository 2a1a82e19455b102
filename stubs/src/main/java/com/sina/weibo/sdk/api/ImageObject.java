// Stand-in for Sina Weibo SDK's ImageObject: a shared picture.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
	public Bitmap image;

	/**
	 * Keeps the Bitmap; the Weibo SDK compresses it into imageData.
	 */
	public void setImageObject(Bitmap bitmap) {
		image = bitmap;
	}
}
