/*
 * Connects OtherPerInfoActivity's view fields to the views in its inflated layout and removes
 * those references again. bind looks up each id through the Finder, casts the view to the field's
 * declared type and assigns it. Eleven count and label TextViews also get a debouncing click
 * listener that forwards to the activity's onClickedView. unbind sets every field back to null.
 * Because fan_val_tv is among the cleared fields, the activity's null check on it in initUserData
 * skips view updates once the views are released.
 */
package com.garvorix.siyang.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;

/**
 * The type bound lets one binder serve OtherPerInfoActivity and any subclass, since bind and
 * unbind only touch fields the activity declares with package access.
 */
public class OtherPerInfoActivity$$ViewBinder<T extends com.garvorix.siyang.activity.home.person.OtherPerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup because each view is only needed long enough to cast it
    // and, for the clickable ones, to attach a listener.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout. Every id below must therefore exist in activity_other_per_info, or opening the
    // screen fails right here.
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    // castView casts to the target field's declared type. For example, dymic_srl becomes a
    // SwipeRefreshLayout. A layout element of another type makes the cast fail, with the same
    // field description in the message.
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.my_content, "field 'my_content'");
    target.my_content = finder.castView(view, R.id.my_content, "field 'my_content'");
    view = finder.findRequiredView(source, R.id.my_more_ib, "field 'my_more_ib'");
    target.my_more_ib = finder.castView(view, R.id.my_more_ib, "field 'my_more_ib'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.most_top_cl, "field 'most_top_cl'");
    target.most_top_cl = finder.castView(view, R.id.most_top_cl, "field 'most_top_cl'");
    view = finder.findRequiredView(source, R.id.my_pull_ib, "field 'my_pull_ib'");
    target.my_pull_ib = finder.castView(view, R.id.my_pull_ib, "field 'my_pull_ib'");
    view = finder.findRequiredView(source, R.id.follow_val_tv, "field 'follow_val_tv'");
    target.follow_val_tv = finder.castView(view, R.id.follow_val_tv, "field 'follow_val_tv'");
    view = finder.findRequiredView(source, R.id.follow_til_tv, "field 'follow_til_tv'");
    target.follow_til_tv = finder.castView(view, R.id.follow_til_tv, "field 'follow_til_tv'");
    view = finder.findRequiredView(source, R.id.fan_val_tv, "field 'fan_val_tv'");
    target.fan_val_tv = finder.castView(view, R.id.fan_val_tv, "field 'fan_val_tv'");
    view = finder.findRequiredView(source, R.id.fan_til_tv, "field 'fan_til_tv'");
    target.fan_til_tv = finder.castView(view, R.id.fan_til_tv, "field 'fan_til_tv'");
    view = finder.findRequiredView(source, R.id.my_zan_val_tv, "field 'my_zan_val_tv'");
    target.my_zan_val_tv = finder.castView(view, R.id.my_zan_val_tv, "field 'my_zan_val_tv'");
    view = finder.findRequiredView(source, R.id.my_zan_til_tv, "field 'my_zan_til_tv'");
    target.my_zan_til_tv = finder.castView(view, R.id.my_zan_til_tv, "field 'my_zan_til_tv'");
    view = finder.findRequiredView(source, R.id.foll_count_cl, "field 'foll_count_cl'");
    target.foll_count_cl = finder.castView(view, R.id.foll_count_cl, "field 'foll_count_cl'");
    view = finder.findRequiredView(source, R.id.my_follow_tv, "field 'my_follow_tv'");
    target.my_follow_tv = finder.castView(view, R.id.my_follow_tv, "field 'my_follow_tv'");
    view = finder.findRequiredView(source, R.id.my_msg_tv, "field 'my_msg_tv'");
    target.my_msg_tv = finder.castView(view, R.id.my_msg_tv, "field 'my_msg_tv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.linling_num_tv, "field 'linling_num_tv'");
    target.linling_num_tv = finder.castView(view, R.id.linling_num_tv, "field 'linling_num_tv'");
    view = finder.findRequiredView(source, R.id.my_name_lr, "field 'my_name_lr'");
    target.my_name_lr = finder.castView(view, R.id.my_name_lr, "field 'my_name_lr'");
    view = finder.findRequiredView(source, R.id.age_sex_tv, "field 'age_sex_tv'");
    target.age_sex_tv = finder.castView(view, R.id.age_sex_tv, "field 'age_sex_tv'");
    view = finder.findRequiredView(source, R.id.area_tv, "field 'area_tv'");
    target.area_tv = finder.castView(view, R.id.area_tv, "field 'area_tv'");
    view = finder.findRequiredView(source, R.id.city_tv, "field 'city_tv'");
    target.city_tv = finder.castView(view, R.id.city_tv, "field 'city_tv'");
    view = finder.findRequiredView(source, R.id.distance_tv, "field 'distance_tv'");
    target.distance_tv = finder.castView(view, R.id.distance_tv, "field 'distance_tv'");
    view = finder.findRequiredView(source, R.id.age_lr, "field 'age_lr'");
    target.age_lr = finder.castView(view, R.id.age_lr, "field 'age_lr'");
    view = finder.findRequiredView(source, R.id.banner_1, "field 'banner_1'");
    target.banner_1 = finder.castView(view, R.id.banner_1, "field 'banner_1'");
    view = finder.findRequiredView(source, R.id.my_tab, "field 'my_tab'");
    target.my_tab = finder.castView(view, R.id.my_tab, "field 'my_tab'");
    view = finder.findRequiredView(source, R.id.msg_user_top_cl, "field 'msg_user_top_cl'");
    target.msg_user_top_cl = finder.castView(view, R.id.msg_user_top_cl, "field 'msg_user_top_cl'");
    view = finder.findRequiredView(source, R.id.my_pho_iv, "field 'my_pho_iv'");
    target.my_pho_iv = finder.castView(view, R.id.my_pho_iv, "field 'my_pho_iv'");
    view = finder.findRequiredView(source, R.id.msg_cl, "field 'msg_cl'");
    target.msg_cl = finder.castView(view, R.id.msg_cl, "field 'msg_cl'");
    view = finder.findRequiredView(source, R.id.msg_sv, "field 'msg_sv'");
    target.msg_sv = finder.castView(view, R.id.msg_sv, "field 'msg_sv'");
    view = finder.findRequiredView(source, R.id.my_pro_iv, "field 'my_pro_iv'");
    target.my_pro_iv = finder.castView(view, R.id.my_pro_iv, "field 'my_pro_iv'");
    view = finder.findRequiredView(source, R.id.more_ib, "field 'more_ib'");
    target.more_ib = finder.castView(view, R.id.more_ib, "field 'more_ib'");
    view = finder.findRequiredView(source, R.id.my_rolue_til_tv, "field 'my_rolue_til_tv'");
    target.my_rolue_til_tv = finder.castView(view, R.id.my_rolue_til_tv, "field 'my_rolue_til_tv'");
    view = finder.findRequiredView(source, R.id.my_rolue_desc_tv, "field 'my_rolue_desc_tv'");
    target.my_rolue_desc_tv = finder.castView(view, R.id.my_rolue_desc_tv, "field 'my_rolue_desc_tv'");
    view = finder.findRequiredView(source, R.id.my_rol_iv, "field 'my_rol_iv'");
    target.my_rol_iv = finder.castView(view, R.id.my_rol_iv, "field 'my_rol_iv'");
    view = finder.findRequiredView(source, R.id.my_rol_big_iv, "field 'my_rol_big_iv'");
    target.my_rol_big_iv = finder.castView(view, R.id.my_rol_big_iv, "field 'my_rol_big_iv'");
    view = finder.findRequiredView(source, R.id.my_pho_in_iv, "field 'my_pho_in_iv'");
    target.my_pho_in_iv = finder.castView(view, R.id.my_pho_in_iv, "field 'my_pho_in_iv'");
    view = finder.findRequiredView(source, R.id.my_protect_time_tv, "field 'my_protect_time_tv'");
    target.my_protect_time_tv = finder.castView(view, R.id.my_protect_time_tv, "field 'my_protect_time_tv'");
    view = finder.findRequiredView(source, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");
    target.my_rolue_oper_iv = finder.castView(view, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");
    view = finder.findRequiredView(source, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");
    target.my_pho_in_bom_iv = finder.castView(view, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");
    view = finder.findRequiredView(source, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");
    target.my_rolue_desc_iv = finder.castView(view, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");
    view = finder.findRequiredView(source, R.id.follow_cl, "field 'follow_cl'");
    target.follow_cl = finder.castView(view, R.id.follow_cl, "field 'follow_cl'");
    view = finder.findRequiredView(source, R.id.fan_cl, "field 'fan_cl'");
    target.fan_cl = finder.castView(view, R.id.fan_cl, "field 'fan_cl'");
    view = finder.findRequiredView(source, R.id.zan_cl, "field 'zan_cl'");
    target.zan_cl = finder.castView(view, R.id.zan_cl, "field 'zan_cl'");
    // The description names the Java field popLayout rather than the id pop_layout, so a lookup
    // failure points at the field to check.
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // From here the description also names onClickedView, because these views carry a click
    // binding as well as a field. The error text says which binding needed the view.
    view = finder.findRequiredView(source, R.id.tv_ll_num, "field 'tvLlNum' and method 'onClickedView'");
    target.tvLlNum = finder.castView(view, R.id.tv_ll_num, "field 'tvLlNum'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it. A fast
    // double tap therefore runs onClickedView once, which keeps it from starting two activities or
    // two tab switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onClickedView switches on its id. For tv_ll_num it copies
        // the last seven characters of the shown number to the clipboard.
        target.onClickedView(p0);
      }
    });
    // tv_dymiv_num shares a case with tv_dymic in onClickedView. It selects tab 0 and shows page
    // 1, or returns at once when nowPage is already 1.
    view = finder.findRequiredView(source, R.id.tv_dymiv_num, "field 'tvDymivNum' and method 'onClickedView'");
    target.tvDymivNum = finder.castView(view, R.id.tv_dymiv_num, "field 'tvDymivNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dymic, "field 'tvDymic' and method 'onClickedView'");
    target.tvDymic = finder.castView(view, R.id.tv_dymic, "field 'tvDymic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // tv_goods_num and tv_goods move to tab 1 and page 2, unless nowPage is already 2.
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum' and method 'onClickedView'");
    target.tvGoodsNum = finder.castView(view, R.id.tv_goods_num, "field 'tvGoodsNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods' and method 'onClickedView'");
    target.tvGoods = finder.castView(view, R.id.tv_goods, "field 'tvGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // tv_gz_num and tv_gz open FollowListActivity, passing the ID stored under "operId" in SPUtils
    // rather than the page's userId.
    view = finder.findRequiredView(source, R.id.tv_gz_num, "field 'tvGzNum' and method 'onClickedView'");
    target.tvGzNum = finder.castView(view, R.id.tv_gz_num, "field 'tvGzNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onClickedView'");
    target.tvGz = finder.castView(view, R.id.tv_gz, "field 'tvGz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // The fan count and label open FanListActivity with the same SPUtils "operId" value.
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onClickedView'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClickedView'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // The like count and label open ZanListActivity, again keyed by the stored "operId".
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum' and method 'onClickedView'");
    target.tvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClickedView'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // conDt is the last lookup and gets only a field, no listener.
    view = finder.findRequiredView(source, R.id.con_dt, "field 'conDt'");
    target.conDt = finder.castView(view, R.id.con_dt, "field 'conDt'");
  }

  @Override
  public void unbind(T target) {
    target.dymic_srl = null;
    target.my_content = null;
    target.my_more_ib = null;
    target.back_iv = null;
    target.most_top_cl = null;
    target.my_pull_ib = null;
    target.follow_val_tv = null;
    target.follow_til_tv = null;
    target.fan_val_tv = null;
    target.fan_til_tv = null;
    target.my_zan_val_tv = null;
    target.my_zan_til_tv = null;
    target.foll_count_cl = null;
    target.my_follow_tv = null;
    target.my_msg_tv = null;
    target.name_tv = null;
    target.linling_num_tv = null;
    target.my_name_lr = null;
    target.age_sex_tv = null;
    target.area_tv = null;
    target.city_tv = null;
    target.distance_tv = null;
    target.age_lr = null;
    target.banner_1 = null;
    target.my_tab = null;
    target.msg_user_top_cl = null;
    target.my_pho_iv = null;
    target.msg_cl = null;
    target.msg_sv = null;
    target.my_pro_iv = null;
    target.more_ib = null;
    target.my_rolue_til_tv = null;
    target.my_rolue_desc_tv = null;
    target.my_rol_iv = null;
    target.my_rol_big_iv = null;
    target.my_pho_in_iv = null;
    target.my_protect_time_tv = null;
    target.my_rolue_oper_iv = null;
    target.my_pho_in_bom_iv = null;
    target.my_rolue_desc_iv = null;
    target.follow_cl = null;
    target.fan_cl = null;
    target.zan_cl = null;
    target.popLayout = null;
    target.tvUserName = null;
    // Only the field references are dropped. The debouncing listeners set in bind stay attached to
    // the views and still reference target.
    target.tvLlNum = null;
    target.tvDymivNum = null;
    target.tvDymic = null;
    target.tvGoodsNum = null;
    target.tvGoods = null;
    target.tvGzNum = null;
    target.tvGz = null;
    target.tvFansNum = null;
    target.tvFans = null;
    target.tvZanNum = null;
    target.tvZan = null;
    target.conDt = null;
  }
}
