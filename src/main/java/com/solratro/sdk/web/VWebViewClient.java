/*
 * WebViewClient for the cashier. It passes every navigation decision to PayUrlHandler along with
 * the owning activity, and records whether any load error occurred, which WebPayActivity reads to
 * decide back-button behavior.
 */
package com.solratro.sdk.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class VWebViewClient extends WebViewClient {

    private Activity mActivity;

    /**
     * Set on the first error and never cleared, so after any error, back presses leave the
     * activity instead of walking history.
     */
    private boolean mLoadingError;

    public VWebViewClient(Activity activity) {
        mActivity = activity;
    }

    void destroy() {
        // Drops the activity reference during teardown.
        mActivity = null;
    }

    boolean isPageLoadingError() {
        return mLoadingError;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, //
                                String description, String failingUrl) {
        mLoadingError = true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, //
                                   SslError error) {
        // Keeps the default handling of SSL errors.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return PayUrlHandler.handleUrlOverride(view, url, mActivity);
    }
}
