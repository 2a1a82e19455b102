/*
 * Converts a bitmap to PNG bytes and can recycle the bitmap afterwards.
 */
package com.pelmebex.app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling happens after compress, so the bytes are already in the output stream.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
