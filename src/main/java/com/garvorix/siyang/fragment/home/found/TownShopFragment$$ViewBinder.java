/*
 * Connects the four view fields of TownShopFragment to views in its inflated layout, and
 * disconnects them again. bind finds each id with findRequiredView, which fails with the quoted
 * field description when the id is missing, then casts the view to the field's declared type.
 * unbind clears the same fields.
 */
package com.garvorix.siyang.fragment.home.found;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.siyang.R;

public class TownShopFragment$$ViewBinder<T extends TownShopFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.dymic_srl = finder.castView(finder.<View>findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'"), R.id.dymic_srl, "field 'dymic_srl'");
        target.dymic_rv = finder.castView(finder.<View>findRequiredView(source, R.id.dymic_rv, "field 'dymic_rv'"), R.id.dymic_rv, "field 'dymic_rv'");
        target.dymic_zanwu_cl = finder.castView(finder.<View>findRequiredView(source, R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'"), R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'");
        target.town_tip_tv = finder.castView(finder.<View>findRequiredView(source, R.id.town_tip_tv, "field 'town_tip_tv'"), R.id.town_tip_tv, "field 'town_tip_tv'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is set back to null, reversing bind one for one.
        target.dymic_srl = null;
        target.dymic_rv = null;
        target.dymic_zanwu_cl = null;
        target.town_tip_tv = null;
    }
}
