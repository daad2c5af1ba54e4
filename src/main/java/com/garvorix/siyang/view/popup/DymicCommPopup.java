/*
 * Full-width comment input dialog that opens with the keyboard and passes the trimmed text to the
 * listener when send is tapped.
 */
package com.garvorix.siyang.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.garvorix.siyang.R;

/**
 * Comment input: an EditText and a send button. A non-blank text is handed to the listener and
 * the popup closes; a blank one is not sent.
 */
public class DymicCommPopup extends BasePopup {

    public interface LiveCommentSendClick {
        void onSendClick(View view, boolean isSafe, String msg);
    }

    private final EditText input;

    public DymicCommPopup(Context context, final LiveCommentSendClick l) {
        super(context, R.layout.popup_comm);
        // Asks for the soft keyboard as soon as the window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // As wide as the screen allows, so the send button stays whole on a narrow one.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        input = findViewById(R.id.popup_comm_et);
        onClick(R.id.popup_send_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before both the check and the send, so "  hi " is sent as "hi" and "   "
                // counts as empty.
                String msg = input.getText().toString().trim();
                if (msg.isEmpty()) {
                    // The popup stays open with the text untouched, and the listener is not
                    // called.
                    return;
                }
                dismiss();
                // isSafe is always true from this popup, and the listener runs after the dismiss.
                l.onSendClick(v, true, msg);
            }
        });
    }

    /** Hint shown in the empty input, e.g. "回复 name". */
    public void setCommDefText(String text) {
        // Changes only the hint; any text already typed is kept.
        input.setHint(text);
    }
}
