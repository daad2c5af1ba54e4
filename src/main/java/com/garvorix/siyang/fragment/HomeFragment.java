/*
 * Home screen fragment. It shows one of three child fragments inside home_content and fills an
 * XBanner carousel from a server request. initView creates the default child (page 2) and routes
 * icon and search clicks to onClick. onClick checks login, tracks the selected icon and calls
 * setIndexFragment, which hides every child already created, then adds the chosen one on first use
 * or shows it again. initData posts the banner request, whose success callback rebuilds bannList
 * and bannImgList before initBanner sets up the carousel. onResume starts carousel auto-play and
 * onStop stops it.
 */
package com.garvorix.siyang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.linling.mylibrary.widget.TopIconText;
import com.garvorix.siyang.BaseApplication;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.WebViewActivity;
import com.garvorix.siyang.activity.home.ConvenPerActivity;
import com.garvorix.siyang.activity.home.LouPanActivity;
import com.garvorix.siyang.activity.home.SqActivity;
import com.garvorix.siyang.activity.home.dymic.SearchListActivity;
import com.garvorix.siyang.activity.recruit.RecuitMainActivity;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.fragment.home.DymicFragment;
import com.garvorix.siyang.fragment.home.LocFragment;
import com.garvorix.siyang.fragment.home.found.TownShopFragment;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.ActiveVo;
import com.garvorix.siyang.model.response.BannerListVo;
import com.garvorix.siyang.model.response.BannerVo;
import com.garvorix.siyang.utils.ActivityUtil;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**@Descr 首页*/
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.home_content)
    FrameLayout home_content;
    @Bind(R.id.search_ib)
    ImageButton search_ib;
    @Bind(R.id.search_tv)
    TextView search_tv;

    @Bind(R.id.banner_1)
    XBanner banner_1;
    /**
     * Set from the last successful banner response; banner clicks read each item's id from its
     * list.
     */
    private BannerListVo bannerListVo;//轮播图模型

    @Bind(R.id.mIconText1)
    TopIconText mIconText1;
    @Bind(R.id.mIconText2)
    TopIconText mIconText2;
    @Bind(R.id.mIconText3)
    TopIconText mIconText3;

    /**
     * Child fragment manager, so the pages live inside this fragment and not in the activity.
     */
    private FragmentManager mFragmentManager;
    /**
     * Each page fragment stays null until it is first shown; setIndexFragment and hideFragments
     * treat null as "not yet added".
     */
    private LocFragment locFragment;
    private DymicFragment dymicFragment;
    private TownShopFragment foundFragment;

    /**
     * Pages 1, 2 and 3 stand for locFragment, dymicFragment and foundFragment; onScreenPlay
     * delegates only while this is 2.
     */
    private int nowPage = 2;//当前页(默认动态页面)
    /**
     * Read only when DymicFragment is first created, through the static setCurrPvPage, so a later
     * setDymicNowPage does not reach an instance that already exists.
     */
    private int dymicNowPage;
    /**
     * Id of the icon picked last. It starts at 0, which matches no resource id, so the first icon
     * click always goes through.
     */
    private int  selectId=0;

    //轮播图列表资源
    private ArrayList<BannerVo> bannList = new ArrayList<>();
    /**
     * Kept in the same order as bannList, so one carousel position indexes both lists.
     */
    private ArrayList<String> bannImgList = new ArrayList<>();

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_home);
        // The bound fields must be set before the listeners below are attached.
        ButterKnife.bind(this, mView);

        // Must be assigned before setIndexFragment opens a transaction on it.
        mFragmentManager=getChildFragmentManager();
        //初始化Fragment
        setIndexFragment(nowPage);
        //事件监听
        mIconText1.setOnClickListener(this);
        mIconText2.setOnClickListener(this);
        mIconText3.setOnClickListener(this);
        search_ib.setOnClickListener(this);
        search_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //初始化轮播图数据
        httpBannerList();
    }

    //事件处理
    @Override
    public void onClick(View view) {
        //判断用户是否登录
        if (view.getId()==R.id.search_ib||view.getId()==R.id.search_tv) {
            // If goLoginActivity returns true, the click stops here and the search page is not
            // opened.
            if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;
            //进入搜索页面
            Intent intent=new Intent(getContext(), SearchListActivity.class);
            startActivity(intent);
          return;
        }
        // The same login check guards the three page icons.
        if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;
        //重复点击取消执行
        if (selectId==view.getId()) return;
        //切换前清除选中状态
        cleanSelect();
        // Recorded after cleanSelect, so clicking the same icon again returns at the check above.
        // Example: tapping mIconText1 twice sets nowPage to 1 once, and the second tap does
        // nothing.
        selectId=view.getId();
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.mIconText1://同城
                nowPage=1;
                 setIndexFragment(nowPage);
                break;
            case R.id.mIconText2://动态
                nowPage=2;
                setIndexFragment(nowPage);//初始化当前Fragment
                break;
            case R.id.mIconText3://发现
                nowPage=3;
                setIndexFragment(nowPage);
                break;
        }
    }


    /**
     * @Title:setIndexFragment
     * @Description: 不同主页
     * 设置当前页显示Fragment界面
     */
    private void setIndexFragment(int nowPage) {
        FragmentTransaction transaction=mFragmentManager.beginTransaction();
        // Hiding every created child first leaves only the page chosen below visible.
        hideFragments(transaction);//隐藏已有的Fragment
        switch (nowPage) {
            case 1://同城
                // First visit adds the fragment; later visits only show it, so its state survives
                // switching pages.
                if(locFragment==null){//Fragment未实例化
                    locFragment=new LocFragment();
                    transaction.add(R.id.home_content,locFragment);
                }else{
                    transaction.show(locFragment);
                }
                break;
            case 2://动态
                if(dymicFragment==null){//Fragment未实例化
                    // The static page value is set before construction, so the new instance can
                    // read it.
                    DymicFragment.setCurrPvPage(dymicNowPage);
                    dymicFragment=new DymicFragment();
                    transaction.add(R.id.home_content,dymicFragment);
                }  else {
                    transaction.show(dymicFragment);
                }
                break;
            case 3://发现
                if(foundFragment==null){//Fragment未实例化
                    foundFragment=new TownShopFragment();
                    transaction.add(R.id.home_content,foundFragment);
                }  else {
                    transaction.show(foundFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the host state is saved,
        // at the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();//提交事务
    }




    /**
     * @Title:hideFragments
     * @Description:隐藏Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (locFragment != null) {
            transaction.hide(locFragment);
        }
        if (dymicFragment != null) {
            transaction.hide(dymicFragment);
        }
        if (foundFragment != null) {
            transaction.hide(foundFragment);
        }
    }

    /**
     * @Title: cleanSelect
     * @Description: 取消选择
     */
    private void cleanSelect() {
        mIconText1.setSelected(false);
        mIconText2.setSelected(false);
        mIconText3.setSelected(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏时通知动态页不可见
        if (hidden) {
            // Only hiding is passed on; when this fragment is shown again, dymicFragment's
            // visibility hint is left unchanged.
            if (dymicFragment!=null) {
                dymicFragment.setUserVisibleHint(false);
            }
        }
    }
    public int getDymicNowPage() {
        return dymicNowPage;
    }
    public void setDymicNowPage(int dymicNowPage) {
        this.dymicNowPage = dymicNowPage;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play starts again on every resume and is stopped in onStop.
        banner_1.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        //banner 停止滚动
        banner_1.stopAutoPlay();
    }

    public boolean onScreenPlay() {
        // With any other page current, or before DymicFragment exists, the answer is false.
        if (nowPage==2) {
            if (dymicFragment != null) {
                return dymicFragment.onScreenPlay();
            }
        }
        return false;
    }


    /**
     * 初始化轮播图
     */
    private void httpBannerList(){
        Map<String, Object> map = new HashMap<>();
        // banType is sent as the string "1".
        map.put("banType", "1");
        HttpUtils.okPost(getActivity(), Constants.URL_BANNER_BANNERLIST, map, new HttpUtils.OnPostCall(){
            @Override
            public void onSuccess(String str, Call call, Response response) {
                Log.d("MyFragment", str);
                _ResponseVo responseVo = JsonUtil.getObject(str, _ResponseVo.class);
               _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // A res_code of "1" counts as success; any other code shows the server's msg as a
                // toast and leaves the current banner as it is.
                if (responseHeadVo.getRes_code().equals("1")) {
                   bannerListVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), BannerListVo.class);
                    // Both lists are emptied before refilling, so a repeated load replaces the
                    // items instead of appending to them.
                    bannList.clear();
                    bannImgList.clear();
                    bannList.addAll(bannerListVo.getList());
                    int len = bannList.size();
                    // Copies each item's webImgUrl, keeping index i aligned between bannList and
                    // bannImgList.
                    for (int i = 0; i < len; i++) {
                        bannImgList.add(bannList.get(i).getWebImgUrl());
                    }
                    initBanner();
                } else {
                    //提示
                    ToastUtils.ToastMessage(getActivity(), responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

        });
    }

    /**
     * 初始化轮播图
     */
    public void initBanner() {
        try {
            // The carousel gets only the URL list as its data; loadBanner looks up the other
            // fields by position.
            banner_1.setData(bannImgList, null);
            banner_1.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, final int position) {
                    // The corner radius comes from the y10 dimension and is applied by Glide's
                    // RoundedCorners transform.
                    int radius = getResources().getDimensionPixelSize(R.dimen.y10);
                    RoundedCorners roundedCorners = new RoundedCorners(radius);
                    Glide.with(BaseApplication.getContext()).load(bannImgList.get(position))
                            .apply(RequestOptions.bitmapTransform(roundedCorners)).into(((ImageView) view));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActiveVo activeVo = new ActiveVo();
                            // The id comes from bannerListVo's list and the title and URL from
                            // bannList; both were filled from the same response.
                            activeVo.setId(bannerListVo.getList().get(position).getId());
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", bannList.get(position).getBanTitle());
                            final String url = bannList.get(position).getHtmlUrl();
                            String operId = (String) SPUtils.get(getContext(), "operId", "");
                            // When isLogin is "1", the stored operId is appended as a query.
                            // Example: htmlUrl page.html with operId 42 becomes
                            // page.html?userId=42, and with no stored operId it becomes
                            // page.html?userId= because the default is "".
                            intent.putExtra("url", bannList.get(position).getIsLogin().equals("1") ? url + "?userId=" + operId : url);
                            intent.putExtra("right", "share");
                            intent.putExtra("ActiveVo", activeVo);
                            startActivity(intent);
                        }
                    });
                }
            });
            //设置XBanner页面切换的动画效果
            banner_1.setPageTransformer(Transformer.Default);
            //页面切换时间
            banner_1.setPageChangeDuration(1000);
        } catch (Exception e) {
            // A failure anywhere in setup is printed, and the carousel is left with whatever
            // settings were applied before it.
            e.printStackTrace();
            return;
        }

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view that super returns, in addition to the bind done in
        // initView.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null until the next bind.
        ButterKnife.unbind(this);
    }

    //井字界面按钮跳转
    @OnClick({R.id.recuit_tv,R.id.bian_ming_tv, R.id.luo_pan_tv,R.id.shang_quan_tv})
    public void onViewClicked(View view) {
        // Every grid button needs login; when goLoginActivity returns true, no page is opened.
        if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;
        switch (view.getId()) {
            case R.id.recuit_tv:
                startActivity(new Intent(getContext(), RecuitMainActivity.class));
                break;
            case R.id.bian_ming_tv:
                startActivity(new Intent(getContext(), ConvenPerActivity.class));
                break;
            case R.id.luo_pan_tv:
                startActivity(new Intent(getContext(), LouPanActivity.class));
                break;

            case R.id.shang_quan_tv:
                startActivity(new Intent(getContext(), SqActivity.class));
                break;

        }

    }




}
