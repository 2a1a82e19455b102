/*
 * Implements the public payment entry point. pay checks the parameters and the environment, then
 * routes to the native or web cashier through PayLauncher, or sends an error result to the host's
 * result activity. handleIntent is the receiving end: it unpacks the map that PayResultLauncher
 * stored under RESULT_EXTRA_KEY and passes it to the caller's callback.
 */
package com.solratro.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solratro.sdk.common.EnvironmentChecker;
import com.solratro.sdk.common.SdkConstants;
import com.solratro.sdk.result.PayResult;
import com.solratro.sdk.result.PayResultLauncher;

import java.io.Serializable;
import java.util.Map;

/**
 * IVpalPay实现类。
 *
 */
class VpalPayImpl implements IVpalPay {

    private Context context;

    /**
     * 包含此包的上下文环境
     *
     * @param context 上下文环境
     */
    public VpalPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getSdkVersion() {
        return SdkConstants.SDK_VERSION;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleIntent(Intent intent, IVpalPayResult callback) {
        // A null intent or callback is a silent no-op, and the callback is not invoked.
        if (intent == null || callback == null) {
            return;
        }
        Serializable serializable = intent.getSerializableExtra(SdkConstants.RESULT_EXTRA_KEY);
        if (serializable != null) {
            // The cast is unchecked. Any exception here, including one thrown inside the callback
            // itself, is swallowed.
            try {
                callback.onResult((Map<String, String>) serializable);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void pay(VpalPayParams params) {
        // A null params object or an empty id or token produces an error result map with code "1",
        // rather than an exception.
        if (params == null //
                || TextUtils.isEmpty(params.acquiringId) //
                || TextUtils.isEmpty(params.paymentToken)) {
            PayResultLauncher.startResultActivity(context, new PayResult(PayResult.CODE_ERROR, PayResult.MSG_ERROR).toMap());
            return;
        }
        // A failed environment check gives the same error result. When both cashiers are possible,
        // the native one is preferred over the web flow.
        if (!EnvironmentChecker.check(context)) {
            PayResultLauncher.startResultActivity(context, new PayResult(PayResult.CODE_ERROR, PayResult.MSG_ERROR).toMap());
        } else if (PayLauncher.supportsNativeCashier(context)) {
            PayLauncher.startNativeCashier(context, params);
        } else {
            PayLauncher.startWebPay(context, params);
        }
    }
}
