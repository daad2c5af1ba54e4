/*
 * Base of every screen. onCreate fixes the startup order, so subclasses read intent extras before
 * building views and build views before loading data. All three steps are abstract, so every
 * subclass supplies them, even as empty bodies.
 */
package com.garvorix.siyang.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.linling.mylibrary.utils.ui.ToastUtils;

// onCreate runs initArgs(intent), initView (sets the layout), then initData
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs(getIntent());
        initView(savedInstanceState);
        initData();
    }

    protected abstract void initArgs(Intent intent);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /** Screen height in px. */
    public int getScrnHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public void ToastShow(String msg) {
        ToastUtils.ToastMessage(this, msg);
    }
}
