/*
 * Connects DymicPublishTextActivity's widget fields to the views of its layout and sends the
 * clicks of seven of those views to its single onViewClicked handler. bind must run after the
 * activity has set its content view, because it looks up every view by ID in the source object it
 * is given. It casts each view to the field's declared type and, for the clickable ones, attaches
 * a debouncing listener. unbind clears the same fifteen fields.
 */
package com.garvorix.siyang.activity.home.dymic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;

/**
 * ButterKnife ViewBinder for the publish screen; T can be the activity or a subclass, so every
 * field it writes must be visible to this package.
 */
public class DymicPublishTextActivity$$ViewBinder<T extends com.garvorix.siyang.activity.home.dymic.DymicPublishTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the ID is absent, and the description
    // string names the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onViewClicked'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-arms itself, so a
    // quick double tap on publish_btn does not send two posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publish_btn' and method 'onViewClicked'");
    target.publish_btn = finder.castView(view, R.id.publish_btn, "field 'publish_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // content_et and limit_tv get no click listener; the activity updates them through its own
    // text watcher.
    view = finder.findRequiredView(source, R.id.content_et, "field 'content_et'");
    target.content_et = finder.castView(view, R.id.content_et, "field 'content_et'");
    view = finder.findRequiredView(source, R.id.limit_tv, "field 'limit_tv'");
    target.limit_tv = finder.castView(view, R.id.limit_tv, "field 'limit_tv'");
    // The city icon and city label both forward to onViewClicked, which handles the two IDs in one
    // case.
    view = finder.findRequiredView(source, R.id.publish_city_iv, "field 'publish_city_iv' and method 'onViewClicked'");
    target.publish_city_iv = finder.castView(view, R.id.publish_city_iv, "field 'publish_city_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_city_tv, "field 'publish_city_tv' and method 'onViewClicked'");
    target.publish_city_tv = finder.castView(view, R.id.publish_city_tv, "field 'publish_city_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // publish_loc_iv, publish_distance_iv and publish_age_iv only display state icons that the
    // activity swaps, so they stay unclickable.
    view = finder.findRequiredView(source, R.id.publish_loc_iv, "field 'publish_loc_iv'");
    target.publish_loc_iv = finder.castView(view, R.id.publish_loc_iv, "field 'publish_loc_iv'");
    view = finder.findRequiredView(source, R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'");
    target.publish_dtl_addr_tv = finder.castView(view, R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'");
    // This view acts as the location on/off switch in onViewClicked.
    view = finder.findRequiredView(source, R.id.publish_open_iv, "field 'publish_open_iv' and method 'onViewClicked'");
    target.publish_open_iv = finder.castView(view, R.id.publish_open_iv, "field 'publish_open_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_distance_iv, "field 'publish_distance_iv'");
    target.publish_distance_iv = finder.castView(view, R.id.publish_distance_iv, "field 'publish_distance_iv'");
    view = finder.findRequiredView(source, R.id.publish_dtl_distance_tv, "field 'publish_dtl_distance_tv'");
    target.publish_dtl_distance_tv = finder.castView(view, R.id.publish_dtl_distance_tv, "field 'publish_dtl_distance_tv'");
    // The distance arrow button either opens the distance picker or clears the current choice,
    // depending on the activity's isSelDistance flag.
    view = finder.findRequiredView(source, R.id.publish_dtl_distance_right_iv, "field 'publish_dtl_distance_right_iv' and method 'onViewClicked'");
    target.publish_dtl_distance_right_iv = finder.castView(view, R.id.publish_dtl_distance_right_iv, "field 'publish_dtl_distance_right_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_age_iv, "field 'publish_age_iv'");
    target.publish_age_iv = finder.castView(view, R.id.publish_age_iv, "field 'publish_age_iv'");
    view = finder.findRequiredView(source, R.id.publish_dtl_age_tv, "field 'publish_dtl_age_tv'");
    target.publish_dtl_age_tv = finder.castView(view, R.id.publish_dtl_age_tv, "field 'publish_dtl_age_tv'");
    // The age arrow button toggles the same way, using isSelAge.
    view = finder.findRequiredView(source, R.id.publish_dtl_age_right_iv, "field 'publish_dtl_age_right_iv' and method 'onViewClicked'");
    target.publish_dtl_age_right_iv = finder.castView(view, R.id.publish_dtl_age_right_iv, "field 'publish_dtl_age_right_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cancel_tv = null;
    target.publish_btn = null;
    target.content_et = null;
    target.limit_tv = null;
    target.publish_city_iv = null;
    target.publish_city_tv = null;
    target.publish_loc_iv = null;
    target.publish_dtl_addr_tv = null;
    target.publish_open_iv = null;
    target.publish_distance_iv = null;
    target.publish_dtl_distance_tv = null;
    target.publish_dtl_distance_right_iv = null;
    target.publish_age_iv = null;
    target.publish_dtl_age_tv = null;
    target.publish_dtl_age_right_iv = null;
  }
}
