/*
 * Opens system screens: location settings, or the dialer with a number filled in.
 */
package com.brasalio.mlkj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统页面跳转
 */
public class AppUtils {

    /**
     * 打开定位设置页面
     */
    public static void openGPS(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 打开拨号页面
     */
    public static void callServicer(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number for the user to call, so no call permission is
        // needed; a null phone gives tel:null.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
