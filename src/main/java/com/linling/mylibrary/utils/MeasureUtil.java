/*
 * Reads the status bar height from the platform's dimension resource by name, the same lookup
 * StatusBarHeightView uses.
 */
package com.linling.mylibrary.utils;

import android.content.Context;

public class MeasureUtil {

    /** Status bar height in px, 0 when the system does not define it. */
    public static int getStatusBarHeight(Context ctx) {
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }
}
