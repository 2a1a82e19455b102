/*
 * Hosts the web cashier page and reports the outcome to the host app when it is destroyed.
 * onCreate checks the extras, builds a full-screen VWebView with a VWebViewClient and loads the
 * cashier URL. PayUrlHandler later finishes the activity or marks the payment complete. onDestroy
 * releases the web view, then sends a success result if the complete flag is set, or a cancel
 * result otherwise.
 */
package com.solratro.sdk.web;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.solratro.sdk.result.PayResult;
import com.solratro.sdk.result.PayResultLauncher;

public class WebPayActivity extends Activity {

    private VWebView mWebView;

    private VWebViewClient mWebViewClient;

    /**
     * Set through setPayComplete when the page reaches the result URL; read by onBackPressed and
     * at destroy time.
     */
    private boolean mPayComplete;

    /**
     * 回调宿主
     */
    private void callbackPayResult() {
        // No error outcome comes from here. Leaving without the flag for any reason, including a
        // page load error, counts as a cancel.
        PayResult result = mPayComplete ? //
                new PayResult(PayResult.CODE_SUCCESS, PayResult.MSG_SUCCESS) //
                : new PayResult(PayResult.CODE_CANCEL, PayResult.MSG_CANCEL);
        PayResultLauncher.startResultActivity(this, result.toMap());
    }

    /**
     * 装载页面
     *
     * @param url 网络地址
     */
    void loadPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            // After a load error or a completed payment, back closes the activity instead of
            // returning to an earlier page.
            if (!mWebViewClient.isPageLoadingError() && !mPayComplete) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 参数保护
        String acquiringId = getIntent().getStringExtra("acquiringId");
        String paymentToken = getIntent().getStringExtra("paymentToken");
        // Missing extras finish at once. onDestroy still runs and, with no web view built, reports
        // a cancel.
        if (TextUtils.isEmpty(acquiringId) || TextUtils.isEmpty(paymentToken)) {
            finish();
            return;
        }
        // 初始化视图
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWebView = new VWebView(this);
        mWebViewClient = new VWebViewClient(this);
        mWebView.setWebViewClient(mWebViewClient);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll.addView(mWebView, params);
        setContentView(ll, params);
        // 装载页面
        loadPage(PayUrlHandler.buildCashierUrl(this, acquiringId, paymentToken));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放WebView资源
        try {
            if (mWebViewClient != null) {
                mWebViewClient.destroy();
                mWebViewClient = null;
            }
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Throwable ignored) {
        }
        // Sent on every destroy, after the web view is released, so the host gets exactly one
        // result per activity instance.
        callbackPayResult();
    }

    void setPayComplete(boolean complete) {
        mPayComplete = complete;
    }
}
