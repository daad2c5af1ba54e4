/*
 * Looks up the two views that NoticeFragment declares with @Bind in an inflated layout and assigns
 * them to its fields, then clears both fields on unbind.
 */
package com.garvorix.siyang.fragment.message;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.siyang.R;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the id, so a missing
    // view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.rv_notice, "field 'rvNotice'");
    target.rvNotice = finder.castView(view, R.id.rv_notice, "field 'rvNotice'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zanZanwuCl'");
    target.zanZanwuCl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zanZanwuCl'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, NoticeFragment's reply callbacks see rvNotice as null and return early.
    target.rvNotice = null;
    target.zanZanwuCl = null;
  }
}
