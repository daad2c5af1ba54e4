/*
 * TextView used as a tab, centered, that switches its text color between two fixed colors whenever
 * its selected state is set.
 */
package com.linling.mylibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

// Tab button: icon above text (android:drawableTop + android:text), text coloured when selected
public class TopIconText extends TextView {

    public TopIconText(Context context) {
        this(context, null);
    }

    public TopIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Applies the unselected color at construction, so any XML textColor is overridden.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Every setSelected call resets the text color, so the colors cannot be set from outside
        // for long.
        setTextColor(selected ? Color.parseColor("#459E27") : Color.parseColor("#999999"));
    }
}
