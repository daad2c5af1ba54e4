// Stand-in for PermissionGen (not served by any registry here): requests runtime permissions, then calls the activity's annotated method.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            invoke(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0; // empty: the request was cancelled
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        invoke(activity, requestCode, granted);
    }

    private static void invoke(Activity activity, int requestCode, boolean success) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                PermissionSuccess ok = m.getAnnotation(PermissionSuccess.class);
                PermissionFail fail = m.getAnnotation(PermissionFail.class);
                if (success ? ok != null && ok.requestCode() == requestCode : fail != null && fail.requestCode() == requestCode) {
                    try {
                        m.setAccessible(true);
                        m.invoke(activity);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
