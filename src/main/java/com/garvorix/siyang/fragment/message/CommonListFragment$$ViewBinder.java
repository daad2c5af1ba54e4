/*
 * Connects CommonListFragment's list, placeholder and refresh layout fields to views in the given
 * source, and clears them again. findRequiredView fails with the quoted field description when an
 * id is missing. castView gives each view the field's type.
 */
package com.garvorix.siyang.fragment.message;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.siyang.R;

public class CommonListFragment$$ViewBinder<T extends CommonListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.zan_rv = finder.castView(finder.<View>findRequiredView(source, R.id.zan_rv, "field 'zan_rv'"), R.id.zan_rv, "field 'zan_rv'");
        target.zan_zanwu_cl = finder.castView(finder.<View>findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
        target.srl = finder.castView(finder.<View>findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
    }

    @Override
    public void unbind(T target) {
        // Setting srl to null here is what the null checks in the fragment's request callbacks
        // look for.
        target.zan_rv = null;
        target.zan_zanwu_cl = null;
        target.srl = null;
    }
}
