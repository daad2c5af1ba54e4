/*
 * Builds one tappable TextView per item inside the layout's container and reports taps by
 * position; the cancel button only dismisses.
 */
package com.garvorix.siyang.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvorix.siyang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of tappable texts and a cancel button. A tap reports the item's position; the listener
 * decides whether to close.
 */
public class TextPopup2 extends BasePopup {

    public interface LiveCommentSendClick {
        void onSendClick(TextPopup2 popup, View v, int position);
    }

    private final List<TextView> itemViews = new ArrayList<>();

    public TextPopup2(Context context, final LiveCommentSendClick l, String[] items) {
        super(context, R.layout.popup_text);
        LinearLayout box = findViewById(R.id.popup_items_ll);
        // Converts the 14 dp padding to pixels; at density 3.0 that is 42 px top and bottom.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tv = new TextView(context);
            tv.setText(items[i]);
            // The single-argument setTextSize uses sp units.
            tv.setTextSize(16);
            tv.setTextColor(0xFF333333);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup stays open, so the listener dismisses it if needed; position is
                    // 0-based in items order.
                    l.onSendClick(TextPopup2.this, v, position);
                }
            });
            box.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Kept so setItemTextColor can reach every item later.
            itemViews.add(tv);
        }
        onClick(R.id.popup_cancel_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener.
                dismiss();
            }
        });
    }

    public void setItemTextColor(int color) {
        // Replaces the 0xFF333333 default on every item; all items exist from construction on, so
        // this may be called at any time after.
        for (TextView tv : itemViews) {
            tv.setTextColor(color);
        }
    }
}
