/*
 * Attaches a HomeFragment's views and clicks. bind looks up seven required views in source, casts
 * each to its field's type and stores it in the target. It then gives four more views debouncing
 * click listeners that all forward to target.onViewClicked. unbind clears only the seven field
 * references, so fields are null between unbind and the next bind.
 */
package com.garvorix.siyang.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup passes a description such as field 'home_content' or method 'onViewClicked', which
   * names the member that needed the view in the lookup's error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView returns the view as the type of the field it is assigned to, here the FrameLayout
    // that hosts the child fragments.
    target.home_content = finder.castView((View) finder.findRequiredView(source, R.id.home_content, "field 'home_content'"), R.id.home_content, "field 'home_content'");
    target.mIconText1 = finder.castView((View) finder.findRequiredView(source, R.id.mIconText1, "field 'mIconText1'"), R.id.mIconText1, "field 'mIconText1'");
    target.mIconText2 = finder.castView((View) finder.findRequiredView(source, R.id.mIconText2, "field 'mIconText2'"), R.id.mIconText2, "field 'mIconText2'");
    target.mIconText3 = finder.castView((View) finder.findRequiredView(source, R.id.mIconText3, "field 'mIconText3'"), R.id.mIconText3, "field 'mIconText3'");
    target.search_ib = finder.castView((View) finder.findRequiredView(source, R.id.search_ib, "field 'search_ib'"), R.id.search_ib, "field 'search_ib'");
    target.search_tv = finder.castView((View) finder.findRequiredView(source, R.id.search_tv, "field 'search_tv'"), R.id.search_tv, "field 'search_tv'");
    target.banner_1 = finder.castView((View) finder.findRequiredView(source, R.id.banner_1, "field 'banner_1'"), R.id.banner_1, "field 'banner_1'");
    // The local view is reused for each click target because only the listener attached to it has
    // to live on.
    view = (View) finder.findRequiredView(source, R.id.recuit_tv, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked picks its action from that view's id.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bian_ming_tv, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.luo_pan_tv, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shang_quan_tv, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The four click listeners set in bind stay on their views, and only the fields are reset.
   */
  @Override public void unbind(T target) {
    target.home_content = null;
    target.mIconText1 = null;
    target.mIconText2 = null;
    target.mIconText3 = null;
    target.search_ib = null;
    target.search_tv = null;
    target.banner_1 = null;
  }
}
