/*
 * Connects SiYangLoginActivity's annotated fields and its click handler to the views in its
 * layout. bind looks up each required view by id in source, casts it to the field's declared type
 * and stores it on target. For clickable views it also installs a listener that forwards to the
 * single onViewClicked method, which tells the views apart by id. unbind clears only the field
 * references, so bind must run before any field is read.
 */
package com.garvorix.siyang.control;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;

/**
 * The type bound lets the same binder serve SiYangLoginActivity and any subclass of it, with every
 * field written straight onto target.
 */
public class SiYangLoginActivity$$ViewBinder<T extends com.garvorix.siyang.control.SiYangLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted description names
   * the field or method in that error. A layout without any of these ids therefore fails here at
   * bind time, not later on a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mobileEt = finder.castView(finder.findRequiredView(source, R.id.mobile, "field 'mobileEt'"), R.id.mobile, "field 'mobileEt'");
    target.codeEt = finder.castView(finder.findRequiredView(source, R.id.code, "field 'codeEt'"), R.id.code, "field 'codeEt'");
    // view is reused for each clickable id, so the one found instance gets both the field
    // assignment and the listener before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.send, "field 'sendTv' and method 'onViewClicked'");
    target.sendTv = finder.castView(view, R.id.send, "field 'sendTv'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on send or login
    // reaches onViewClicked once; every listener here forwards the clicked view so the switch
    // there can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = finder.castView(view, R.id.login, "field 'loginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.protocolLayout = finder.castView(finder.findRequiredView(source, R.id.protocol_layout, "field 'protocolLayout'"), R.id.protocol_layout, "field 'protocolLayout'");
    view = finder.findRequiredView(source, R.id.agree_ib, "field 'agree_ib' and method 'onViewClicked'");
    target.agree_ib = finder.castView(view, R.id.agree_ib, "field 'agree_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_protifit_tv, "field 'user_protifit_tv' and method 'onViewClicked'");
    target.user_protifit_tv = finder.castView(view, R.id.user_protifit_tv, "field 'user_protifit_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.private_protifit_tv, "field 'private_protifit_tv' and method 'onViewClicked'");
    target.private_protifit_tv = finder.castView(view, R.id.private_protifit_tv, "field 'private_protifit_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_tv, "field 'wechat_tv' and method 'onViewClicked'");
    target.wechat_tv = finder.castView(view, R.id.wechat_tv, "field 'wechat_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_tv, "field 'qq_tv' and method 'onViewClicked'");
    target.qq_tv = finder.castView(view, R.id.qq_tv, "field 'qq_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina_tv, "field 'sina_tv' and method 'onViewClicked'");
    target.sina_tv = finder.castView(view, R.id.sina_tv, "field 'sina_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del_code, "field 'ivDelCode' and method 'onViewClicked'");
    target.ivDelCode = finder.castView(view, R.id.iv_del_code, "field 'ivDelCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back is bound only for its click and has no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mobileEt = null;
    target.codeEt = null;
    target.sendTv = null;
    target.loginTv = null;
    target.protocolLayout = null;
    target.agree_ib = null;
    target.user_protifit_tv = null;
    target.private_protifit_tv = null;
    target.wechat_tv = null;
    target.qq_tv = null;
    target.sina_tv = null;
    target.ivDel = null;
    target.ivDelCode = null;
  }
}
