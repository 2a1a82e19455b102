package com.solratro.sdk;

import android.content.Intent;

/**
 * 支付SDK对外接口。
 *
 */
public interface IVpalPay {

    /**
     * 调用支付接口。
     *
     * @param params 支付所需参数对象
     */
    void pay(VpalPayParams params);

    /**
     * 返回SDK版本。
     *
     * @return 版本号
     */
    String getSdkVersion();

    /**
     * 在结果回调页面调用{@code handleIntent}接口可以整理回调结果。
     *
     * @param intent 回调结果页面接收到的Intent
     *
     * @param callback 获取处理后的回调结果
     */
    void handleIntent(Intent intent, IVpalPayResult callback);
}
