/*
 * Builds an object meant to be exposed to WebView script: its two @JavascriptInterface methods let
 * a page open the order list with ORDER_TYPE 0 or the home screen, each starting the new activity
 * through IntentUtil and then finishing the host activity.
 */
package com.pelmebex.app.js.extend;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.OrderHandleActivity;
import com.pelmebex.app.util.IntentUtil;

public class JSPayExtend {
	public Object getJSExtend(final Activity activity) {
		Object obj = new Object() {
			@JavascriptInterface
			public void redirctOrderList(){
				Bundle b = new Bundle();
			    b.putInt("ORDER_TYPE", 0);
			    IntentUtil.redirectToNextNewActivity(activity, OrderHandleActivity.class, b);
			    activity.finish();
		        return;
			}
			
			@JavascriptInterface
			public void redirctHome()
			{
				IntentUtil.redirectToNextNewActivity(activity, HomeTemplateActivity.class);
		        activity.finish();
		        return ;
			}
		};
		return obj;
    }
}
