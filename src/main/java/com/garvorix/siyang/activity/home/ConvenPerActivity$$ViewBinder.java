/*
 * Connects ConvenPerActivity's four bound view fields to views found by id in the given source,
 * and sends clicks on the back view to onViewClicked. bind looks up each view as required and
 * casts it to its field's type. unbind clears those four fields but leaves the back view's
 * listener in place.
 */
package com.garvorix.siyang.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;

public class ConvenPerActivity$$ViewBinder<T extends ConvenPerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error when the id is absent from the source, and the
        // quoted text names the field in that message.
        view = (View) finder.findRequiredView(source, R.id.conven_til_rv, "field 'conven_til_rv'");
        target.conven_til_rv = finder.castView(view, R.id.conven_til_rv, "field 'conven_til_rv'");

        view = (View) finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
        target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");

        view = (View) finder.findRequiredView(source, R.id.conven_dymic_rv, "field 'conven_dymic_rv'");
        target.conven_dymic_rv = finder.castView(view, R.id.conven_dymic_rv, "field 'conven_dymic_rv'");

        view = (View) finder.findRequiredView(source, R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'");
        target.dymic_zanwu_cl = finder.castView(view, R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'");

        //OnClick事件
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on back
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.conven_til_rv = null;
        target.dymic_srl = null;
        target.conven_dymic_rv = null;
        target.dymic_zanwu_cl = null;
    }
}
