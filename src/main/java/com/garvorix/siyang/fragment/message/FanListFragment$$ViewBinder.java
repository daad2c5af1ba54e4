/*
 * Copies the three views FanListFragment needs out of a source view into its fields, and sets
 * those fields back to null on unbind.
 */
package com.garvorix.siyang.fragment.message;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.siyang.R;

public class FanListFragment$$ViewBinder<T extends com.garvorix.siyang.fragment.message.FanListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted field name labels that error;
    // castView then fits the view to the field's type.
    view = finder.findRequiredView(source, R.id.fan_rv, "field 'fanRv'");
    target.fanRv = finder.castView(view, R.id.fan_rv, "field 'fanRv'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fanZanwuCl'");
    target.fanZanwuCl = finder.castView(view, R.id.fan_zanwu_cl, "field 'fanZanwuCl'");
  }

  @Override
  public void unbind(T target) {
    target.fanRv = null;
    target.srl = null;
    target.fanZanwuCl = null;
  }
}
