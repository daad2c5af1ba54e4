/*
 * Single shared instance that gates actions on login by checking only whether the stored
 * accessToken is blank. It does not verify the token with the server.
 */
package com.garvorix.siyang.utils;

import android.content.Context;
import android.content.Intent;

import com.garvorix.siyang.control.SiYangLoginActivity;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;

// Login gate
public class ActivityUtil {

    private static final ActivityUtil INSTANCE = new ActivityUtil();

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    /** Opens the login screen and returns true when nobody is logged in. */
    public boolean goLoginActivity(Context ctx) {
        // A missing key yields the default "", which counts as blank, so a user who never logged
        // in is sent to login.
        if (!StringUtils.isBlank((String) SPUtils.get(ctx, "accessToken", ""))) {
            return false;
        }
        ctx.startActivity(new Intent(ctx, SiYangLoginActivity.class));
        return true;
    }
}
