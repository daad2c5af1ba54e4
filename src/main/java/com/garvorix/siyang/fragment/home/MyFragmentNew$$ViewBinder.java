/*
 * Wires the fields of MyFragmentNew to the views of its inflated layout and sends clicks on 27 of
 * those views to the fragment's single onClickedView method. bind looks up each id through the
 * ButterKnife Finder, casts the result to the field's declared type and stores it on the target.
 * For ids that also carry the click method, it then attaches a debouncing listener that forwards
 * the clicked view. unbind sets the same 50 fields back to null. The fragment calls
 * ButterKnife.bind with its root view in onCreateView and ButterKnife.unbind in onDestroyView, so
 * bind runs once the view tree exists and unbind runs as it goes away.
 */
package com.garvorix.siyang.fragment.home;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.siyang.R;
import com.garvorix.siyang.view.StatusBarHeightView;

/**
 * The bound T may be MyFragmentNew or a subclass, but only fields declared on MyFragmentNew are
 * written, so a subclass gains no extra bindings from this binder.
 */
public class MyFragmentNew$$ViewBinder<T extends MyFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and every lookup searches beneath it.
   * findRequiredView throws when an id is missing, so each id below must be present in the layout
   * the fragment inflates. The quoted description names the field, and the method too where one is
   * bound, in that error message. Lookups run top to bottom, so the first missing id stops binding
   * and leaves the later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, and every setOnClickListener call sits right
    // after its own lookup; moving a listener below the next findRequiredView would attach it to
    // the wrong view.
    View view;
    // ivUser, ivShuxing and tvUserName get fields only: the fragment loads the avatar, role badge
    // and name into them but gives them no click handling.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    // castView casts to the field's type; if the widget at iv_user in the layout is not an
    // ImageView, this throws with the description in its message.
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.iv_shuxing, "field 'ivShuxing'");
    target.ivShuxing = finder.castView(view, R.id.iv_shuxing, "field 'ivShuxing'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // tv_ll_num is both a field and a click source; when it is tapped, the fragment copies part of
    // its text to the clipboard.
    view = finder.findRequiredView(source, R.id.tv_ll_num, "field 'tvLlNum' and method 'onClickedView'");
    target.tvLlNum = finder.castView(view, R.id.tv_ll_num, "field 'tvLlNum'");
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a re-enable it posts to the main thread has run, so a quick double tap starts one screen
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler passes the clicked view itself, and onClickedView switches on its id. target
        // is captured from the final parameter, so the listener keeps a reference to the fragment
        // for as long as the view holds the listener.
        target.onClickedView(p0);
      }
    });
    // iv_set and iv_setting, which is bound further down, both reach onClickedView, where each of
    // them opens the settings screen.
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClickedView'");
    target.ivSet = finder.castView(view, R.id.iv_set, "field 'ivSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // Each count and its label (dynamics, goods, follows, fans, likes) are bound as separate
    // clickable views. The fragment handles both members of a pair in one case, so a tap on either
    // the number or the word leads to the same screen.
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
    // conDt is a ConstraintLayout bound as a field only, with no listener, so a tap on it reaches
    // no handler.
    view = finder.findRequiredView(source, R.id.con_dt, "field 'conDt'");
    target.conDt = finder.castView(view, R.id.con_dt, "field 'conDt'");
    // In this row and the rows that follow, the icon (iv_wallet, iv_bills, iv_gold, iv_collect and
    // so on) is clickable while the text view bound after it is not, so a tap on the label text
    // does nothing.
    view = finder.findRequiredView(source, R.id.iv_wallet, "field 'ivWallet' and method 'onClickedView'");
    target.ivWallet = finder.castView(view, R.id.iv_wallet, "field 'ivWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet'");
    target.tvWallet = finder.castView(view, R.id.tv_wallet, "field 'tvWallet'");
    view = finder.findRequiredView(source, R.id.iv_bills, "field 'ivBills' and method 'onClickedView'");
    target.ivBills = finder.castView(view, R.id.iv_bills, "field 'ivBills'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bills, "field 'tvBills'");
    target.tvBills = finder.castView(view, R.id.tv_bills, "field 'tvBills'");
    view = finder.findRequiredView(source, R.id.iv_gold, "field 'ivGold' and method 'onClickedView'");
    target.ivGold = finder.castView(view, R.id.iv_gold, "field 'ivGold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClickedView'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    // conWallet, like conCart below, is bound as a plain field with no listener.
    view = finder.findRequiredView(source, R.id.con_wallet, "field 'conWallet'");
    target.conWallet = finder.castView(view, R.id.con_wallet, "field 'conWallet'");
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onClickedView'");
    target.ivCart = finder.castView(view, R.id.iv_cart, "field 'ivCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cart, "field 'tvCart'");
    target.tvCart = finder.castView(view, R.id.tv_cart, "field 'tvCart'");
    view = finder.findRequiredView(source, R.id.iv_goods_manger, "field 'ivGoodsManger' and method 'onClickedView'");
    target.ivGoodsManger = finder.castView(view, R.id.iv_goods_manger, "field 'ivGoodsManger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_man, "field 'tvGoodsMan'");
    target.tvGoodsMan = finder.castView(view, R.id.tv_goods_man, "field 'tvGoodsMan'");
    view = finder.findRequiredView(source, R.id.iv_sell_manger, "field 'ivSellManger' and method 'onClickedView'");
    target.ivSellManger = finder.castView(view, R.id.iv_sell_manger, "field 'ivSellManger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell'");
    target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
    view = finder.findRequiredView(source, R.id.iv_buy_manger, "field 'ivBuyManger' and method 'onClickedView'");
    target.ivBuyManger = finder.castView(view, R.id.iv_buy_manger, "field 'ivBuyManger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view = finder.findRequiredView(source, R.id.con_cart, "field 'conCart'");
    target.conCart = finder.castView(view, R.id.con_cart, "field 'conCart'");
    // tvTask has no click handling; the clickable task entries start at iv_day_login.
    view = finder.findRequiredView(source, R.id.tv_task, "field 'tvTask'");
    target.tvTask = finder.castView(view, R.id.tv_task, "field 'tvTask'");
    // iv_day_login, iv_up_dymic, iv_coll_dymic and iv_more each forward to onClickedView, which
    // sends all four, plus con_finish, to the same task screen.
    view = finder.findRequiredView(source, R.id.iv_day_login, "field 'ivDayLogin' and method 'onClickedView'");
    target.ivDayLogin = finder.castView(view, R.id.iv_day_login, "field 'ivDayLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.iv_up_dymic, "field 'ivUpDymic' and method 'onClickedView'");
    target.ivUpDymic = finder.castView(view, R.id.iv_up_dymic, "field 'ivUpDymic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_up_dymic, "field 'tvUpDymic'");
    target.tvUpDymic = finder.castView(view, R.id.tv_up_dymic, "field 'tvUpDymic'");
    view = finder.findRequiredView(source, R.id.iv_coll_dymic, "field 'ivCollDymic' and method 'onClickedView'");
    target.ivCollDymic = finder.castView(view, R.id.iv_coll_dymic, "field 'ivCollDymic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coll, "field 'tvColl'");
    target.tvColl = finder.castView(view, R.id.tv_coll, "field 'tvColl'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClickedView'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.con_task, "field 'conTask'");
    target.conTask = finder.castView(view, R.id.con_task, "field 'conTask'");
    // tvFinish receives the task prompt text and colour from initUserData but has no listener of
    // its own.
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    // con_finish is the only ConstraintLayout here given a click listener; the other four
    // ConstraintLayout fields get none.
    view = finder.findRequiredView(source, R.id.con_finish, "field 'conFinish' and method 'onClickedView'");
    target.conFinish = finder.castView(view, R.id.con_finish, "field 'conFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_more, "field 'tvMyMore'");
    target.tvMyMore = finder.castView(view, R.id.tv_my_more, "field 'tvMyMore'");
    // ivHelp leads the fragment to open a web page, while ivSetting, bound next, repeats the
    // iv_set route.
    view = finder.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClickedView'");
    target.ivHelp = finder.castView(view, R.id.iv_help, "field 'ivHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClickedView'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // myStatBarView is bound last, with no listener; its declared type in the fragment must match
    // the layout's widget or castView fails.
    view = finder.findRequiredView(source, R.id.my_stat_bar_view, "field 'myStatBarView'");
    target.myStatBarView = finder.castView(view, R.id.my_stat_bar_view, "field 'myStatBarView'");
  }

  /**
   * The 50 fields are cleared in the order bind set them, but the click listeners are not detached
   * from the views.
   */
  @Override
  public void unbind(T target) {
    target.ivUser = null;
    target.ivShuxing = null;
    target.tvUserName = null;
    target.tvLlNum = null;
    target.ivSet = null;
    target.tvDymivNum = null;
    target.tvDymic = null;
    target.tvGoodsNum = null;
    target.tvGoods = null;
    target.tvGzNum = null;
    target.tvGz = null;
    // The fragment's reply handler tests tvFansNum for null before writing any view, so this field
    // must stay in the cleared list.
    target.tvFansNum = null;
    target.tvFans = null;
    target.tvZanNum = null;
    target.tvZan = null;
    target.conDt = null;
    target.ivWallet = null;
    target.tvWallet = null;
    target.ivBills = null;
    target.tvBills = null;
    target.ivGold = null;
    target.tvGold = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.conWallet = null;
    target.ivCart = null;
    target.tvCart = null;
    target.ivGoodsManger = null;
    target.tvGoodsMan = null;
    target.ivSellManger = null;
    target.tvSell = null;
    target.ivBuyManger = null;
    target.tvBuy = null;
    target.conCart = null;
    target.tvTask = null;
    target.ivDayLogin = null;
    target.tvDay = null;
    target.ivUpDymic = null;
    target.tvUpDymic = null;
    target.ivCollDymic = null;
    target.tvColl = null;
    target.ivMore = null;
    target.tvMore = null;
    target.conTask = null;
    target.tvFinish = null;
    target.conFinish = null;
    target.tvMyMore = null;
    target.ivHelp = null;
    target.ivSetting = null;
    target.myStatBarView = null;
  }
}
