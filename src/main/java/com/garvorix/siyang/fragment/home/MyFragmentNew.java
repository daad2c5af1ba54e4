/*
 * Shows the profile screen of the user whose id is stored under "operId": name, avatar, role
 * badge, counts for dynamics, goods, follows, fans and likes, a task prompt, and entries that open
 * other screens. onResume first renders any profile cached in SPUtils under
 * "linling_userInfoData", then posts the stored id to the user-info endpoint and renders the reply
 * again through initUserData. A UserInfoVo posted on EventBus triggers the same request. Views are
 * bound in onCreateView and cleared in onDestroyView, and the reply handler checks a bound field
 * so that replies arriving after that change nothing. Clicks arrive in onClickedView, which picks
 * the target screen by view id.
 */
package com.garvorix.siyang.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.BaseApplication;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.WebViewActivity;
import com.garvorix.siyang.activity.home.msg.FanListActivity;
import com.garvorix.siyang.activity.home.msg.FollowListActivity;
import com.garvorix.siyang.activity.home.msg.ZanListActivity;
import com.garvorix.siyang.activity.home.person.BuyMangeActivity;
import com.garvorix.siyang.activity.home.person.OtherPerInfoActivity;
import com.garvorix.siyang.activity.home.person.SettingActivity;
import com.garvorix.siyang.activity.home.person.ShopCarActivity;
import com.garvorix.siyang.activity.home.person.TaskCenterActivity;
import com.garvorix.siyang.activity.home.person.WalletActivity;
import com.garvorix.siyang.activity.home.person.gold.MyGoldActivity;
import com.garvorix.siyang.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.siyang.activity.home.shop.GoodManageActivity;
import com.garvorix.siyang.activity.home.shop.MyCollectActivity;
import com.garvorix.siyang.activity.home.shop.ZhangDanActivity;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.UserInfoVo;
import com.garvorix.siyang.model.response.UserVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.utils.UserUtil;
import com.garvorix.siyang.view.StatusBarHeightView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新个人中心
 */
public class MyFragmentNew extends BaseFragment {

    /**
     * The 50 view fields are set by the binder in onCreateView and nulled in onDestroyView;
     * outside that span each holds null.
     */
    @Bind(R.id.iv_user)
    ImageView ivUser;
    @Bind(R.id.iv_shuxing)
    ImageView ivShuxing;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_ll_num)
    TextView tvLlNum;
    @Bind(R.id.iv_set)
    ImageView ivSet;
    @Bind(R.id.tv_dymiv_num)
    TextView tvDymivNum;
    @Bind(R.id.tv_dymic)
    TextView tvDymic;
    @Bind(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @Bind(R.id.tv_goods)
    TextView tvGoods;
    @Bind(R.id.tv_gz_num)
    TextView tvGzNum;
    @Bind(R.id.tv_gz)
    TextView tvGz;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_zan_num)
    TextView tvZanNum;
    @Bind(R.id.tv_zan)
    TextView tvZan;
    @Bind(R.id.con_dt)
    ConstraintLayout conDt;
    @Bind(R.id.iv_wallet)
    ImageView ivWallet;
    @Bind(R.id.tv_wallet)
    TextView tvWallet;
    @Bind(R.id.iv_bills)
    ImageView ivBills;
    @Bind(R.id.tv_bills)
    TextView tvBills;
    @Bind(R.id.iv_gold)
    ImageView ivGold;
    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.con_wallet)
    ConstraintLayout conWallet;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.tv_cart)
    TextView tvCart;
    @Bind(R.id.iv_goods_manger)
    ImageView ivGoodsManger;
    @Bind(R.id.tv_goods_man)
    TextView tvGoodsMan;
    @Bind(R.id.iv_sell_manger)
    ImageView ivSellManger;
    @Bind(R.id.tv_sell)
    TextView tvSell;
    @Bind(R.id.iv_buy_manger)
    ImageView ivBuyManger;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.con_cart)
    ConstraintLayout conCart;
    @Bind(R.id.tv_task)
    TextView tvTask;
    @Bind(R.id.iv_day_login)
    ImageView ivDayLogin;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.iv_up_dymic)
    ImageView ivUpDymic;
    @Bind(R.id.tv_up_dymic)
    TextView tvUpDymic;
    @Bind(R.id.iv_coll_dymic)
    ImageView ivCollDymic;
    @Bind(R.id.tv_coll)
    TextView tvColl;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.con_task)
    ConstraintLayout conTask;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.con_finish)
    ConstraintLayout conFinish;
    @Bind(R.id.tv_my_more)
    TextView tvMyMore;
    @Bind(R.id.iv_help)
    ImageView ivHelp;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.my_stat_bar_view)
    StatusBarHeightView myStatBarView;

    /**
     * Null until onResume parses the cached JSON, and stays null while nothing is cached and no
     * reply has come. The click handlers read getUserId() from it.
     */
    private UserInfoVo userInfo;

    /**
     * The bundle is ignored: the fragment takes no arguments and gets its user data from SPUtils
     * and the server.
     */
    @Override
    protected void initArgs(Bundle bundle) {

    }

    /**
     * The layout set here must hold all 50 ids the binder requires. The EventBus registration is
     * undone in onDestroyView; EventBus throws if the same object registers twice, so the two
     * calls must stay paired.
     */
    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_new_my);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {

    }

    /**
     * Any UserInfoVo posted on the default EventBus starts a fresh server fetch, and the posted
     * object itself is not read. With no thread mode given, the handler runs on the thread that
     * posted the event.
     */
    @Subscribe
    public void getUserInfo(UserInfoVo userInfoVo) {
        httpOperInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * onResume runs after onCreateView, so the views that initUserData writes are already bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The cached profile is rendered first so the screen fills at once. The server reply then
        // overwrites it. When nothing is cached, the default "" parses to null and the views wait
        // for the reply.
        String userInfoData = (String) SPUtils.get(getActivity(),"linling_userInfoData","");
        userInfo = JsonUtil.getObject(userInfoData,UserInfoVo.class);
        if (userInfo != null) {
            initUserData();
        }

        // The request runs on each resume, even when the cache has just filled the screen, so
        // coming back from another screen refreshes the counts.
        httpOperInfo();
    }

    /**
     * 获取用户信息
     */
    private void httpOperInfo() {
        // The request carries the id stored under "operId" as userId; with nothing stored, the
        // empty default is sent as is.
        Map<String, Object> params = new HashMap<>();
        String operId = (String) SPUtils.get(getActivity(), "operId", "");
        params.put("userId", operId);
        HttpUtils.okPost(getActivity(), Constants.URL_USER_OPERINFO, params, new HttpUtils.OnPostCall() {
            // The body parses as a _ResponseVo whose header decides the branch; its body is read
            // again as a UserVo that wraps the UserInfoVo the screen shows.
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("MyFragmentNew-->", s);
                // A reply that comes after onDestroyView finds no views to fill.
                if (tvFansNum == null) return;
                //将字符串转化为实体类
                _ResponseVo responseVo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Only a res_code equal to the string "1" counts as success; any other code shows
                // the server's msg as a toast and leaves the screen as it was.
                if (res_hd.getRes_code().equals("1")) {
                    //成功
                    UserVo user = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), UserVo.class);
                    // userInfo is replaced by the server copy, so later clicks use its userId;
                    // this method does not write the SPUtils cache.
                    userInfo = user.getUser();
                    initUserData();
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                    return;
                }

            }

            // A failed request is dropped without a message, leaving whatever the cache put on
            // screen, or the layout's own text if nothing was cached.
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Needs userInfo non-null and the views bound: onResume checks userInfo first, and the reply
     * path checks tvFansNum and sets userInfo just before calling. Counts become text by appending
     * "", so a count of 12 shows as "12".
     */
    public void initUserData() {
        tvFansNum.setText(userInfo.getCountFans()+"");
        tvZanNum.setText(userInfo.getCountZan()+"");
        tvGzNum.setText(userInfo.getCountFollow()+"");
        tvUserName.setText(userInfo.getUserName());
        tvDymivNum.setText(userInfo.getActionCount()+"");
        tvGoodsNum.setText(userInfo.getGoodCount()+"");
        // The prefix "邻零号: " is five characters, and the copy case in onClickedView takes the last
        // seven characters of this text. For example, an id of 1234567 shows as "邻零号: 1234567" and
        // is copied as "1234567".
        tvLlNum.setText("邻零号: "+userInfo.getUserId());
        // Any non-empty taskCount, "0" included, gives the red reward prompt; only null or ""
        // gives the grey "去完成" prompt. For example, taskCount "3" shows "有3个任务奖励待领取  >>".
        if (!TextUtils.isEmpty(userInfo.getTaskCount())){
            tvFinish.setText("有"+userInfo.getTaskCount()+"个任务奖励待领取  >>");
            tvFinish.setTextColor(Color.parseColor("#F15B4A"));
        }else {
            tvFinish.setText("去完成  >>");
            tvFinish.setTextColor(Color.parseColor("#333333"));
        }
        //设置用户属性
        Glide.with(BaseApplication.getContext())
                .load(Integer.valueOf(UserUtil.getUserRoles(String.valueOf(userInfo.getUserRoles()))))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivShuxing);

        //设置用户头像
        Glide.with(BaseApplication.getContext())
                .load(userInfo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivUser);
    }

    /**
     * This id list must match the binder's listeners, and an id added here also needs a case in
     * the switch, since the switch has no default and an unmatched id does nothing.
     */
    @OnClick({R.id.con_finish, R.id.iv_set, R.id.tv_dymiv_num, R.id.tv_dymic, R.id.tv_goods_num, R.id.tv_goods,
            R.id.tv_gz_num, R.id.tv_gz, R.id.tv_fans_num, R.id.tv_fans, R.id.tv_zan_num, R.id.tv_zan,
            R.id.iv_wallet, R.id.iv_bills, R.id.iv_gold, R.id.iv_collect, R.id.iv_cart, R.id.iv_goods_manger,
            R.id.iv_sell_manger, R.id.iv_buy_manger, R.id.iv_day_login, R.id.iv_up_dymic, R.id.iv_coll_dymic,
            R.id.iv_more, R.id.iv_setting ,R.id.tv_ll_num,R.id.iv_help})
    public void onClickedView(View view) {
        // Ids that share a destination are grouped as fall-through labels ahead of one shared
        // body.
        switch (view.getId()) {
            case R.id.iv_set:  //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // The dynamics and goods entries open the same screen and differ only in nowPage, 1
            // for one and 2 for the other. Without a profile yet there is no id to open.
            case R.id.tv_dymiv_num:  //动态数量
            case R.id.tv_dymic:  //动态
                if (userInfo == null) break;
                Intent dymic = new Intent(getActivity(),OtherPerInfoActivity.class);
                dymic.putExtra("userId",userInfo.getUserId());
                dymic.putExtra("nowPage",1);
                startActivity(dymic);
                break;
            case R.id.tv_goods_num:  //商品数量
            case R.id.tv_goods:  //商品
                if (userInfo == null) break;
                Intent goods = new Intent(getActivity(),OtherPerInfoActivity.class);
                goods.putExtra("userId",userInfo.getUserId());
                goods.putExtra("nowPage",2);
                startActivity(goods);
                break;
            // The follow, fan and like lists take the id from SPUtils under "operId" rather than
            // from userInfo, so they open even before any profile has loaded.
            case R.id.tv_gz_num:  //关注数量
            case R.id.tv_gz:  //关注
                Intent follow = new Intent(getContext(),FollowListActivity.class);
                follow.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId", ""));
                startActivity(follow);
                break;
            case R.id.tv_fans_num:  //粉丝数量
            case R.id.tv_fans:  //粉丝
                Intent fan = new Intent(getContext(),FanListActivity.class);
                fan.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId", ""));
                startActivity(fan);
                break;
            case R.id.tv_zan_num:  //赞数量
            case R.id.tv_zan:  //赞
                Intent zan = new Intent(getContext(),ZanListActivity.class);
                zan.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId", ""));
                startActivity(zan);
                break;
            case R.id.tv_ll_num:  //邻零号
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String llId = tvLlNum.getText().toString();
                // Only the last seven characters of the shown text are copied (see initUserData
                // for the format), under the fixed ClipData label "Label".
                cmb.setPrimaryClip(ClipData.newPlainText("Label", llId.substring(llId.length() -7)));
                ToastUtils.ToastMessage(getContext(),"已复制到剪切板");
                break;
            case R.id.iv_wallet:  //钱包
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.iv_bills:  //账单
                startActivity(new Intent(getActivity(), ZhangDanActivity.class));
                break;
            case R.id.iv_gold:  //金币
                startActivity(new Intent(getActivity(), MyGoldActivity.class));
                break;
            case R.id.iv_collect:  //收藏
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.iv_cart:  //购物车
                startActivity(new Intent(getActivity(), ShopCarActivity.class));
                break;
            case R.id.iv_goods_manger:  //商品管理
                startActivity(new Intent(getActivity(), GoodManageActivity.class));
                break;
            case R.id.iv_sell_manger:  //销售管理
                startActivity(new Intent(getActivity(), SaleMangeActivity.class));
                break;
            case R.id.iv_buy_manger:  //购买管理
                startActivity(new Intent(getActivity(), BuyMangeActivity.class));
                break;
            // Opens WebViewActivity with the page title and address passed as extras.
            case R.id.iv_help:  //帮助中心
                Intent helpCenter  = new Intent(getActivity(), WebViewActivity.class);
                helpCenter.putExtra("title", "帮助中心");
                helpCenter.putExtra("url", "http://web.example/HelpCenter");
                startActivity(helpCenter);
                break;
            // The reward prompt area and the four task icons all lead to the task center, and none
            // of them passes extras.
            case R.id.con_finish:  //点击领取
            case R.id.iv_day_login:  //每日登录
            case R.id.iv_up_dymic:  //发布动态
            case R.id.iv_coll_dymic:  //收藏动态
            case R.id.iv_more:  //更多
                startActivity(new Intent(getActivity(), TaskCenterActivity.class));
                break;
            case R.id.iv_setting:  //设置;
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Binding uses the root returned by BaseFragment's onCreateView; if that root lacks any of the
     * 50 required ids, bind throws here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound field is null after this, so a later profile reply is dropped.
        ButterKnife.unbind(this);
        // Unregistering pairs with the register call in initView, so posted events stop starting
        // fetches once the views are gone.
        EventBus.getDefault().unregister(this);
    }
}
