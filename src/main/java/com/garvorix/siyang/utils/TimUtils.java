/*
 * Wraps TUIKit.login so callers get a plain two-method LoginCallBack instead of an IUIKitCallBack
 * carrying module, code and message.
 */
package com.garvorix.siyang.utils;

import android.content.Context;
import android.util.Log;

import com.linling.mylibrary.utils.SPUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/** IM helper. */
public class TimUtils {

    public interface LoginCallBack {
        void onSuccess();

        void onError();
    }

    /** Logs in to IM again with the stored user id and IM signature; cb runs on the main thread. */
    public static void timReLogin(Context ctx, final LoginCallBack cb) {
        // Reads operId and linling_tenSige from SPUtils; missing keys fall back to "", and the
        // login is attempted anyway.
        TUIKit.login((String) SPUtils.get(ctx, "operId", ""), (String) SPUtils.get(ctx, "linling_tenSige", ""), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                cb.onSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The error details go only to the log, since cb.onError takes no arguments.
                Log.e("TimUtils", "IM login failed: " + module + " " + errCode + " " + errMsg);
                cb.onError();
            }
        });
    }
}
