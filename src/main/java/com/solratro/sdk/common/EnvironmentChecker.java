/*
 * Reports whether the context holds the INTERNET permission, giving false for a null context
 * instead of throwing; the class cannot be instantiated.
 */
package com.solratro.sdk.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付前检查运行环境：应用需要网络权限。
 */
public final class EnvironmentChecker {

    private EnvironmentChecker() {
    }

    public static boolean check(Context context) {
        return context != null && context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED;
    }
}
