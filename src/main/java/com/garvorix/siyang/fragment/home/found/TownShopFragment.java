/*
 * Shows a pull-to-refresh list of towns that the user can open in detail or follow and unfollow,
 * with the followed town moved to the top. initView binds the views, registers with EventBus,
 * sizes the refresh layout and builds the adapter, which has a loading footer and click handling.
 * initData and pull-to-refresh both call httpTownList, which parses the reply, replaces the rows
 * on page 1 or appends them on later pages, and switches between the list with its tip text and
 * the empty placeholder. Follow taps go through httpSavefollow, guarded by isClick, and a
 * successful reply reloads page 1. The EventBus registration made in initView lasts until
 * onDestroy.
 */
package com.garvorix.siyang.fragment.home.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.home.TownDtlActivity;
import com.garvorix.siyang.adapter.FontTownAdapter;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model.RefresVo;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.TownListVo;
import com.garvorix.siyang.model.response.TownVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.utils.SvgaUtils;
import com.garvorix.siyang.view.popup.DialogPopup;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TownShopFragment extends BaseFragment {

    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.dymic_rv)
    RecyclerView dymic_rv;
    @Bind(R.id.dymic_zanwu_cl)
    ConstraintLayout dymic_zanwu_cl;
    @Bind(R.id.town_tip_tv)
    TextView town_tip_tv;

    /**
     * Page size handed to the adapter's openLoadMore calls, so the adapter knows how many rows
     * make up a page.
     */
    private int pageSize = 10;
    /**
     * Reset to 1 by pull-to-refresh and passed to httpTownList. There, a parameter of the same
     * name decides whether the reply replaces or appends rows.
     */
    private int currPage = 1;

    /**
     * Set to true just before a follow request is sent and cleared by either of that request's
     * callbacks. Further taps on the follow button are ignored while a request is in flight.
     */
    private boolean isClick = false;

    private FontTownAdapter adapter;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set and bound before initRvHigh and initAdapter run, because both use
        // the bound fields.
        setContentView(R.layout.fragment_found_town);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
        // Loads the first page once the view is set up.
        httpTownList(currPage);
    }

    /**
     * Sets the refresh layout's height to the screen height minus the y360 dimension and the
     * status bar height. For example, a 1920 px screen, y360 at 540 px and a 63 px status bar give
     * 1920 - 540 - 63 = 1317 px.
     */
    public void initRvHigh() {
        // The cast needs the refresh layout's parent to be a ConstraintLayout; any other parent
        // throws ClassCastException here.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dymic_srl.getLayoutParams();
        params.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y360) - MeasureUtil.getStatusBarHeight(getContext());
        dymic_srl.setLayoutParams(params);
    }

    public void initAdapter() {
        ((SimpleItemAnimator) dymic_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, so its reply clears the held rows before
                // adding the new ones.
                currPage = 1;
                httpTownList(currPage);
            }
        });
        // Shows the spinner before the first request; the reply turns it off.
        dymic_srl.setRefreshing(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        dymic_rv.setLayoutManager(manager);
        // Starts with no data. Rows are added by httpTownList.
        adapter = new FontTownAdapter(null);
        // Builds the adapter's loading footer, which holds an SVGA view playing the "rv_load"
        // animation. It is attached by setLoadingView further down.
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView svgaImageView = loadingView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), svgaImageView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the fragment's own adapter, indexed by the clicked position
                // in getData().
                TownVo townVo = TownShopFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    // Tapping the town card opens TownDtlActivity with the TownVo passed as the
                    // "TownVo" extra.
                    case R.id.town_cl:
                        Intent intent = new Intent(getActivity(), TownDtlActivity.class);
                        intent.putExtra("TownVo", townVo);
                        startActivity(intent);
                        break;
                    case R.id.town_foll_ib:
                        if (!isClick) {
                            // An isFollow of "0" sends the follow request at once. Any other value
                            // first shows a dialog asking whether to cancel following. Both paths
                            // call the same httpSavefollow.
                            if (townVo.getIsFollow().equals("0")) {
                                isClick = true;
                                httpSavefollow(townVo, position);
                            } else {
                                new DialogPopup(getContext(), "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup popup) {

                                    }
                                }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(DialogPopup popup) {
                                        popup.dismiss();
                                        // isClick is raised only after the user confirms.
                                        // Cancelling the dialog leaves it false, so the button
                                        // stays usable.
                                        isClick = true;
                                        httpSavefollow(townVo, position);
                                    }
                                }).showReveal();
                            }

                        }
                        break;
                }
            }
        });

        adapter.setLoadingView(loadingView);
        // Load-more starts switched off. The first successful page-1 reply turns it on with
        // openLoadMore(pageSize, true).
        adapter.openLoadMore(pageSize, false);
        dymic_rv.setAdapter(adapter);
    }

    //获取 乡镇 列表
    private void httpTownList(final int currPage) {
        // The request carries no parameters, so the server decides what the list contains.
        Map<String, Object> params = new HashMap<>();

        HttpUtils.okPost(getActivity(), Constants.URL_TOWNRECOMMEND_LIST, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseStr, Call call, Response response) {
                Log.d("TownShopFragment", responseStr);
                _ResponseVo _responseVo = JsonUtil.getObject(responseStr, _ResponseVo.class);
                _ResponseHeadVo hd = _responseVo.getRes_hd();
                // A res_code of "1" means success. Any other code stops the spinner and shows the
                // server's message as a toast.
                if (hd.getRes_code().equals("1")) {
                    TownListVo townListVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), TownListVo.class);
                    // The local currPage parameter is checked, not the field. Page 1 stops the
                    // spinner, clears the rows and re-enables load-more. A later page instead
                    // tells the adapter whether more rows remain.
                    if (currPage == 1) {
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.openLoadMore(pageSize, true);
                    } else {
                        // The held rows are counted before this page is added. For example, 20
                        // held and a count of 25 keep load-more on, while 25 held and a count of
                        // 25 end it.
                        if (adapter.getData().size() < townListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // New rows are added after the branch, so on page 1 they replace the cleared
                    // data and on later pages they extend it.
                    adapter.getData().addAll(townListVo.getList());
                    if (adapter.getData().size() != 0) {
                        dymic_zanwu_cl.setVisibility(View.GONE);
                        town_tip_tv.setVisibility(View.VISIBLE);

                        // Finds the first town in this reply that has isFollow "1". On page 1 the
                        // adapter was just cleared, so this index is also the town's row in
                        // adapter.getData().
                        List<TownVo> list = townListVo.getList();
                        int size = list.size();
                        int position = -1;
                        for (int i = 0; i < size; i++) {
                            if(list.get(i).getIsFollow().equals("1")){
                                position = i;
                                break;
                            }

                        }
                        if(position != -1){
                            //已关注的乡镇置顶
                            town_tip_tv.setText("您选择了"+townListVo.getList().get(position).getTownTitle()+"，已帮您置顶！");
                            // Swaps the followed town with the first row. If it sits at index 3,
                            // rows 0 and 3 trade places and the rest stay put.
                            Collections.swap(adapter.getData(), 0, position);
                        }else{
                            // With no followed town, the tip asks the user to choose one, and only
                            // one.
                            town_tip_tv.setText("还未选择所属乡镇，快选择一个吧!  (仅限一个)");
                        }

                    } else {
                        // An empty list hides the tip and shows the placeholder layout instead.
                        dymic_zanwu_cl.setVisibility(View.VISIBLE);
                        town_tip_tv.setVisibility(View.GONE);
                    }
                    // A single full redraw comes after the append and the swap, so the order on
                    // screen matches the data.
                    adapter.notifyDataSetChanged();
                } else {
                    dymic_srl.setRefreshing(false);
                    ToastUtils.ToastMessage(getActivity(), hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure only stops the spinner; the rows already held stay on screen.
                dymic_srl.setRefreshing(false);
            }
        });
    }


    /**
     * Sends the town's id under the key "twonRecommId". A success reloads page 1, so the isFollow
     * values and the pinned row come back fresh from the server.
     */
    private void httpSavefollow(final TownVo vo, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("twonRecommId", vo.getId());

        HttpUtils.okPost(getContext(), Constants.URL_TOWNRECOMMEND_SAVETOWNFOLLOW, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseStr, Call call, Response response) {
                Log.d("DymicDtlActivity", responseStr);

                _ResponseVo _responseVo = JsonUtil.getObject(responseStr, _ResponseVo.class);
                _ResponseHeadVo hd = _responseVo.getRes_hd();
                if (hd.getRes_code().equals("1")) {
                    httpTownList(1);
                } else {
                    ToastUtils.ToastMessage(getContext(), hd.getMsg());
                }
                // Cleared after both success and failure codes, which lets the next tap send a new
                // request.
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                isClick = false;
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void upDymicVo(RefresVo vo) {

    }
}
