/*
 * Opens product screens through IntentUtil, passing the id in a Bundle under a fixed key.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.os.Bundle;

import com.pelmebex.app.util.IntentUtil;

/**
 * 产品相关操作跳转、方法
 */
public final class ProductUtil {
    
 
    
    /**
     * Puts the id under PRODUCT_SYSNO and hands off to the Bundle overload, which callers with
     * extra values can use directly.
     */
    public static void goProductDetail(Context context, int productSysNo){
        Bundle bundle = new Bundle();
        bundle.putInt("PRODUCT_SYSNO", productSysNo);
        goProductDetail(context, bundle);
    }
    
    public static void goProductDetail(Context context, Bundle bundle){
        IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
    }

    /**
     * Group-buy ids use their own key, GROUP_PRODUCT_SYSNO, and open a different activity.
     */
    public static void goGroupBuyDetail(Context context, int groupBuySysNo){
        Bundle bundle = new Bundle();
        bundle.putInt("GROUP_PRODUCT_SYSNO", groupBuySysNo);
        IntentUtil.redirectToNextActivity(context, GroupbuyingDetailsActivity.class, bundle);
    }
    
}
