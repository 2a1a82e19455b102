/*
 * Forwards a successful Weibo authorization Bundle to EventBus subscribers as a posted event; a
 * null Bundle, an error or a cancel posts nothing, so subscribers only hear of successes.
 */
package com.pelmebex.app.weibo;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import org.greenrobot.eventbus.EventBus;

/**
 * 微博授权回调：授权成功后把授权信息（uid、access_token）交给登录页
 */
public class WBAuthListener implements WeiboAuthListener {

    @Override
    public void onComplete(Bundle values) {
        if (values != null) {
            EventBus.getDefault().post(values);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

    @Override
    public void onCancel() {
    }
}
