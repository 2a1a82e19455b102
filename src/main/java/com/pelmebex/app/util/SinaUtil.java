/*
 * Creates the Weibo share API for APP_SINA_ID. initSinaAPI also registers the app on the returned
 * API whenever creation gives a non-null result.
 */
package com.pelmebex.app.util;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class SinaUtil {
    // sina app id
    public static final String APP_SINA_ID = "YOUR_SINA_APP_KEY";

    public static IWeiboShareAPI initSinaAPI(Context context) {
        IWeiboShareAPI mIWeiboShareAPI  = SinaUtil.createSinaAPI(context);
        // On null, registration is skipped and null is returned to the caller rather than throwing
        // here.
        if (mIWeiboShareAPI != null) {
            mIWeiboShareAPI.registerApp();
        }
        return mIWeiboShareAPI;
    }

    public static IWeiboShareAPI createSinaAPI(Context context) {
        IWeiboShareAPI mWeiboShareAPI  = WeiboShareSDK.createWeiboAPI(context, 
                APP_SINA_ID);
        return mWeiboShareAPI;
    }
}
