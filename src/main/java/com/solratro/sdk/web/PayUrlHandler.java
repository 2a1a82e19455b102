package com.solratro.sdk.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.solratro.sdk.common.SdkConstants;

import java.net.MalformedURLException;
import java.net.URL;

final class PayUrlHandler {

    private static final String BASE_URL = "https://cashier.example";

    private static final String CASHIER_PATH = "/cashier?acquiringId=%s&paymentToken=%s";

    private static final String CANCEL_URL = "vpalsdk://webPay/cancel";

    private static final String COMPLETE_URL = "vpalsdk://webPay/complete";

    private static final String RESULT_URL_PREFIX = "vpalsdk://webPay/result?data=";

    /**
     * Computed once; appended to cashier page URLs and also used as the marker that prevents
     * appending them twice.
     */
    private static final String SDK_PARAMS = String.format("sor=sdk&sdk_version=%s&client=android", SdkConstants.SDK_VERSION);

    private PayUrlHandler() {
    }

    static String buildCashierUrl(WebPayActivity activity, String acquiringId, String paymentToken) {
        // For id "A1" and token "T9" this gives BASE_URL +
        // "/cashier?acquiringId=A1&paymentToken=T9&sor=sdk&sdk_version=...&client=android".
        return String.format("%s%s&%s", BASE_URL, String.format(CASHIER_PATH, acquiringId, paymentToken), SDK_PARAMS);
    }

    static boolean handleUrlOverride(WebView view, String url, Activity activity) {
        // Returning true tells the WebView the SDK has handled the URL. The reload step runs only
        // when the custom-scheme check returns false.
        return handleCustomScheme(view, url, activity) || loadUrlWithSdkParams(view, url, activity);
    }

    private static boolean handleCustomScheme(WebView view, String url, Activity activity) {
        // Cancel and complete URLs finish the activity, whose onDestroy reports the result. A
        // result URL only sets the complete flag, so a later finish reports success.
        boolean intercepted = true;

        // 取消或结果完成
        if (TextUtils.equals(url, CANCEL_URL) || TextUtils.equals(url, COMPLETE_URL)) {
            ((WebPayActivity) activity).finish();
        }
        // 结果控制
        else if (url.startsWith(RESULT_URL_PREFIX)) {
            ((WebPayActivity) activity).setPayComplete(true);
        }
        // 其它使用网络正常地址
        else {
            intercepted = false;
        }
        return intercepted;
    }

    private static boolean loadUrlWithSdkParams(WebView view, String url, Activity activity) {
        boolean intercepted = false;

        try {
            // Strings that are not URLs with a known protocol throw MalformedURLException, which
            // leaves intercepted false so the WebView loads them normally.
            URL url01 = new URL(url);
            URL url02;
            if (!TextUtils.isEmpty(url01.getQuery())) {
                if (url01.getQuery().contains(SDK_PARAMS)) {
                    return intercepted;
                }
                // getFile returns path plus query, so "/p?x=1" becomes "/p?x=1&sor=sdk&…", and
                // "/p" with no query becomes "/p?sor=sdk&…". This constructor drops the fragment,
                // which is re-attached below.
                url02 = new URL(url01.getProtocol(), //
                        url01.getHost(), //
                        url01.getPort(), //
                        url01.getFile() + "&" + SDK_PARAMS);
            } else {
                url02 = new URL(url01.getProtocol(), //
                        url01.getHost(), //
                        url01.getPort(), //
                        url01.getFile() + "?" + SDK_PARAMS);
            }
            String url03 = url02.toString();
            if (!TextUtils.isEmpty(url01.getRef())) {
                url03 = String.format("%s#%s", url02.toString(), url01.getRef());
            }
            view.loadUrl(url03);
            intercepted = true;
        } catch (MalformedURLException ignored) {
        }
        return intercepted;
    }
}
