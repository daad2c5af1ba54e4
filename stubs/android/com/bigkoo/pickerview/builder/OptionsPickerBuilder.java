// Stand-in for Android-PickerView 4.1.9 (not served by any registry here): builds a one-wheel option picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context mContext;
    private final OnOptionsSelectListener mSelectListener;
    private int mLayoutRes;
    private CustomListener mCustomListener;
    private Integer mBgColor;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mSelectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        mLayoutRes = res;
        mCustomListener = listener;
        return this;
    }

    // Line spacing, text size, centre label and visible count are left to the platform NumberPicker wheel.
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        mBgColor = color;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mContext, mLayoutRes, mCustomListener, mSelectListener, mBgColor);
    }
}
