/*
 * Reads versionName, mapping null or any lookup failure to an empty string.
 */
package com.garvorix.siyang.utils;

import android.content.Context;

public class AppUtils {

    /** versionName from the manifest, "" when unknown. */
    public static String getAppVersionName(Context ctx) {
        try {
            // HttpUtils prepends "android", so "1.2" becomes "android1.2", and a failure gives
            // just "android".
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
