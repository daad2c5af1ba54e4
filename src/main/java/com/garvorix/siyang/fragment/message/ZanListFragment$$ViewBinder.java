/*
 * Fills ZanListFragment's swipe-refresh layout, list and empty-view fields by id from an inflated
 * layout, and nulls all three on unbind.
 */
package com.garvorix.siyang.fragment.message;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.siyang.R;

public class ZanListFragment$$ViewBinder<T extends ZanListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its id is absent, so all three views must
    // exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.zan_rv, "field 'zan_rv'");
    target.zan_rv = finder.castView(view, R.id.zan_rv, "field 'zan_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
  }

  @Override
  public void unbind(T target) {
    // ZanListFragment's reply callbacks return early once srl is null, so clearing it here is what
    // stops a late reply from touching views that are gone.
    target.srl = null;
    target.zan_rv = null;
    target.zan_zanwu_cl = null;
  }
}
