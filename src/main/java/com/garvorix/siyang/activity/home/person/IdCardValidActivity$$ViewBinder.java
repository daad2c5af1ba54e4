/*
 * Binds IdCardValidActivity's title, ID-card input and submit button to its fields. Taps on submit
 * and back are forwarded to onViewClicked through debouncing listeners, and unbind clears the
 * three fields.
 */
package com.garvorix.siyang.activity.home.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;

public class IdCardValidActivity$$ViewBinder<T extends IdCardValidActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.codeEt = finder.castView(finder.findRequiredView(source, R.id.code, "field 'codeEt'"), R.id.code, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.comit_tv, "field 'comitTv' and method 'onViewClicked'");
    target.comitTv = finder.castView(view, R.id.comit_tv, "field 'comitTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back only needs its tap forwarded, so no field is filled for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the fields set in bind; the click listeners stay on the views.
    target.title = null;
    target.codeEt = null;
    target.comitTv = null;
  }
}
