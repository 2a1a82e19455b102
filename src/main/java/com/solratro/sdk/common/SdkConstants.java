/*
 * Shared constants. RESULT_EXTRA_KEY ties PayResultLauncher to handleIntent, and SDK_VERSION also
 * feeds URLs and the user agent.
 */
package com.solratro.sdk.common;

public final class SdkConstants {

    private SdkConstants() {
    }

    public static final boolean DEBUG = false;

    public static final String SDK_VERSION = "VJRSDK1.2.5";

    public static final String RESULT_EXTRA_KEY = "vpal_pay_result";
}
