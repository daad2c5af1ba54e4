/*
 * Base dialog for the popups: it sets one layout at construction and gives subclasses helpers that
 * fill text and attach click handlers by id.
 */
package com.garvorix.siyang.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Shared base of the popups: a title-less dialog showing one layout, shown with showReveal().
 */
public class BasePopup extends Dialog {

    BasePopup(Context context, int layoutId) {
        super(context);
        // Must come before setContentView, because a Dialog rejects window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    public void showReveal() {
        show();
    }

    /** Sets the text of a TextView of the layout and returns it. */
    TextView text(int id, CharSequence value) {
        // An id not in the layout gives null and a NullPointerException on the next line; the same
        // holds in onClick.
        TextView tv = findViewById(id);
        tv.setText(value);
        return tv;
    }

    void onClick(int id, View.OnClickListener l) {
        findViewById(id).setOnClickListener(l);
    }
}
