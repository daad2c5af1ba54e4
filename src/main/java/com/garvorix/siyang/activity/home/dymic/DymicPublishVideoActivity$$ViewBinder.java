/*
 * Connects the publish-video screen's layout views to the matching fields of
 * DymicPublishVideoActivity and routes their clicks to one handler. bind looks up each view by
 * resource id, casts it to the field's declared type and stores it on the target. For twelve of
 * the views it also installs a debouncing click listener that forwards to target.onViewClicked,
 * where a switch on the view id picks the action. unbind later sets every bound field back to
 * null. The activity calls bind through ButterKnife.bind right after setContentView, so the
 * lookups only succeed once the layout has been inflated.
 */
package com.garvorix.siyang.activity.home.dymic;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;
import com.garvorix.siyang.view.CircleProgressView;

/**
 * ButterKnife finds this class by the activity's name plus the $$ViewBinder suffix and calls it at
 * runtime. The type bound T lets subclasses of the activity reuse the same binder.
 */
public class DymicPublishVideoActivity$$ViewBinder<T extends com.garvorix.siyang.activity.home.dymic.DymicPublishVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for each clickable view, because the same found view both fills the
    // field and receives the listener.
    View view;
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onViewClicked'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
    // publish_btn starts only one upload. Every listener here calls the same onViewClicked with
    // the clicked view, and that method tells them apart by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publish_btn' and method 'onViewClicked'");
    target.publish_btn = finder.castView(view, R.id.publish_btn, "field 'publish_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single expression, since no listener
    // needs the intermediate reference.
    target.content_et = finder.castView(finder.findRequiredView(source, R.id.content_et, "field 'content_et'"), R.id.content_et, "field 'content_et'");
    target.limit_tv = finder.castView(finder.findRequiredView(source, R.id.limit_tv, "field 'limit_tv'"), R.id.limit_tv, "field 'limit_tv'");
    view = finder.findRequiredView(source, R.id.add_video_ib, "field 'add_video_ib' and method 'onViewClicked'");
    target.add_video_ib = finder.castView(view, R.id.add_video_ib, "field 'add_video_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_video_cl = finder.castView(finder.findRequiredView(source, R.id.publish_video_cl, "field 'publish_video_cl'"), R.id.publish_video_cl, "field 'publish_video_cl'");
    // video_iv and video_play are wired to onViewClicked, but that switch has no case for their
    // ids, so their clicks fall through to the default branch and change nothing.
    view = finder.findRequiredView(source, R.id.video_iv, "field 'video_iv' and method 'onViewClicked'");
    target.video_iv = finder.castView(view, R.id.video_iv, "field 'video_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_cha, "field 'video_cha' and method 'onViewClicked'");
    target.video_cha = finder.castView(view, R.id.video_cha, "field 'video_cha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onViewClicked'");
    target.video_play = finder.castView(view, R.id.video_play, "field 'video_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vd_up_cl = finder.castView(finder.findRequiredView(source, R.id.vd_up_cl, "field 'vd_up_cl'"), R.id.vd_up_cl, "field 'vd_up_cl'");
    view = finder.findRequiredView(source, R.id.cancel_iv, "field 'cancel_iv' and method 'onViewClicked'");
    target.cancel_iv = finder.castView(view, R.id.cancel_iv, "field 'cancel_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pro_v is cast to the custom CircleProgressView, so the layout must declare that exact class
    // under R.id.pro_v or castView fails.
    target.pro_v = finder.castView(finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'"), R.id.pro_v, "field 'pro_v'");
    target.pro_tv = finder.castView(finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'"), R.id.pro_tv, "field 'pro_tv'");
    target.sts_tv = finder.castView(finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'"), R.id.sts_tv, "field 'sts_tv'");
    view = finder.findRequiredView(source, R.id.publish_city_iv, "field 'publish_city_iv' and method 'onViewClicked'");
    target.publish_city_iv = finder.castView(view, R.id.publish_city_iv, "field 'publish_city_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_city_tv, "field 'publish_city_tv' and method 'onViewClicked'");
    target.publish_city_tv = finder.castView(view, R.id.publish_city_tv, "field 'publish_city_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_loc_iv = finder.castView(finder.findRequiredView(source, R.id.publish_loc_iv, "field 'publish_loc_iv'"), R.id.publish_loc_iv, "field 'publish_loc_iv'");
    target.publish_dtl_addr_tv = finder.castView(finder.findRequiredView(source, R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'"), R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'");
    view = finder.findRequiredView(source, R.id.publish_open_iv, "field 'publish_open_iv' and method 'onViewClicked'");
    target.publish_open_iv = finder.castView(view, R.id.publish_open_iv, "field 'publish_open_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_distance_iv = finder.castView(finder.findRequiredView(source, R.id.publish_distance_iv, "field 'publish_distance_iv'"), R.id.publish_distance_iv, "field 'publish_distance_iv'");
    target.publish_dtl_distance_tv = finder.castView(finder.findRequiredView(source, R.id.publish_dtl_distance_tv, "field 'publish_dtl_distance_tv'"), R.id.publish_dtl_distance_tv, "field 'publish_dtl_distance_tv'");
    view = finder.findRequiredView(source, R.id.publish_dtl_distance_right_iv, "field 'publish_dtl_distance_right_iv' and method 'onViewClicked'");
    target.publish_dtl_distance_right_iv = finder.castView(view, R.id.publish_dtl_distance_right_iv, "field 'publish_dtl_distance_right_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_age_iv = finder.castView(finder.findRequiredView(source, R.id.publish_age_iv, "field 'publish_age_iv'"), R.id.publish_age_iv, "field 'publish_age_iv'");
    target.publish_dtl_age_tv = finder.castView(finder.findRequiredView(source, R.id.publish_dtl_age_tv, "field 'publish_dtl_age_tv'"), R.id.publish_dtl_age_tv, "field 'publish_dtl_age_tv'");
    view = finder.findRequiredView(source, R.id.publish_dtl_age_right_iv, "field 'publish_dtl_age_right_iv' and method 'onViewClicked'");
    target.publish_dtl_age_right_iv = finder.castView(view, R.id.publish_dtl_age_right_iv, "field 'publish_dtl_age_right_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cancel_tv = null;
    target.publish_btn = null;
    target.content_et = null;
    target.limit_tv = null;
    target.add_video_ib = null;
    target.publish_video_cl = null;
    target.video_iv = null;
    target.video_cha = null;
    target.video_play = null;
    target.vd_up_cl = null;
    target.cancel_iv = null;
    target.pro_v = null;
    target.pro_tv = null;
    target.sts_tv = null;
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
