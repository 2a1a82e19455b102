/*
 * Static factory that returns a VpalPayImpl behind the IVpalPay interface and rejects a null
 * context with IllegalArgumentException.
 */
package com.solratro.sdk;

import android.content.Context;

/**
 * 用于创建{@link com.solratro.sdk.IVpalPay}。
 *
 */
public class VpalPayFactory {

    private VpalPayFactory() {
        // Throws even when called through reflection, so the class stays a static-only holder.
        throw new RuntimeException(getClass().getSimpleName() + " should not be constructed");
    }

    /**
     * 创建新的{@code IVpalPay}实例。
     *
     * @param context 上下文环境
     *
     * @return {@code IVpalPay}的实例
     */
    public static IVpalPay createVpalPay(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Miss Argument!!!");
        }

        return new VpalPayImpl(context);
    }
}
