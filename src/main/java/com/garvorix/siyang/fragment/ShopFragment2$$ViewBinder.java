/*
 * Binds ShopFragment2's views from its layout. For each of eight ids, bind finds the view through
 * the Finder, casts it into the matching field and, for the rule, set-up and guide images,
 * attaches a click listener that forwards to onClickedView. The description string passed with
 * each id goes into the error ButterKnife raises when a required view is missing. unbind clears
 * the same eight fields.
 */
package com.garvorix.siyang.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;

public class ShopFragment2$$ViewBinder<T extends ShopFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener goes onto the view found just before
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_head1, "field 'ivHead1'");
    target.ivHead1 = finder.castView(view, R.id.iv_head1, "field 'ivHead1'");
    // The description names both the field and the method because this one view fills ivRule and
    // also triggers onClickedView.
    view = finder.findRequiredView(source, R.id.iv_rule, "field 'ivRule' and method 'onClickedView'");
    target.ivRule = finder.castView(view, R.id.iv_rule, "field 'ivRule'");
    // DebouncingOnClickListener drops taps that come before the previous click has finished, so a
    // quick double tap calls onClickedView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_baitan, "field 'ivBaitan' and method 'onClickedView'");
    target.ivBaitan = finder.castView(view, R.id.iv_baitan, "field 'ivBaitan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.con_head, "field 'conHead'");
    target.conHead = finder.castView(view, R.id.con_head, "field 'conHead'");
    view = finder.findRequiredView(source, R.id.shop_rv, "field 'shopRv'");
    target.shopRv = finder.castView(view, R.id.shop_rv, "field 'shopRv'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.con_zanwu_cl, "field 'conZanwuCl'");
    target.conZanwuCl = finder.castView(view, R.id.con_zanwu_cl, "field 'conZanwuCl'");
    view = finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onClickedView'");
    target.ivGuide = finder.castView(view, R.id.iv_guide, "field 'ivGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivHead1 = null;
    target.ivRule = null;
    target.ivBaitan = null;
    target.conHead = null;
    target.shopRv = null;
    target.srl = null;
    target.conZanwuCl = null;
    target.ivGuide = null;
  }
}
