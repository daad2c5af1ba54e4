/*
 * Builds a two-button confirm dialog from caller-given texts; cancel always dismisses, while
 * commit leaves closing to its listener.
 */
package com.garvorix.siyang.view.popup;

import android.content.Context;
import android.view.View;

import com.garvorix.siyang.R;

/**
 * Confirm dialog: a message and two buttons. Cancel closes the dialog, then tells its listener;
 * the commit listener decides whether to close.
 */
public class DialogPopup extends BasePopup {

    public interface CancelClick {
        void onCancelClick(DialogPopup popup);
    }

    public interface ComitClick {
        void onComitClick(DialogPopup popup);
    }

    public DialogPopup(Context context, String message, String cancelText, String comitText,
                       final CancelClick cancel, final ComitClick comit) {
        super(context, R.layout.popup_dialog);
        text(R.id.popup_msg_tv, message);
        text(R.id.popup_cancel_tv, cancelText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the cancel listener runs on a closed dialog and cannot keep
                // it open.
                dismiss();
                cancel.onCancelClick(DialogPopup.this);
            }
        });
        text(R.id.popup_comit_tv, comitText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: the commit listener must call popup.dismiss() itself, e.g.
                // after checking input. Both listeners must be non-null or the click throws.
                comit.onComitClick(DialogPopup.this);
            }
        });
    }
}
