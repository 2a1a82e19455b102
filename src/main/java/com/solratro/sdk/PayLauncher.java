/*
 * Starts one of two payment flows: the SDK's own web cashier activity, or an external app's native
 * cashier reached through an implicit intent action. Both paths pass the acquiring id and payment
 * token as intent extras. supportsNativeCashier picks the path by reading a boolean meta-data flag
 * from the other app's manifest.
 */
package com.solratro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solratro.sdk.result.PayResultLauncher;
import com.solratro.sdk.web.WebPayActivity;

final class PayLauncher {

    private PayLauncher() {
    }

    static void startWebPay(Context activity, VpalPayParams params) {
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtra("acquiringId", params.acquiringId);
        intent.putExtra("paymentToken", params.paymentToken);
        activity.startActivity(intent);
    }

    static boolean supportsNativeCashier(Context context) {
        boolean supportsNativeCashier;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    "com.vip.jr.finance", PackageManager.GET_META_DATA);
            // Failures are caught below and reported as no support. These include the app not
            // being installed, or having no meta-data bundle, which makes metaData null.
            supportsNativeCashier = appInfo.metaData.getBoolean("support_cashier", false);
        } catch (Throwable e) {
            supportsNativeCashier = false;
        }
        return supportsNativeCashier;
    }

    static void startNativeCashier(Context context, VpalPayParams params) {
        Class<?> clazz = PayResultLauncher.findResultActivity(context);
        // The native cashier starts only when the host app provides the result activity, whose
        // class name goes out as callbackActivity; otherwise nothing happens.
        if (clazz != null) {
            Intent intent = new Intent("com.vip.vf.android.splash");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("acquiringId", params.acquiringId);
            intent.putExtra("paymentToken", params.paymentToken);
            intent.putExtra("source", "third_app");
            intent.putExtra("callbackActivity", clazz.getName());
            context.startActivity(intent);
        }
    }
}
