package com.pelmebex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * 微信分享：替身（没有微信SDK），分享一律答复已取消
 */
public class WXShareUtil {
	private Context mContext;

	public WXShareUtil(Context context) {
		mContext = context;
	}

	public void shareLink(String url, String title, String description, Bitmap bitmap) {
		Toast.makeText(mContext, "分享已取消", Toast.LENGTH_SHORT).show();
	}
}
