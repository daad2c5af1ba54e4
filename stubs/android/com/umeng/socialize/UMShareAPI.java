// Stand-in for the Umeng social sign-in SDK (not served by any registry here): authorizes at once and reports a profile derived from the platform and the device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static UMShareAPI sInstance;
    /**
     * Authorizations are kept only in memory, so every platform reads as unauthorized after the
     * process restarts. The SDK keeps them across restarts.
     */
    private final Set<SHARE_MEDIA> mAuthorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Nothing to hand back: no platform app is ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return mAuthorized.contains(platform);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mAuthorized.remove(platform);
        report(platform, listener, new HashMap<String, String>());
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mAuthorized.add(platform);
        report(platform, listener, new HashMap<String, String>());
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mAuthorized.add(platform);
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(device)) {
            device = "device";
        }
        String id = platform.name() + "_" + device;
        Map<String, String> info = new HashMap<>();
        info.put("name", platform.name() + "用户" + device.substring(Math.max(0, device.length() - 4)));
        // Gender is always this fixed value and the icon URL is empty. The SDK reports the
        // platform account's own values.
        info.put("gender", "男");
        info.put("iconurl", "");
        info.put(platform == SHARE_MEDIA.WEIXIN ? "unionid" : platform == SHARE_MEDIA.QQ ? "openid" : "id", id);
        report(platform, listener, info);
    }

    private void report(final SHARE_MEDIA platform, final UMAuthListener listener, final Map<String, String> data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                // Action is always 0 here, whether the call was authorize, delete or profile. The
                // SDK reports which of these actions finished.
                listener.onComplete(platform, 0, data);
            }
        });
    }
}
