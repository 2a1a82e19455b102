/*
 * Keeps the data URI that launched the app and later turns it into a jump to a product page.
 * setSatrtAppParam reads the URI from an activity's Intent and holds it in static state. link then
 * parses the "product" query parameter, records the "source" parameter as the app source, and
 * clears the URI. setSatrtAppParam must run before link for anything to happen.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.StartAppParamInfo;

public class AppStartUtil {
	
	public static int KJT_SOURCE = 0 ;
	public static int YIQIFA_SOURCE = 1 ;
	
	/**
	 *  内部保存APP启动时参数
	 */
	private static Uri APP_START_UTIL = null ;
	/**
	 * 记录app跳转的来源
 	 */
	private static int  APP_SOURCE = 0 ;
	
	/**
	 * The context must be an Activity, because it is cast to read its launching Intent. A launch
	 * with no data leaves any URI saved earlier in place.
	 */
	public static void setSatrtAppParam(Context context){
		Intent intent = ((Activity)context).getIntent();
		Uri uri = intent.getData();   
		if(uri != null){
			setAppStartUri(uri);
		}
	}
	
	public static void link(Context context){
		if(getAppStartUri() != null){
			link(context, getStartAppParamInfo(getAppStartUri()));
			// Clearing the URI after use makes a start link fire only once; later calls do nothing
			// until a new URI is saved.
			setAppStartUri(null);
		}
	}
	
	private static StartAppParamInfo getStartAppParamInfo(Uri uri){
		StartAppParamInfo startAppParamInfo = new StartAppParamInfo();
		startAppParamInfo.setProductSysNo(getProductSysNo(uri));
		setAppSource(uri);
		return startAppParamInfo ;
	}
	
	private static int getProductSysNo(Uri uri){
		int productSysNo = 0 ;
		try {
			// A missing or non-numeric parameter throws, and the value stays 0, which link ignores
			// because it needs a positive number; for example "?product=abc" opens nothing.
			productSysNo = Integer.parseInt(uri.getQueryParameter("product")); 
		} catch (Exception e) {
		}
		return productSysNo;
	}
	
	private static void setAppSource(Uri uri) {
		int appSource = KJT_SOURCE ;
		try {
			appSource =  Integer.parseInt(uri.getQueryParameter("source")) ; 
		} catch (Exception e) {
			appSource = KJT_SOURCE;
		}
		
		// Only the two known codes are kept; "?source=7" or a missing source both store
		// KJT_SOURCE.
		if(appSource != KJT_SOURCE && appSource != YIQIFA_SOURCE){
			setAppSource(KJT_SOURCE);
		}else{
			setAppSource(appSource);
		}
	}
	private static void link(Context context,StartAppParamInfo startAppParamInfo){
		if(startAppParamInfo != null && startAppParamInfo.getProductSysNo() > 0){
			Bundle bundle = new Bundle();
			bundle.putInt("PRODUCT_SYSNO", startAppParamInfo.getProductSysNo());
			IntentUtil.redirectToNextActivity(context, NewProductActivity.class,bundle);
		}
	}

	private static Uri getAppStartUri() {
		return APP_START_UTIL;
	}

	private static void setAppStartUri(Uri appStartUri) {
		APP_START_UTIL = appStartUri;
	}

	public static int getAppSource() {
		return APP_SOURCE;
	}

	public static void setAppSource(int appSource) {
		APP_SOURCE = appSource;
	}
}
