/*
 * Creates a Tencent SDK instance for the fixed APP_TENCENT_ID with the given context.
 */
package com.pelmebex.app.util;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class TencentUtil {
	private static String APP_TENCENT_ID = "YOUR_TENCENT_APP_ID";
	public static Tencent initTencentAPI(Context context){
		return  Tencent.createInstance(TencentUtil.APP_TENCENT_ID, context); 	
	} 
}
