/*
 * Shares a URL, text and optional bitmap to Weibo, using values taken from intent extras, and
 * closes once the Weibo client reports back. onCreate picks the message shape: bitmap plus URL
 * gives text with a webpage card, a bitmap alone gives an image, and no bitmap gives text only.
 * After the request is sent, the result comes back through onNewIntent or a recreated onCreate
 * into handleWeiboResponse, which calls onResponse. onResponse shows a toast, sets the
 * CommonShareUtil flag and finishes.
 */
package com.pelmebex.app.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.SinaUtil;
import com.pelmebex.app.util.StringUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 功能描述:微博分享及回调<br/>
 */
public class WBShareActivity extends Activity implements IWeiboHandler.Response {
    /**
     * Each share value comes from the extra of the same name and stays null if the caller did not
     * supply it.
     */
    private String shareUrl;
    private String shareContent;
    private String shareDescription;
    private Bitmap shareBitmap;
    // IWeiboAPI 的实例
    private IWeiboShareAPI mIWeiboShareAPI;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareUrl = getIntent().getStringExtra("Share_url");
        shareContent = getIntent().getStringExtra("Share_content");
        shareDescription = getIntent().getStringExtra("Share_description");
        shareBitmap = getIntent().getParcelableExtra("Share_bitmap");

        // createSinaAPI is tried first. initSinaAPI is used below only when it yields null.
        mIWeiboShareAPI = SinaUtil.createSinaAPI(this);
        // 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
        // 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
        // 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
        // 失败返回 false，不调用上述回调
        if (savedInstanceState != null && mIWeiboShareAPI != null) {
            if (!mIWeiboShareAPI.handleWeiboResponse(getIntent(), this)) {
                finish();
            }
            // Returning here stops a recreated activity from building and sending a second share
            // request.
            return;
        }

        if (mIWeiboShareAPI == null) {
            mIWeiboShareAPI = SinaUtil.initSinaAPI(this);
        }

        if (mIWeiboShareAPI.isWeiboAppInstalled()) {
            // 查看 SDK 版本号
            if (mIWeiboShareAPI.isWeiboAppSupportAPI()) {
                // 初始化微博的分享消息
                // 用户可以分享文本、图片、网页、音乐、视频中的一种
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // The bitmap decides between the media branches. The URL then decides between the
                // webpage card and a plain image.
                if (shareBitmap != null) {//分享图片
                    if (shareUrl != null && !"".equals(shareUrl.trim())) {//网页
                        TextObject textObject = new TextObject();
                        // Content and description are joined with no separator, e.g. "Sale" and
                        // "Today" give "SaleToday".
                        textObject.text = shareContent+shareDescription;
                        weiboMessage.mediaObject = textObject;
                        weiboMessage.textObject = textObject;

                        WebpageObject mediaObject = new WebpageObject();
                        // Each webpage object gets a fresh GUID as its identifier.
                        mediaObject.identify = Utility.generateGUID();
                        mediaObject.actionUrl = shareUrl;
                        mediaObject.title = shareContent;
                        // When the description is empty, the content is reused so the card always
                        // shows a description.
                        if (StringUtil.isEmpty(shareDescription)) {
                            mediaObject.description = shareContent;
                        } else {
                            mediaObject.description = shareDescription;
                        }
                        mediaObject.setThumbImage(shareBitmap);
                        mediaObject.defaultText = shareContent;
                        // This replaces the text object assigned as media above. The message ends
                        // with the text in textObject and the webpage as its media.
                        weiboMessage.mediaObject = mediaObject;
                    } else {//纯图片
                        ImageObject imageObject = new ImageObject();
                        imageObject.setImageObject(shareBitmap);

                        // In this branch shareUrl is null or blank, so the image carries no usable
                        // link.
                        imageObject.actionUrl = shareUrl;
                        imageObject.description = shareDescription;
                        imageObject.title = shareContent;
                        weiboMessage.mediaObject = imageObject;
                    }
                } else {//分享文本
                    TextObject textObject = new TextObject();
                    // Without a bitmap, the URL is appended directly after the content text.
                    textObject.text = shareContent+shareUrl;
                    weiboMessage.mediaObject = textObject;
                }

                // 发送请求
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the transaction id for the request.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;

                // The result is not returned here. It arrives later as an intent handled by
                // onNewIntent.
                mIWeiboShareAPI.sendRequest(this, request);
            } else {
                // The client is installed but too old for this API, so the activity shows a
                // message and closes without sending.
                MyToast.show(this, "请更新新浪微博APP");
                finish();
            }
        } else {
            MyToast.show(this, "请安装新浪微博APP");
            finish();
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // Only codes 0, 1 and 2 show a toast. Only code 0 sets the shared-callback flag to
            // true. Any other code shows nothing but still finishes.
            switch (baseResponse.errCode) {
                case 0://分享成功
                    CommonShareUtil.setWXSharedCallBack(true);
                    Log.i("TAG", "onResponse: 分享成功");
                    MyToast.show(this, "分享成功");
                    break;
                case 1: //分享取消
                    MyToast.show(this, "分享取消");
                    CommonShareUtil.setWXSharedCallBack(false);
                    Log.i("TAG", "onResponse: 分享取消");
                    break;
                case 2://分享失败
                    MyToast.show(this, "分享失败");
                    CommonShareUtil.setWXSharedCallBack(false);
                    Log.i("TAG", "onResponse: 分享失败");
                    break;
            }
        }
        // The activity finishes in every case, including a null response, so it never stays on
        // screen after a result.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The check covers an intent that arrives before the share API has been set up.
        if (mIWeiboShareAPI != null) {
            mIWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }
}
