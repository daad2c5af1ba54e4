/*
 * Binds and releases MsgFragment's two views. bind finds the RecyclerView and the empty-state
 * ConstraintLayout by id in the given source and casts each onto the target's matching field.
 * unbind sets both fields back to null.
 */
package com.garvorix.siyang.fragment.message;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.siyang.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_rv, "field 'msg_rv'");
    target.msg_rv = (RecyclerView) finder.castView(view, R.id.msg_rv, "field 'msg_rv'");
    view = finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fanZanwuCl'");
    target.fanZanwuCl = (ConstraintLayout) finder.castView(view, R.id.fan_zanwu_cl, "field 'fanZanwuCl'");
  }

  @Override
  public void unbind(T target) {
    target.msg_rv = null;
    target.fanZanwuCl = null;
  }
}
