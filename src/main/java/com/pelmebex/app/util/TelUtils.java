/*
 * Places a phone call with an ACTION_CALL intent for "tel:" plus the number. The call starts only
 * when PermissionUtil.initPermission returns true for CALL_PHONE; otherwise the permission branch
 * runs.
 */
package com.pelmebex.app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

public class TelUtils {
    public static void callPhoneDialog(Context context,String phoneNum) {
        if(!PermissionUtil.initPermission(context,
                new String[] {Manifest.permission.CALL_PHONE})){
            // isPermission runs only when checkSelfPermission reports CALL_PHONE as granted; when
            // it is not granted, this method does nothing further.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.isPermission(context,
                        new String[]{Manifest.permission.CALL_PHONE},"拨打电话权限");
            }
        } else{//打电话
            Uri telUri = Uri.parse("tel:" + phoneNum);
            Intent intent = new Intent(Intent.ACTION_CALL,telUri);
            context.startActivity(intent);
        }
    }
}
