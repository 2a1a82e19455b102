/*
 * Shows a chooser for WeChat, QQ or Sina Weibo and shares a link on the chosen platform. The
 * callback from the latest shareLink call is kept in a static field, and setWXSharedCallBack
 * delivers it once and then clears it. Other code can report the result without holding this
 * instance.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.pelmebex.app.listener.TencentCallbackListener;
import com.pelmebex.app.weibo.WBShareActivity;
import com.tencent.tauth.IUiListener;

/**
 * 分享链接：选择微信、QQ或新浪微博，分享结果交给SharedCallBack
 */
public class CommonShareUtil {
	private static final String[] PLATFORMS = { "微信", "QQ好友", "新浪微博" };
	/**
	 * This field is static and overwritten by every shareLink call, so only the most recent
	 * share's callback can be reported.
	 */
	private static SharedCallBack mSharedCallBack;
	private Context mContext;

	public CommonShareUtil(Context context) {
		mContext = context;
	}

	public void shareLink(String url, String title, String description, Bitmap bitmap, String imageUrl) {
		// The short form uses a default Tencent listener for QQ and passes no result callback.
		shareLink(url, title, description, bitmap, imageUrl, new TencentCallbackListener(), null);
	}

	public void shareLink(final String url, final String title, final String description, final Bitmap bitmap,
			final String imageUrl, final IUiListener listener, SharedCallBack callBack) {
		mSharedCallBack = callBack;
		new AlertDialog.Builder(mContext).setTitle("分享到").setItems(PLATFORMS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index of the tapped item in PLATFORMS; any index past 1 goes to
				// Weibo.
				switch (which) {
				case 0:
					new WXShareUtil(mContext).shareLink(url, title, description, bitmap);
					setWXSharedCallBack(false);
					break;
				case 1:
					Bundle params = new Bundle();
					params.putString("title", title);
					params.putString("summary", description);
					params.putString("targetUrl", url);
					params.putString("imageUrl", imageUrl);
					// QQ sharing casts the context, so the context must be an Activity.
					TencentUtil.initTencentAPI(mContext).shareToQQ((Activity) mContext, params, listener);
					break;
				default:
					// Weibo sharing starts a separate activity and passes the link, texts and
					// bitmap as intent extras.
					Intent intent = new Intent(mContext, WBShareActivity.class);
					intent.putExtra("Share_url", url);
					intent.putExtra("Share_content", title);
					intent.putExtra("Share_description", description);
					intent.putExtra("Share_bitmap", bitmap);
					mContext.startActivity(intent);
					break;
				}
			}
		}).show();
	}

	/**
	 * 分享结果（微博、QQ的回调），交给本次分享的SharedCallBack
	 */
	public static void setWXSharedCallBack(boolean success) {
		// The callback is read and then cleared, so each share reports at most once and later
		// calls do nothing.
		SharedCallBack callBack = mSharedCallBack;
		mSharedCallBack = null;
		if (callBack != null) {
			if (success) {
				callBack.successed();
			} else {
				callBack.failed();
			}
		}
	}

	public interface SharedCallBack {
		void successed();

		void failed();
	}
}
