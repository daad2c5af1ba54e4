/*
 * Shows a paged grid of stalls fetched by HTTP POST and sends taps on to other screens.
 * httpHeadList is the single loader. initData, a RefresVo event, becoming unhidden, a visibility
 * hint, pull-to-refresh and some httpGoRun replies all request page 1, while the adapter's
 * load-more listener requests currPage + 1. currPage and shopListVo are shared between these
 * callbacks, and goPinDao and httpGuideUrl read shopListVo. Views are bound by ButterKnife and
 * released in onDestroyView together with the EventBus registration, so list replies that arrive
 * later check srl for null before touching views.
 */
package com.garvorix.siyang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.home.person.ChatGroupActivity;
import com.garvorix.siyang.activity.home.shop.ChuTSaleGoodListActivity;
import com.garvorix.siyang.activity.home.shop.GuidWebActivity;
import com.garvorix.siyang.activity.home.shop.TanweiDtlActivity;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model.RefresVo;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.ChuTanEnable;
import com.garvorix.siyang.model.response.ShopHeadVo;
import com.garvorix.siyang.model.response.ShopListVo;
import com.garvorix.siyang.utils.ActivityUtil;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.utils.TimUtils;
import com.garvorix.siyang.view.popup.BaiTanRulePopup;
import com.garvorix.siyang.view.popup.DialogPopup;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stall screen: a two-column grid of stalls with pull-to-refresh, a button to set up a stall, a
 * rules popup and a guide page. Every reload asks for page 1 and sets currPage back to 1; the
 * grid's end asks for the next page, which is appended.
 */
public class ShopFragment2 extends BaseFragment {
    /**
     * These fields are filled by the generated ViewBinder and set back to null by unbind.
     */
    @Bind(R.id.iv_head1)
    ImageView ivHead1;
    @Bind(R.id.iv_rule)
    ImageView ivRule;
    @Bind(R.id.iv_baitan)
    ImageView ivBaitan;
    @Bind(R.id.con_head)
    ConstraintLayout conHead;
    @Bind(R.id.shop_rv)
    RecyclerView shopRv;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.con_zanwu_cl)
    ConstraintLayout conZanwuCl;
    @Bind(R.id.iv_guide)
    ImageView ivGuide;
    /**
     * Holds the body of the latest successful list reply, whatever its page, and may be null.
     * goPinDao reads its group id, and httpGuideUrl passes it on as an extra.
     */
    private ShopListVo shopListVo;

    private StallAdapter adapter;

    /**
     * Sent as "count" in each list request and given to openLoadMore as the page size.
     */
    private int pageSize = 10;

    /**
     * The page last requested. Reloads reset it to 1, load-more raises it, and a failed load-more
     * sets it back.
     */
    private int currPage = 1;

    private List<ShopHeadVo> mList = new ArrayList<>();

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_shop2);
        // Binds the annotated fields to mView, so initAdapter can use shopRv and srl right after.
        ButterKnife.bind(this,mView);
        // Paired with unregister in onDestroyView. While registered, upDymicVo receives RefresVo
        // events.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @OnClick({R.id.iv_rule, R.id.iv_baitan,R.id.iv_guide})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_baitan:
                // A true result from goLoginActivity ends the click before any request is sent.
                if (ActivityUtil.getInstance().goLoginActivity(getActivity())) {
                    return;
                }
                httpGoRun();//摆摊
                break;
            case R.id.iv_rule:
                // The popup's send callback only dismisses the popup.
                BaiTanRulePopup rulePopup = new BaiTanRulePopup(getActivity(), new BaiTanRulePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(BaiTanRulePopup popup, View view, int circleId) {
                        popup.dismiss();
                    }
                });
                rulePopup.showReveal();
                break;
            case R.id.iv_guide:
                httpGuideUrl();
                break;
        }
    }


    @Override
    protected void initData() {
        httpHeadList(1);
        currPage = 1;
    }

    /**
     * Any RefresVo posted on the default EventBus reloads page 1.
     */
    @Subscribe
    public void upDymicVo(RefresVo refresVo) {
        httpHeadList(1);
        currPage = 1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown reloads. The spinner is started here and stopped by the
        // request's callback.
        if (!hidden) {
            srl.setRefreshing(true);
            httpHeadList(1);
            currPage = 1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This runs whether the fragment becomes visible or hidden, and each call starts a page-1
        // request.
        srl.setRefreshing(true);
        httpHeadList(1);
        currPage = 1;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public void initAdapter() {
        // The scroll listener only calls super and has no other effect.
        shopRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset comes before the request, so the next load-more asks for page 2.
                currPage = 1;
                httpHeadList(currPage);
            }
        });

        // The adapter starts without data. The first page-1 reply fills it through setNewData.
        adapter = new StallAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request. onError lowers it again if the
                // request fails.
                currPage++;
                httpHeadList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.con_shop:
                        // The stall is taken by position from the adapter's current data and sent
                        // to TanweiDtlActivity under the key "ShopHeadVo".
                        ShopHeadVo shopHeadVo = ShopFragment2.this.adapter.getData().get(position);
                        Intent intent = new Intent(getActivity(), TanweiDtlActivity.class);
                        intent.putExtra("ShopHeadVo", shopHeadVo);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Two columns, so stalls fill the grid left to right in pairs.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setAutoMeasureEnabled(false);
        shopRv.setHasFixedSize(false);
        shopRv.setLayoutManager(layoutManager);
        shopRv.setAdapter(adapter);
    }

    //加入群聊并打开群聊页面
    public void goPinDao() {
        // Joins the IM group held in shopListVo and opens its chat page on success.
        TIMGroupManager.getInstance().applyJoinGroup(shopListVo.getGroupId(), "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Only error code 6014 is handled. It logs in again through TimUtils and, if that
                // succeeds, calls goPinDao again. Other codes and a failed re-login are ignored.
                if (code == 6014) {
                    TimUtils.timReLogin(getContext(), new TimUtils.LoginCallBack() {
                        @Override
                        public void onSuccess() {
                            goPinDao();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                // The chat screen gets a group ChatInfo for the same group id under
                // "chat_info_vo", with "isQuit" set to true.
                ChatInfo info = new ChatInfo();
                info.setId(shopListVo.getGroupId());
                info.setType(TIMConversationType.Group);
                Intent intent = new Intent(getActivity(), ChatGroupActivity.class);
                intent.putExtra("chat_info_vo", info);
                intent.putExtra("isQuit", true);
                startActivity(intent);
            }
        });


    }

    private void httpGuideUrl() {
        // The guide request sends no parameters.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.okPost(getActivity(), Constants.URL_countFind_guideUrl, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.e("guide-->",data);
                _ResponseVo responseVo = JsonUtil.getObject(data,_ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                // On res_code "1" the body is turned back into a JSON string and read for
                // "guideUrl". If that key is missing, getString throws, the exception is only
                // printed, and no page opens.
                if(headVo.getRes_code().equals("1")) {
                    String json = JsonUtil.getJsonString(responseVo.getRes_bd());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String guideUrl = jsonObject.getString("guideUrl");
                        Intent intent = new Intent(getContext(), GuidWebActivity.class);
                        // shopListVo is null here if no list reply has succeeded yet.
                        intent.putExtra("zanListVo", shopListVo);
                        intent.putExtra("title", "新手引导");
                        intent.putExtra("url", guideUrl);
                        intent.putExtra("right", "share");
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failure only stops the spinner, and only while the view is still bound.
                if (srl == null) return;
                srl.setRefreshing(false);
            }
        });
    }

    private void httpHeadList(final int page) {
        HashMap<String, Object> map = new HashMap<>();
        // For example, the third page sends count 10 and page 3.
        map.put("count", pageSize);
        map.put("page", page);
        HttpUtils.okPost(getActivity(), Constants.URL_buyAndSellGood_list, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.e("ShopFragment-->", data);
                // A reply that comes after onDestroyView finds no views to fill.
                if (srl == null) return;
                _ResponseVo responseVo = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                // Every reply stops the spinner. res_code "1" is the only path that changes the
                // list: page 1 replaces it and opens load-more again, a later page is appended.
                if (headVo.getRes_code().equals("1")) {
                    srl.setRefreshing(false);
                    // Replaced on every success, whatever the page, including with null when the
                    // body does not parse.
                    shopListVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), ShopListVo.class);
                    if (page == 1) {
                        // With no body, setNewData receives null.
                        adapter.setNewData(shopListVo != null ? shopListVo.getList() : null);
                        adapter.openLoadMore(pageSize, true);
                    } else if (shopListVo != null) {
                        // Load-more stays on while the grid holds fewer stalls than the count.
                        adapter.getData().addAll(shopListVo.getList());
                        // Example: after page 2 the grid holds 20 stalls. With a count of 35, 20 <
                        // 35 keeps load-more on. With a count of 20, it turns off.
                        adapter.notifyDataChangedAfterLoadMore(adapter.getData().size() < shopListVo.getCount());
                    }
                    if (shopListVo != null) {
                        // The icon follows only the page just received. A non-empty list shows
                        // ic_my_stall, while an empty list or a missing body shows ic_baitan.
                        if (shopListVo.getList().size() > 0) {
                            ivBaitan.setImageResource(R.mipmap.ic_my_stall);
                        } else {
                            ivBaitan.setImageResource(R.mipmap.ic_baitan);
                        }
                    }else {
                        ivBaitan.setImageResource(R.mipmap.ic_baitan);
                    }
                } else {
                    srl.setRefreshing(false);
                    ToastUtils.ToastMessage(getActivity(), headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (srl == null) return;
                srl.setRefreshing(false);
                // A failed load-more gives its page back and ends the round with load-more off,
                // until the next page-1 reply opens it again.
                if (page > 1) {
                    // Setting page - 1, rather than decrementing, ties the rollback to the page
                    // that failed. For example, a failed page 4 leaves currPage at 3.
                    currPage = page - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * 摆摊按钮
     */
    private void httpGoRun() {
        // The set-up request sends no parameters.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.okPost(getActivity(), Constants.URL_buyAndSellGood_goRun, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("ShopFragment", data);
                _ResponseVo responseVo = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                // On res_code "1", the body's code decides the result. Code 1 offers a purchase
                // dialog that leads to ChuTSaleGoodListActivity. Code 2 shows the head message and
                // reloads page 1. Any other code shows the body's message.
                if (headVo.getRes_code().equals("1")) {
                    ChuTanEnable tanEnable = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), ChuTanEnable.class);
                    if (tanEnable.getCode() == 1) {
                        DialogPopup dialogPopup = new DialogPopup(getContext(), "参与摆摊需先购买摊位", "取消", "去购买",
                                new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup popup) {

                                    }
                                }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                Intent intent = new Intent(getActivity(), ChuTSaleGoodListActivity.class);
                                startActivity(intent);
                            }
                        });
                        dialogPopup.showReveal();
                    } else if (tanEnable.getCode() == 2) {
                        ToastShow(headVo.getMsg());
                        httpHeadList(1);
                    } else {
                        ToastShow(tanEnable.getMsg());
                    }
                } else if (headVo.getRes_code().equals("2")) {
                    ToastShow(headVo.getMsg());
                    httpHeadList(1);
                } else {
                    ToastUtils.ToastMessage(getActivity(), headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After ButterKnife.unbind the bound fields are null, which is the state the srl checks in
        // the list callbacks test for.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
