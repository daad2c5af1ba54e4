/*
 * Focuses a view and asks the input method to show the soft keyboard for it.
 */
package com.linling.mylibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(View v) {
        // Focus comes first, since the input method serves the focused view.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a weaker request than SHOW_FORCED, and the system may ignore it.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
