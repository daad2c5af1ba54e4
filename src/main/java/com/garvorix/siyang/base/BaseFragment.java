/*
 * Fragment counterpart of the three-step screen setup. Here the subclass's initView builds the
 * view through setContentView instead of returning it. The inflater and container from
 * onCreateView are kept only so that setContentView can inflate with them.
 */
package com.garvorix.siyang.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linling.mylibrary.utils.ui.ToastUtils;

// onCreateView runs initArgs(arguments) and initView (which calls setContentView) and returns mView;
// initData runs in onViewCreated, after subclasses have bound their views in onCreateView
public abstract class BaseFragment extends Fragment {

    protected View mView;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initArgs(getArguments());
        initView(savedInstanceState);
        // If initView never calls setContentView, mView stays null and the fragment gets no view,
        // so onViewCreated, and with it initData, never runs.
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected void setContentView(int layoutResId) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container is still passed so the root's layout params resolve.
        mView = inflater.inflate(layoutResId, container, false);
    }

    protected abstract void initArgs(Bundle bundle);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /** Screen height in px. */
    public int getScrnHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public void ToastShow(String msg) {
        ToastUtils.ToastMessage(getContext(), msg);
    }
}
