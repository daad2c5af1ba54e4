/*
 * Resolves a color resource to its int through the application context from BaseApplication, so
 * callers need no Context.
 */
package com.garvorix.siyang.utils;

import android.support.v4.content.ContextCompat;

import com.garvorix.siyang.BaseApplication;

public class ColorManager {

    public static int getColResource(int colorResId) {
        return ContextCompat.getColor(BaseApplication.getContext(), colorResId);
    }
}
