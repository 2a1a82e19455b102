/*
 * Keeps one validation-code cookie string in MySharedCache under a fixed key, so every caller
 * reads and replaces the same single value.
 */
package com.pelmebex.app.util;

import com.pelmebex.app.framework.cache.MySharedCache;

public class ForgotPasswordUtil {

    private static final String VALIDATE_CODE_COOKIE_KEY = "VALIDATE_CODE_COOKIE";

    public static void cacheCookie(String cookie) {
        MySharedCache.put(VALIDATE_CODE_COOKIE_KEY, cookie);
    }

    public static String getCookie() {
        // Passes null as the fallback for when nothing is stored under the key.
        return MySharedCache.get(VALIDATE_CODE_COOKIE_KEY, null);
    }

    public static void clearCookie() {
        // Clears by writing null under the same key rather than removing the entry.
        MySharedCache.put(VALIDATE_CODE_COOKIE_KEY, null);
    }
}
