/*
 * Returns the device model name from Build.
 */
package com.linling.mylibrary.utils;

import android.os.Build;

public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
