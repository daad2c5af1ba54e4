/*
 * Shows a DatePicker capped at the current time and, on confirm, passes the chosen date as strings
 * to the listener before closing.
 */
package com.garvorix.siyang.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.garvorix.siyang.R;

/**
 * Birthday picker (no future dates). Confirm reports year, month (1-based) and day unpadded,
 * e.g. "1990", "5", "3", and closes the popup.
 */
public class BirthPopup extends BasePopup {

    public interface LiveCommentSendClick {
        void onSendClick(BirthPopup popup, String year, String month, String day);
    }

    public BirthPopup(Context context, final LiveCommentSendClick l) {
        super(context, R.layout.popup_birth);
        final DatePicker picker = findViewById(R.id.popup_date_dp);
        // The cap is the moment the popup is built, not the moment it is shown.
        picker.setMaxDate(System.currentTimeMillis());
        onClick(R.id.popup_ok_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is 0-based, so May (4) is reported as "5"; string concatenation adds no
                // zero padding.
                l.onSendClick(BirthPopup.this, "" + picker.getYear(), "" + (picker.getMonth() + 1),
                        "" + picker.getDayOfMonth());
                // Dismissed after the listener returns, so the listener still sees the popup open.
                dismiss();
            }
        });
    }
}
