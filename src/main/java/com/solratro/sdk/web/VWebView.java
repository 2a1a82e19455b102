/*
 * WebView subclass that the web cashier runs in. It is configured once at construction: JavaScript
 * and DOM storage on, a custom user agent, file access and password saving off, and several
 * built-in JavaScript interface names removed. destroy also empties its parent container before
 * the native view is released.
 */
package com.solratro.sdk.web;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solratro.sdk.common.SdkConstants;

import java.lang.reflect.Method;

class VWebView extends WebView {

    public VWebView(Activity activity) {
        super(activity);
        initSettings();
    }

    private void fixSecurityIssues01() {
        try {
            // 移除系统暴露的内部JS接口, 出错时忽略
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                removeJavascriptInterface("searchBoxJavaBridge_");
                removeJavascriptInterface("accessibility");
                removeJavascriptInterface("accessibilityTraversal");
            } else {
                Method rm = getClass().getMethod("removeJavascriptInterface");
                if (rm != null) {
                    rm.invoke(this, "searchBoxJavaBridge_");
                    rm.invoke(this, "accessibility");
                    rm.invoke(this, "accessibilityTraversal");
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private String getUserAgent() {
        // Produces a string of the form name/SDK_VERSION (android;1.0;).
        return String.format("%s/%s (%s;%s;)", "VIPPAYSDK", SdkConstants.SDK_VERSION, "android", "1.0");
    }

    private void initSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(this.getUserAgent());
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        this.setVerticalScrollbarOverlay(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // Raises the minimum font size by 8 above the WebView's current default.
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        settings.setDomStorageEnabled(true);
        this.fixSecurityIssues01();
    }

    @Override
    public void destroy() {
        // Clears child views, then empties the parent container before the native WebView is
        // destroyed. This expects the view to be attached to a ViewGroup.
        this.removeAllViews();
        ((ViewGroup) this.getParent()).removeAllViews();
        super.destroy();
    }
}
