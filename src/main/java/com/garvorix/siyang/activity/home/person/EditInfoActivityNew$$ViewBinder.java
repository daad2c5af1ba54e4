/*
 * Connects the views of EditInfoActivityNew's layout to its fields and routes taps to its single
 * OnViewClicked handler. bind looks up each id through the finder, casts the view into the
 * matching target field, and for clickable views attaches a debouncing listener that forwards the
 * tapped view. unbind clears the fields again. The back button and the birth-date row get a click
 * listener but no field, so unbind has nothing to clear for them.
 */
package com.garvorix.siyang.activity.home.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;

public class EditInfoActivityNew$$ViewBinder<T extends EditInfoActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method, so the failure points at the binding that has no view.
    view = finder.findRequiredView(source, R.id.edit_pho_iv, "field 'edit_pho_iv' and method 'OnViewClicked'");
    target.edit_pho_iv = finder.castView(view, R.id.edit_pho_iv, "field 'edit_pho_iv'");
    // A DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // double tap does not run OnViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.edit_name_et = finder.castView(finder.findRequiredView(source, R.id.edit_name_et, "field 'edit_name_et'"), R.id.edit_name_et, "field 'edit_name_et'");
    target.edit_birth_tv = finder.castView(finder.findRequiredView(source, R.id.edit_birth_tv, "field 'edit_birth_tv'"), R.id.edit_birth_tv, "field 'edit_birth_tv'");
    target.edit_introd_et = finder.castView(finder.findRequiredView(source, R.id.edit_introd_et, "field 'edit_introd_et'"), R.id.edit_introd_et, "field 'edit_introd_et'");
    view = finder.findRequiredView(source, R.id.finish_tv, "field 'finish_tv' and method 'OnViewClicked'");
    target.finish_tv = finder.castView(view, R.id.finish_tv, "field 'finish_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_sex, "field 'tvEditSex' and method 'OnViewClicked'");
    target.tvEditSex = finder.castView(view, R.id.tv_edit_sex, "field 'tvEditSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.editSex = finder.castView(finder.findRequiredView(source, R.id.edit_sex, "field 'editSex'"), R.id.edit_sex, "field 'editSex'");
    // Back and edit_birth_cl only need the tap forwarded, so there is no castView and no field to
    // fill.
    view = finder.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_birth_cl, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each bound field so the activity stops holding its views after unbinding; the
    // listeners set in bind stay on the views.
    target.edit_pho_iv = null;
    target.edit_name_et = null;
    target.edit_birth_tv = null;
    target.edit_introd_et = null;
    target.finish_tv = null;
    target.tvEditSex = null;
    target.editSex = null;
  }
}
