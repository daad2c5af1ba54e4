/*
 * Displays a user profile page for the "userId" extra, either the signed-in user's own or another
 * user's. initArgs reads the target ID and starting page; initView binds views and installs the
 * scroll, refresh and tab listeners. initData loads the cached signed-in user, sets the isMe flag,
 * shows the starting fragment and sends the profile and banner requests. Each HTTP callback parses
 * a _ResponseVo, treats res_code "1" as success and otherwise toasts the server message. A dynamic
 * fragment and one of two goods fragments share my_content and are switched by hide/show. isMe
 * picks the goods fragment, the header buttons and banner visibility.
 */
package com.garvorix.siyang.activity.home.person;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.BaseApplication;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.WebViewActivity;
import com.garvorix.siyang.activity.home.msg.FanListActivity;
import com.garvorix.siyang.activity.home.msg.FollowListActivity;
import com.garvorix.siyang.activity.home.msg.ZanListActivity;
import com.garvorix.siyang.base.MySwipeBackActivity;
import com.garvorix.siyang.fragment.my.MyGoodsFragment;
import com.garvorix.siyang.fragment.my.OtherDymicFragment;
import com.garvorix.siyang.fragment.my.OtherGoodsFragment;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.ActiveVo;
import com.garvorix.siyang.model.response.BannerListVo;
import com.garvorix.siyang.model.response.BannerVo;
import com.garvorix.siyang.model.response.RolueInfoVo;
import com.garvorix.siyang.model.response.UserInfoVo;
import com.garvorix.siyang.model.response.UserVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.utils.PopupUtils;
import com.garvorix.siyang.utils.UserUtil;
import com.garvorix.siyang.view.JcVideoPlayerDymic;
import com.garvorix.siyang.view.popup.DialogPopup;
import com.garvorix.siyang.view.popup.RoleChagePopup;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 我的信息
 */
public class OtherPerInfoActivity extends MySwipeBackActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {


    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.my_content)
    FrameLayout my_content;
    @Bind(R.id.my_more_ib)
    ImageButton my_more_ib;
    @Bind(R.id.back_iv)
    ImageButton back_iv;
    @Bind(R.id.most_top_cl)
    ConstraintLayout most_top_cl;
    @Bind(R.id.my_pull_ib)
    ImageButton my_pull_ib;
    @Bind(R.id.follow_val_tv)
    TextView follow_val_tv;
    @Bind(R.id.follow_til_tv)
    TextView follow_til_tv;
    @Bind(R.id.fan_val_tv)
    TextView fan_val_tv;
    @Bind(R.id.fan_til_tv)
    TextView fan_til_tv;
    @Bind(R.id.my_zan_val_tv)
    TextView my_zan_val_tv;
    @Bind(R.id.my_zan_til_tv)
    TextView my_zan_til_tv;
    @Bind(R.id.foll_count_cl)
    ConstraintLayout foll_count_cl;
    @Bind(R.id.my_follow_tv)
    ImageView    my_follow_tv;
    @Bind(R.id.my_msg_tv)
    ImageView    my_msg_tv;
    @Bind(R.id.name_tv)
    TextView     name_tv;
    @Bind(R.id.linling_num_tv)
    TextView    linling_num_tv;
    @Bind(R.id.my_name_lr)
    LinearLayout my_name_lr;
    @Bind(R.id.age_sex_tv)
    ImageView age_sex_tv;
    @Bind(R.id.area_tv)
    ImageView    area_tv;
    @Bind(R.id.city_tv)
    TextView    city_tv;
    @Bind(R.id.distance_tv)
    TextView    distance_tv;
    @Bind(R.id.age_lr)
    LinearLayout age_lr;
    @Bind(R.id.banner_1)
    XBanner      banner_1;
    @Bind(R.id.my_tab)
    XTabLayout          my_tab;
    @Bind(R.id.msg_user_top_cl)
    ConstraintLayout    msg_user_top_cl;
    @Bind(R.id.my_pho_iv)
    ImageView           my_pho_iv;
    @Bind(R.id.msg_cl)
    ConstraintLayout    msg_cl;
    @Bind(R.id.msg_sv)
    NestedScrollView    msg_sv;
    @Bind(R.id.my_pro_iv)
    ImageView           my_pro_iv;

    @Bind(R.id.more_ib)
    ImageButton         more_ib;
    @Bind(R.id.my_rolue_til_tv)
    TextView            my_rolue_til_tv;
    @Bind(R.id.my_rolue_desc_tv)
    TextView            my_rolue_desc_tv;
    @Bind(R.id.my_rol_iv)
    ImageView           my_rol_iv;
    @Bind(R.id.my_rol_big_iv)
    ImageView           my_rol_big_iv;
    @Bind(R.id.my_pho_in_iv)
    ImageView           my_pho_in_iv;
    @Bind(R.id.my_protect_time_tv)
    TextView            my_protect_time_tv;
    @Bind(R.id.my_rolue_oper_iv)
    ImageButton         my_rolue_oper_iv;
    @Bind(R.id.my_pho_in_bom_iv)
    ImageView           my_pho_in_bom_iv;
    @Bind(R.id.my_rolue_desc_iv)
    ImageButton         my_rolue_desc_iv;
    @Bind(R.id.follow_cl)
    ConstraintLayout    follow_cl;
    @Bind(R.id.fan_cl)
    ConstraintLayout    fan_cl;
    @Bind(R.id.zan_cl)
    ConstraintLayout    zan_cl;

    @Bind(R.id.pop_layout)
    LinearLayout        popLayout;

    @Bind(R.id.tv_user_name)
TextView tvUserName;
    @Bind(R.id.tv_ll_num)
TextView tvLlNum;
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


    /**
     * Created lazily the first time page 1 is shown and then kept. setIndexFragment only hides and
     * shows it, so its scroll state and loaded items survive tab switches.
     */
    private OtherDymicFragment myDymicFragment;
    /**
     * Used for page 2 when userInfo.getIsMe() is "1" at the moment of the switch;
     * otherGoodsFragment is used otherwise. Refresh and scroll gating check the same flag to reach
     * the matching instance.
     */
    private MyGoodsFragment myGoodsFragment;
    private OtherGoodsFragment otherGoodsFragment;
    private int msgMarMaxTop = 0;


    /**
     * Read by protTimeRun and initUserRuleData for the role description, the protection flag "1",
     * the protector's icon and the protection end time.
     */
    private RolueInfoVo rolueInfoVo;
    /**
     * Starts as the cached signed-in user from initData and is then replaced by the server's
     * record for userId in httpOperInfo. After that replacement, the isMe value is whatever the
     * server object carries.
     */
    private UserInfoVo  userInfo;
    private boolean isColl = false;
    private BannerListVo bannerListVo;
    private int nowPage = 1;        // 默认开始显示的页面, 1 是 动态
    /**
     * Kept index-aligned with bannImgList: entry i of one describes the image at entry i of the
     * other. The banner click handler relies on this when it reads the title, URL and login flag
     * by position.
     */
    private ArrayList<BannerVo> bannList = new ArrayList<>();
    private ArrayList<String>      bannImgList        = new ArrayList<>();
    private Handler  handler     = new Handler();
    /**
     * Writes the remaining protection time once and reposts itself 1000 ms later. Once posted, it
     * ticks every second until onDestroy removes it from handler.
     */
    private Runnable protTimeRun = new Runnable() {
        @Override
        public void run() {
            my_protect_time_tv.setText(CalendarUtil.get_protect_time(rolueInfoVo.getEndTimeStr()));
            handler.postDelayed(protTimeRun, 1000);
        }
    };
    private FragmentManager mFragmentManager;

    private int    selItem  = 1;
    private String userId;

    @Override
    protected void initArgs(Intent intent) {
        // userId identifies whose profile is shown. nowPage falls back to 1 (dynamic) when the
        // extra is absent; 2 opens on goods.
        userId = intent.getStringExtra("userId");
        nowPage = intent.getIntExtra("nowPage", 1);
        // Stores the shown user's ID under "other_per_user_id". setIndexFragment writes it again
        // just before creating the dynamic fragment.
        SPUtils.put(this, "other_per_user_id", userId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_other_per_info);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy. While registered, any posted
        // UserInfoVo reaches getUserInfo.
        EventBus.getDefault().register(this);
        setImmerSty(false, true);
        back_iv.setOnClickListener(this);

        my_follow_tv.setOnClickListener(this);
        my_msg_tv.setOnClickListener(this);
        more_ib.setOnClickListener(this);
        my_rolue_desc_iv.setOnClickListener(this);
        my_rolue_oper_iv.setOnClickListener(this);
        follow_cl.setOnClickListener(this);
        fan_cl.setOnClickListener(this);
        zan_cl.setOnClickListener(this);
        linling_num_tv.setOnClickListener(this);

        // Must be assigned before setIndexFragment runs, since every page switch begins a
        // transaction on it.
        mFragmentManager = getSupportFragmentManager();
        initScrollView();
        initTab();
        // Queues a scroll to the top so the page opens at its header once the first layout pass
        // has run.
        scrollIdle();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The event payload is ignored. Any UserInfoVo post, for example after an edit screen saves,
     * just repeats httpOperInfo for the shown user.
     */
    @Subscribe
    public void getUserInfo(UserInfoVo userInfoVo) {
        httpOperInfo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View heights are zero until layout, so the measurements wait for the first window focus.
        // isFirstLoad then stops later focus changes from resizing the container again.
        if (isFirstLoad) {
            msgMarMaxTop = getScrnHeight() - my_pho_iv.getHeight() - getResources().getDimensionPixelSize(R.dimen.y140);

            initConHeig();
            isFirstLoad = false;
        }
    }

    /**
     * Sets my_content's height to the screen height minus the y88 dimension. With a 1920 px screen
     * and y88 at 88 px, the container becomes 1832 px tall, whatever the fragment content
     * measures.
     */
    public void initConHeig() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) my_content.getLayoutParams();
        layoutParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y88);
        my_content.setLayoutParams(layoutParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initScrollView() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the current fragment's refresh does its own
                // reloading. Page 2 reaches the goods fragment matching isMe and does nothing if
                // it was never created.
                dymic_srl.setRefreshing(false);
                if (nowPage == 1) {
                    myDymicFragment.refresh();
                } else if (nowPage == 2){
                    if(userInfo.getIsMe().equals("1")){
                        if (myGoodsFragment != null) {
                            myGoodsFragment.refresh();
                        }
                    }else{
                        if (otherGoodsFragment != null) {
                            otherGoodsFragment.refresh();
                        }
                    }

                }
            }
        });
        // Coordinates the outer NestedScrollView with the inner lists. While the profile header is
        // still partly visible, the fragments' lists are disabled so drags scroll the header
        // instead.
        msg_sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d("zhangsan", "i ===  " + scrollX + "    i1 ===  " + scrollY + "   i2 ===  " + oldScrollX + "   i3 ===  " + oldScrollY + "\n");
                int showHeight = msg_user_top_cl.getHeight();
                Log.e("滚动距离--》", msg_sv.getScrollY() + " | " + showHeight);

                // Hides the top bar as soon as the page is scrolled more than 10 px, and shows it
                // again only at 10 px or less.
                if(msg_sv.getScrollY()>10){
                    most_top_cl.setVisibility(View.GONE);
                }else{
                    most_top_cl.setVisibility(View.VISIBLE);
                }
                // Threshold is the header height minus the y88 dimension. For a 1200 px header and
                // y88 of 88 px, the lists are enabled once scrollY exceeds 1112 and disabled again
                // at or below it.
                if (msg_sv.getScrollY() > msg_user_top_cl.getHeight() - getResources().getDimensionPixelSize(R.dimen.y88)) {
                    if(myDymicFragment!=null){
                        myDymicFragment.setRvEnable(true);
                    }
                    if(userInfo.getIsMe().equals("1")){
                        if(myGoodsFragment!=null){
                            myGoodsFragment.setRvEnable(true);
                        }
                    }else{
                        if(otherGoodsFragment!=null){
                            otherGoodsFragment.setRvEnable(true);
                        }
                    }

                } else {
                    if(myDymicFragment!=null){
                        myDymicFragment.setRvEnable(false);
                    }
                    if(userInfo.getIsMe().equals("1")){
                        if(myGoodsFragment!=null){
                            myGoodsFragment.setRvEnable(false);
                        }
                    }else{
                        if(otherGoodsFragment!=null){
                            otherGoodsFragment.setRvEnable(false);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The signed-in user's profile is cached as JSON under "linling_userInfoData". Comparing
        // its userId with the requested one decides isMe: "1" for the own page, "0" otherwise.
        userInfo = JsonUtil.getObject((String) SPUtils.get(this, "linling_userInfoData", ""), UserInfoVo.class);
        if (userInfo.getUserId().equals(userId)) {        // 自己
            userInfo.setIsMe("1");
        } else {
            userInfo.setIsMe("0");
        }

        // Tabs are zero-based while pages start at 1, so nowPage 2 selects tab index 1 (goods).
        my_tab.getTabAt(nowPage - 1).select();
        setIndexFragment(nowPage);

        // Both requests run in parallel; header views are filled only when httpOperInfo answers,
        // and the banner only when httpBannerList answers.
        httpOperInfo();
        httpBannerList();
    }

    public void scrollIdle() {
        // The 2 ms delay lets the scroll run after content added in the same pass, which could
        // otherwise leave the view scrolled down.
        msg_sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                msg_sv.scrollTo(0, 0);
            }
        }, 2);
    }

    @OnClick({R.id.tv_dymiv_num, R.id.tv_dymic, R.id.tv_goods_num, R.id.tv_goods, R.id.tv_gz_num, R.id.tv_gz, R.id.tv_fans_num, R.id.tv_fans, R.id.tv_zan_num, R.id.tv_zan, R.id.tv_ll_num})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.tv_ll_num:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                String llId = tvLlNum.getText().toString();
                // The label reads "邻零号: " followed by the ID, and only the last seven characters
                // are copied. "邻零号: 1234567" copies "1234567". An ID of fewer than seven digits
                // takes trailing characters of the prefix, and text shorter than seven characters
                // makes substring throw.
                llId = llId.substring(llId.length()-7,llId.length());
                ClipData mClipData = ClipData.newPlainText("Label", llId);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.ToastMessage(OtherPerInfoActivity.this,"已复制到剪切板");
                break;
            case R.id.tv_dymiv_num:
            case R.id.tv_dymic:
                // Returning here, rather than breaking, skips re-selecting the tab and rebuilding
                // the transaction when page 1 is already shown.
                if (nowPage == 1) {
                    return;
                }
                my_tab.getTabAt(0).select();
                nowPage = 1;
                setIndexFragment(1);
                break;
            case R.id.tv_goods_num:
            case R.id.tv_goods:
                if (nowPage == 2) {
                    return;
                }
                my_tab.getTabAt(1).select();
                nowPage = 2;
                setIndexFragment(2);
                break;
            case R.id.tv_gz_num:
            case R.id.tv_gz:
                Intent intent = new Intent(this, FollowListActivity.class);
                // The list screens get the ID stored under "operId" in SPUtils, while the
                // follow_cl, fan_cl and zan_cl handlers in onClick pass userId.
                intent.putExtra("otherUserId", (String) SPUtils.get(this, "operId", ""));
                startActivity(intent);
                break;
            case R.id.tv_fans_num:
            case R.id.tv_fans:
                Intent intentFan = new Intent(this, FanListActivity.class);
                intentFan.putExtra("otherUserId", (String) SPUtils.get(this, "operId", ""));
                startActivity(intentFan);
                break;
            case R.id.tv_zan_num:
            case R.id.tv_zan:
                Intent intentZan = new Intent(this, ZanListActivity.class);
                intentZan.putExtra("otherUserId", (String) SPUtils.get(this, "operId", ""));
                startActivity(intentZan);
                break;
        }
    }

    /**
     * 获取指定用户的相关信息
     */
    private void httpOperInfo() {
        // Requests the profile of userId, not of the signed-in user.
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("userId", userId);
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, postBody, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    UserVo userVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), UserVo.class);
                    // Replaces userInfo entirely, which drops the isMe value set in initData
                    // unless the server object carries it too. initUserData then redraws the
                    // header from the new object.
                    userInfo = userVo.getUser();
                    initUserData();
                } else {
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {

            }
        });
    }

    /**
     * 转化属性
     */
    private void httpReplacerole() {

        // A popup built with roles "1" and "2" is shown before the request is sent. A second popup
        // with the real old and new roles follows on success.
        RoleChagePopup roleChagePopup = new RoleChagePopup(this, userInfo.getUserSex(), "1", "2");
        roleChagePopup.showReveal();
        // The role in effect before the change is captured now, so the success popup can show the
        // transition after the server answers.
        String oldRole = String.valueOf(rolueInfoVo.getUserRoles());
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("userId", userInfo.getUserId());
        HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_REPLACEROLE, postBody, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtil.getGson().toJson(responseVo.getRes_bd()));
                        // res_bd is re-serialised with Gson and read as JSON to get userRoles. A
                        // missing or non-integer value throws, is printed, and no result popup
                        // appears.
                        String newRole = String.valueOf(jsonObject.getInt("userRoles"));
                        RoleChagePopup roleChagePopup = new RoleChagePopup(OtherPerInfoActivity.this, userInfo.getUserSex(), oldRole, newRole);
                        roleChagePopup.showReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {

            }
        });
    }

    /**
     * 保护属性
     */
    private void httpProtectrole() {

        Map<String, Object> postBody = new HashMap<>();
        postBody.put("userId", userInfo.getUserId());
        HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_PROTECTROLE, postBody, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Success needs no view change here; only a failure shows the server message.
                if (!res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {

            }
        });
    }

    /**
     * 获取轮播图信息
     */
    private void httpBannerList() {
        Map<String, Object> postBody = new HashMap<>();
        // Requests banner type "1"; this page does not send other types.
        postBody.put("banType", "1");

        HttpUtils.okPost(this, Constants.URL_BANNER_BANNERLIST, postBody, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    bannerListVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), BannerListVo.class);
                    // Both lists are cleared before refilling, so a repeated response replaces the
                    // banner rather than appending to it.
                    bannList.clear();
                    bannImgList.clear();
                    bannList.addAll(bannerListVo.getList());
                    int size = bannList.size();
                    for (int i = 0; i < size; i++) {
                        bannImgList.add(bannList.get(i).getWebImgUrl());
                    }
                    initBanner();
                } else {
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {

            }
        });
    }

    public void initUserData() {
        // fan_val_tv is nulled by ButterKnife.unbind in onDestroy, so a profile response that
        // arrives after the screen is gone skips all view updates.
        if(fan_val_tv!=null){
            tvFansNum.setText(userInfo.getCountFans() + "");
            tvZanNum.setText(userInfo.getCountZan() + "");
            tvGzNum.setText(userInfo.getCountFollow() + "");
            tvUserName.setText(userInfo.getUserName());
            tvDymivNum.setText(userInfo.getActionCount() + "");
            tvGoodsNum.setText(userInfo.getGoodCount() + "");
            // This text is the source that the tv_ll_num copy handler trims back to its last seven
            // characters.
            tvLlNum.setText("邻零号: " + userInfo.getUserId());
            if (!StringUtils.isBlank(userInfo.getUserSex())) {
                String path;
                // The age badge image is chosen by sex and age. Sex "1" with age 25 loads
                // "1-25.png" from the male folder; any other non-blank sex uses the female folder
                // with a "2-" prefix. A blank sex hides the badge.
                if (userInfo.getUserSex().equals("1")) {      // 男
                    path = "https://img.sample.example/ageSex/male/1-" + userInfo.getAge() + ".png";
                    Glide.with(BaseApplication.getContext()).load(path).into(age_sex_tv);
                } else {//女
                    path = "https://img.sample.example/ageSex/female/2-" + userInfo.getAge() + ".png";
                    Glide.with(BaseApplication.getContext()).load(path).into(age_sex_tv);
                }
                age_sex_tv.setVisibility(View.VISIBLE);
            } else {
                age_sex_tv.setVisibility(View.GONE);
            }

            // UserUtil.getUserRoles maps the numeric role, passed as a string, to an image source
            // that Glide crops into a circle.
            Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(String.valueOf(userInfo.getUserRoles()))).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_pro_iv);

            Glide.with(BaseApplication.getContext()).load(userInfo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_pho_iv);
            // On another user's page the two header buttons become follow and private chat, the
            // more button is shown and the banner hidden. The own page turns them into edit and
            // settings.
            if (userInfo.getIsMe().equals("0")) {            // 查看他人的个人主页
                if (userInfo.getIsFollow()==1) {
                    my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_follow_added));
                } else {
                    my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.ic_gz));
                }
                my_msg_tv.setBackground(getResources().getDrawable(R.mipmap.ic_siliao));
                more_ib.setVisibility(View.VISIBLE);
                banner_1.setVisibility(View.GONE);
            } else {
                my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.ic_my_edit));
                my_msg_tv.setBackground(getResources().getDrawable(R.mipmap.ic_my_set));
                more_ib.setVisibility(View.GONE);
                banner_1.setVisibility(View.VISIBLE);
            }
        }

    }

    public void initUserRuleData() {
        if(my_rol_iv!=null){
            // Every view update sits behind the my_rol_iv null check, the same guard pattern as
            // initUserData.
            Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(String.valueOf(userInfo.getUserRoles()))).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_rol_iv);
            my_rol_big_iv.setBackground(getResources().getDrawable(UserUtil.getMyRoluBgArr(userInfo.getUserSex(), String.valueOf(userInfo.getUserRoles()))));
            String[] userRoluArr = getResources().getStringArray(R.array.user_rolue_arr);
            // Roles are one-based and the string array zero-based. Role 1 reads index 0, so a role
            // outside 1 to the array length throws.
            my_rolue_til_tv.setText("当前属性: " + userRoluArr[userInfo.getUserRoles() - 1]);

            my_rolue_desc_tv.setText("属性技能: " + rolueInfoVo.getRoleContent());

            // The viewer's own role from SPUtils, not the shown user's, picks the action button.
            // Role 1 gets the protect image, role 2 the attack image, and any other value,
            // including the default 0, hides the button.
            int myUserRoles = (int) SPUtils.get(this, "linling_userRoles", 0);

            if (myUserRoles == 1) {
                my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_prot_bg));
                my_rolue_oper_iv.setVisibility(View.VISIBLE);
            } else if (myUserRoles == 2) {
                my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_att));
                my_rolue_oper_iv.setVisibility(View.VISIBLE);
            } else {
                my_rolue_oper_iv.setVisibility(View.GONE);
            }

            if (rolueInfoVo.getIsProect().equals("1")) {
                Glide.with(BaseApplication.getContext()).load(rolueInfoVo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_pho_in_iv);
                my_pho_in_iv.setVisibility(View.VISIBLE);
                my_protect_time_tv.setVisibility(View.VISIBLE);
                my_pho_in_bom_iv.setVisibility(View.VISIBLE);
                // Starts the one-second countdown loop; it runs until onDestroy removes
                // protTimeRun.
                handler.post(protTimeRun);
            } else {
                my_pho_in_iv.setVisibility(View.INVISIBLE);
                my_protect_time_tv.setVisibility(View.INVISIBLE);
                my_pho_in_bom_iv.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void initBanner() {
        // Only image URLs are given to the banner; titles and targets are read from bannList by
        // position when an item is clicked.
        banner_1.setData(bannImgList, null);
        banner_1.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, final Object model, View view, final int position) {
                // The corner radius comes from the y10 dimension, so it scales with the same
                // dimension set as the rest of the layout.
                int radius = getResources().getDimensionPixelSize(R.dimen.y10);
                RoundedCorners roundedCorners = new RoundedCorners(radius);

                Glide.with(BaseApplication.getContext()).load(bannImgList.get(position)).apply(RequestOptions.bitmapTransform(roundedCorners)).into(((ImageView) view));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActiveVo activeInputVo = new ActiveVo();
                        // The ActiveVo ID comes from bannerListVo's list at the same position,
                        // which httpBannerList copied into bannList in the same order.
                        activeInputVo.setId(bannerListVo.getList().get(position).getId());
                        Intent intent = new Intent(OtherPerInfoActivity.this, WebViewActivity.class);
                        intent.putExtra("title", bannList.get(position).getBanTitle());

                        String urlStr = bannList.get(position).getHtmlUrl();
                        // Only banners whose isLogin is "1" get the shown user's ID appended as
                        // the userId query parameter. For example, a page URL gains "?userId="
                        // plus that ID.
                        if (bannList.get(position).getIsLogin().equals("1")) {        // 必须登录才传递
                            urlStr += "?userId=" + userId;
                        }
                        intent.putExtra("url", urlStr);
                        intent.putExtra("right", "share");
                        intent.putExtra("ActiveVo", activeInputVo);
                        startActivity(intent);
                    }
                });
            }
        });

        banner_1.setPageTransformer(Transformer.Default); //设置页面切换效果
        banner_1.setPageChangeDuration(1000);
    }

    /**
     * 设置tab效果
     * 动态 商品
     */
    public void initTab() {
        // Tab order fixes the page numbers: index 0 is "动态" (page 1) and index 1 is "商品" (page 2).
        // initData and onClickedView select tabs by these indexes.
        String[] myTabTitle = new String[]{"动态", "商品"};
        int length = myTabTitle.length;
        for (int i = 0; i < length; i++) {
            my_tab.addTab(my_tab.newTab().setText(myTabTitle[i]));
        }

        my_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Dispatches on the tab's visible text, so changing a title in myTabTitle without
                // changing the matching case leaves that tab with no action.
                switch (tab.getText().toString()) {
                    case "动态":
                        // Switching fragments can change the content height and move the outer
                        // scroll. The position is saved first and restored 5 ms after the
                        // transaction is queued.
                        final int nowScrollY = msg_sv.getScrollY();
                        nowPage = 1;
                        setIndexFragment(1);
                        msg_sv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                msg_sv.scrollTo(0, nowScrollY);
                            }
                        }, 5);

                        break;
                    case "商品":
                        nowPage = 2;
                        setIndexFragment(2);
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Selects the first tab at setup. initData later selects the tab for nowPage once userInfo
        // exists.
        my_tab.getTabAt(0).select();
    }

    /**
     * 注意: 该方式非删除, 使用hide()方式
     */
    private void setIndexFragment(int page) {
        // Every switch hides all created fragments first, then adds or shows the requested one in
        // the same transaction, so only one page is visible at a time. A page other than 1 or 2
        // leaves all of them hidden.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (page) {
            case 1:
                if (myDymicFragment == null) {
                    // Writes the shown user's ID under "other_per_user_id" again just before the
                    // dynamic fragment is created.
                    SPUtils.put(this, "other_per_user_id", userId);
                    myDymicFragment = new OtherDymicFragment();
                    transaction.add(R.id.my_content, myDymicFragment);
                } else {
                    transaction.show(myDymicFragment);
                }
                break;
            case 2:
                // The condition tests whichever goods fragment matches isMe, so a first visit adds
                // that one. OtherGoodsFragment also receives userId before it is added.
                if (userInfo.getIsMe().equals("1") ? myGoodsFragment == null : otherGoodsFragment == null) {
                    if(userInfo.getIsMe().equals("1")){
                        myGoodsFragment = new MyGoodsFragment();
                        transaction.add(R.id.my_content, myGoodsFragment);
                    }else{
                        otherGoodsFragment = new OtherGoodsFragment();
                        otherGoodsFragment.setUserId(userId);
                        transaction.add(R.id.my_content, otherGoodsFragment);
                    }

                } else {
                    if(userInfo.getIsMe().equals("1")){
                        transaction.show(myGoodsFragment);
                    }else{
                        transaction.show(otherGoodsFragment);
                    }

                }
                break;
        }
        // commitAllowingStateLoss lets a switch triggered after the state is saved, for example
        // from a late callback, go through instead of throwing. Such a switch may then be lost if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void cleanFragment(FragmentTransaction transaction) {
        transaction.commit();
    }

    /**
     * Each fragment is null-checked because they are created lazily; hiding one that has not been
     * added yet would fail.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (myDymicFragment != null) {
            transaction.hide(myDymicFragment);
        }
        if (myGoodsFragment != null) {
            transaction.hide(myGoodsFragment);
        }
        if(otherGoodsFragment!=null){
            transaction.hide(otherGoodsFragment);
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.my_follow_tv:
                // On another user's page an unfollowed user is followed at once, while unfollowing
                // needs confirmation in the dialog. On the own page the same button opens the edit
                // screen.
                if (userInfo.getIsMe().equals("0")) {

                    if (userInfo.getIsFollow()==0) {     // 未关注, 直接关注
                        httpSavefollow();
                    } else {
                        // The cancel callback is empty; only confirming dismisses the dialog
                        // explicitly and sends the unfollow.
                        new DialogPopup(this, "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup overPopup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup overPopup) {
                                overPopup.dismiss();
                                httpSavefollow();
                            }
                        }).showReveal();
                    }
                } else {//编辑
                    intent = new Intent(OtherPerInfoActivity.this, EditInfoActivityNew.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_msg_tv:
                if (userInfo.getIsMe().equals("0")) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(userInfo.getUserId());
                    chatInfo.setChatName(userInfo.getUserName());
                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chat_info_vo", chatInfo);
                    startActivity(intent);
                } else {//点击设置
                    intent = new Intent(OtherPerInfoActivity.this, SettingActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.more_ib:
                // userId must parse as an int here; a non-numeric ID makes Integer.valueOf throw
                // NumberFormatException.
                PopupUtils.showLaHeiPopup(this, "2", Integer.valueOf(userId));
                break;
            case R.id.linling_num_tv:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String llId = linling_num_tv.getText().toString();
                // Same last-seven-characters rule as the tv_ll_num case in onClickedView, applied
                // to linling_num_tv's text.
                cm.setText(llId.substring(llId.length()-7,llId.length()));
                ToastUtils.ToastMessage(OtherPerInfoActivity.this,"已复制到剪切板");
                break;
            case R.id.follow_cl:        // 关注
                intent = new Intent(this, FollowListActivity.class);
                // These three handlers pass the page's userId to the list screens, unlike the
                // counter labels in onClickedView.
                intent.putExtra("otherUserId", userId);
                startActivity(intent);
                break;
            case R.id.fan_cl:
                intent = new Intent(this, FanListActivity.class);
                intent.putExtra("otherUserId", userId);
                startActivity(intent);
                break;
            case R.id.zan_cl:
                intent = new Intent(this, ZanListActivity.class);
                intent.putExtra("otherUserId", userId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 关注管理
     */
    private void httpSavefollow() {
        // Guards against the follow button being used before initData has loaded userInfo.
        if(userInfo == null){
            return;
        }
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("beiUserId", userInfo.getUserId());
        // isStatus states the current relation: "1" means the user is followed now and the request
        // unfollows, "0" means not followed and the request follows.
        if (userInfo.getIsFollow()==1) {
            postBody.put("isStatus","1");
        } else {
            postBody.put("isStatus","0");
        }
        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, postBody, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("DymicDtlActivity", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // On success the local isFollow flag is flipped and the button image swapped
                // without re-fetching the profile. Repeated taps therefore alternate follow and
                // unfollow requests.
                if (res_hd.getRes_code().equals("1")) {
                    if (userInfo.getIsFollow()==1) {
                        userInfo.setIsFollow(0);
                        if(my_follow_tv!=null){
                            my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_folow_add));
                        }

                        ToastShow("取消关注成功");
                    } else {
                        userInfo.setIsFollow(1);

                        if(my_follow_tv!=null){
                            my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_follow_added));
                        }
                        ToastShow("关注成功");
                    }
                } else {
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Auto-play restarts on every resume, balancing stopAutoPlay in onStop.
        banner_1.startAutoPlay();
        // Only the player currently registered with JCVideoPlayerManager is resumed or paused, and
        // it is cast to JcVideoPlayerDymic.
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            JcVideoPlayerDymic jcVideoPlayerDymic = (JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd();
            jcVideoPlayerDymic.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            JcVideoPlayerDymic jcVideoPlayerDymic = (JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd();
            jcVideoPlayerDymic.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        banner_1.stopAutoPlay();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing protTimeRun ends the one-second countdown loop, which would otherwise keep
        // reposting and writing to my_protect_time_tv.
        handler.removeCallbacks(protTimeRun);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Becomes false after the first onWindowFocusChanged, so the measurements there happen only
     * once per activity instance.
     */
    private boolean isFirstLoad   = true;
    private float   lastY         = 0;
    private float   lastMove      = 0;

}
