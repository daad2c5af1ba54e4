// Stand-in for Android-PickerView 4.1.9 (not served by any registry here): a NumberPicker wheel in the caller's layout, shown in a bottom Dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final OnOptionsSelectListener mSelectListener;
    private final NumberPicker mWheel;
    private final Dialog mDialog;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, Integer bgColor) {
        mSelectListener = selectListener;
        FrameLayout root = new FrameLayout(context);
        View content = LayoutInflater.from(context).inflate(layoutRes, root, false);
        root.addView(content);
        if (bgColor != null) {
            content.setBackgroundColor(bgColor);
        }
        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        int boxId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
        // A layout without a view named optionspicker gets the wheel appended to the root frame
        // here, while the library's own picker expects its custom layout to contain that view with
        // its wheels inside.
        ViewGroup box = boxId != 0 ? content.findViewById(boxId) : null;
        (box != null ? box : root).addView(mWheel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (customListener != null) {
            customListener.customLayout(content);
        }
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, labels.length - 1));
        mWheel.setDisplayedValues(labels.length > 0 ? labels : null);
        mWheel.setValue(0);
        mWheel.setWrapSelectorWheel(false);
    }

    /** Reports the wheel's current choice to the OnOptionsSelectListener. */
    public void returnData() {
        mSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
