/*
 * Shows the stall rule layout and passes its close button to the listener; the popup stays open
 * until the listener dismisses it.
 */
package com.garvorix.siyang.view.popup;

import android.content.Context;
import android.view.View;

import com.garvorix.siyang.R;

/**
 * The stall rules with a close button; the button is reported to the listener, which closes it.
 */
public class BaiTanRulePopup extends BasePopup {

    public interface LiveCommentSendClick {
        void onSendClick(BaiTanRulePopup popup, View view, int circleId);
    }

    public BaiTanRulePopup(Context context, final LiveCommentSendClick l) {
        super(context, R.layout.popup_baitan_rule);
        onClick(R.id.popup_close_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // circleId is always 0 here; l must be non-null or the click throws.
                l.onSendClick(BaiTanRulePopup.this, v, 0);
            }
        });
    }
}
