/*
 * Finds the host app's result activity by naming convention and starts it with a result map.
 */
package com.solratro.sdk.result;

import android.content.Context;
import android.content.Intent;

import com.solratro.sdk.common.SdkConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果handler.
 *
 */
public class PayResultLauncher {

    public static Class findResultActivity(Context context) {
        Class<?> clazz = null;
        try {
            // The class must be named host package + ".vpalpay.VpalPayEntryActivity". If it is
            // absent, null is returned and the result is delivered nowhere.
            clazz = Class.forName(context.getPackageName() + ".vpalpay.VpalPayEntryActivity");
        } catch (ClassNotFoundException ignored) {
        }
        return clazz;
    }

    public static void startResultActivity(Context context, Map<String, String> result) {
        Class<?> clazz = findResultActivity(context);
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            // The cast requires a HashMap, which PayResult.toMap produces; any other Map type
            // would throw ClassCastException.
            intent.putExtra(SdkConstants.RESULT_EXTRA_KEY, (HashMap<String, String>) result);
            context.startActivity(intent);
        }
    }
}
