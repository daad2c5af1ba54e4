/*
 * Builds one or two NumberPicker wheels from string arrays. On confirm it maps the selected
 * indices back to their labels and passes both to the listener without closing.
 */
package com.garvorix.siyang.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvorix.siyang.R;

/**
 * One or two wheel columns, a title and a confirm button. Confirm reports the chosen labels and
 * indices (second column "" and 0 when there is only one); the listener decides whether to close.
 */
public class OneSelPopup extends BasePopup {

    public interface LiveCommentSendClick2 {
        void onSendClick2(OneSelPopup popup, String info, String info2, int position, int position2);
    }

    private final TextView titleTv;

    /**
     * columns needs at least one array; a third array or any later one is ignored.
     */
    public OneSelPopup(Context context, final LiveCommentSendClick2 l, final String[]... columns) {
        super(context, R.layout.popup_one_sel);
        titleTv = findViewById(R.id.popup_title_tv);
        final NumberPicker p1 = column(R.id.popup_pick1, columns[0]);
        final NumberPicker p2 = columns.length > 1 ? column(R.id.popup_pick2, columns[1]) : null;
        if (p2 == null) {
            // With one column the second wheel is hidden and reported as "" and index 0.
            findViewById(R.id.popup_pick2).setVisibility(View.GONE);
        }
        onClick(R.id.popup_ok_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since the minimum is 0, getValue is the index into the column's array.
                int pos1 = p1.getValue();
                int pos2 = p2 == null ? 0 : p2.getValue();
                // E.g. columns {"A","B"} and {"x","y","z"} with B and z selected report "B", "z",
                // 1, 2.
                l.onSendClick2(OneSelPopup.this, columns[0][pos1], p2 == null ? "" : columns[1][pos2], pos1, pos2);
            }
        });
    }

    private NumberPicker column(int id, String[] items) {
        NumberPicker picker = findViewById(id);
        // Displayed values are set while the range is still the default, and then the range is
        // matched to items.length; an empty array gives a max of -1, which NumberPicker rejects.
        picker.setDisplayedValues(items);
        picker.setMinValue(0);
        picker.setMaxValue(items.length - 1);
        picker.setWrapSelectorWheel(false);
        // Blocks the editable child, so the value changes only by scrolling and cannot be typed.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /** Title above the wheels; an empty title hides it. */
    public void setTitle(String title) {
        titleTv.setText(title);
        // Null or "" hides the title view; any other text shows it.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
