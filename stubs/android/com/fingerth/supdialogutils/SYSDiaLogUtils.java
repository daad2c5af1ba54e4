// Stand-in for SupDialogUtils (not served by any registry here): one progress dialog with a message.
package com.fingerth.supdialogutils;

import android.app.Activity;
import android.app.ProgressDialog;

public class SYSDiaLogUtils {
    public enum SYSDiaLogType {
        IosType
    }

    private static ProgressDialog sDialog;

    public static void showProgressDialog(Activity context, SYSDiaLogType type, String msg) {
        dismissProgress();
        if (context.isFinishing()) {
            return;
        }
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(msg);
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismissProgress() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
