/*
 * Shows a paged list of fans for the user id stored under operId, with pull-to-refresh, load-more
 * and an empty-state panel, and lets the user follow or unfollow a fan or open the fan's profile.
 * Views are bound to this fragment in onCreateView and unbound in onDestroyView, and onResume sets
 * up the adapter listeners and reloads page 1. httpList posts the page request, then replaces the
 * rows for page 1 or appends them for later pages, using the server's total to keep load-more open
 * or close it. The page counter currPage is shared by resume, refresh, load-more and the error
 * path. httpSavefollow posts a follow toggle and flips the row's isHu flag on success.
 */
package com.garvorix.siyang.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.home.person.OtherPerInfoActivity;
import com.garvorix.siyang.adapter.FanAdapter;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.FanListVo;
import com.garvorix.siyang.model.response.FanVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.view.popup.DialogPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FanListFragment extends BaseFragment {
    @Bind(R.id.fan_rv)
    RecyclerView fanRv;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fanZanwuCl;

    /**
     * Number of rows asked for per request, also passed to openLoadMore as the adapter's page
     * size.
     */
    private  int pageSize = 10;
    /**
     * Page number of the last request sent; 1 means the reply replaces the list rather than adding
     * to it.
     */
    private  int currPage = 1;
    /**
     * Created once with no data and kept for the fragment's life, so its rows stay until a page-1
     * reply clears them.
     */
    private FanAdapter adapter = new FanAdapter(null);
    /**
     * Read again from shared preferences before each list request.
     */
    private String userId;

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_fan_list);
        ButterKnife.bind(mView);
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The listeners are set again and the list is loaded again from
        // page 1, which replaces the rows held.
        initAdapter();
        currPage = 1;
        httpList(currPage);
    }

    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(1);
            }
        });

        // Load-more starts with pageSize as the page size; httpList later switches it on or off
        // through notifyDataChangedAfterLoadMore.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves before the request, so the next page number is sent.
                // Pull-to-refresh and onResume set it back to 1, a failed request lowers it again.
                currPage = currPage + 1;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's data at click time, so the dialog and the
                // request below both work on this same FanVo object.
                FanVo fanVo = FanListFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.fan_dtl_follow_btn:
                        // isHu "0" follows at once; any other value first asks for confirmation,
                        // and only the confirm button sends the request, while cancel sends
                        // nothing.
                        if(fanVo.getIsHu().equals("0")){
                            httpSavefollow(fanVo, position);
                        }else {
                            new DialogPopup(getActivity(), "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                                @Override
                                public void onCancelClick(DialogPopup dialogPopup) {
                                }
                            }, new DialogPopup.ComitClick() {
                                @Override
                                public void onComitClick(DialogPopup dialogPopup) {
                                    dialogPopup.dismiss();
                                    httpSavefollow(fanVo, position);
                                }
                            }).showReveal();
                        }
                        break;
                    case R.id.msg_con_cl:
                        // Opens the fan's profile, passing the fan's myUserId as the userId extra.
                        Intent intent = new Intent(getActivity(), OtherPerInfoActivity.class);
                        intent.putExtra("userId", fanVo.getMyUserId());
                        startActivity(intent);
                        break;
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fanRv.setLayoutManager(manager);
        fanRv.setAdapter(adapter);
    }

    private void httpList(final int currPage) {
        // Read from shared preferences on each call, under the key operId.
        userId = (String) SPUtils.get(getActivity(), "operId", "");
        Map<String,Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);
        map.put("userId", userId);
        // Inside the callbacks below, currPage means this method's parameter, the page this
        // request asked for, not the field, which may have moved on since.
        HttpUtils.okPost(getActivity(), Constants.URL_USERFOLLOW_MYFANSLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("FanListFm===>", s);
                // A reply that comes after onDestroyView finds no views to fill.
                if (srl == null) return;
                _ResponseVo res_vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = res_vo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server's msg as a
                // toast and leaves the list as it was.
                if(res_hd.getRes_code().equals("1")){
                    FanListVo fanListVo = JsonUtil.getObjectFromObject(res_vo.getRes_bd(), FanListVo.class);

                    // A page-1 reply clears the held rows before adding the new ones, so refresh
                    // and resume replace the list; it also stops the refresh spinner.
                    if(currPage == 1){
                        FanListFragment.this.adapter.getData().clear();
                        FanListFragment.this.srl.setRefreshing(false);
                    }else {
                        // Compares the rows held before this page is added with the server's
                        // count: with count 25 and 20 rows held when page 3 arrives, load-more
                        // stays open; with count 20 and 20 held, it closes.
                        if (FanListFragment.this.adapter.getData().size() < fanListVo.getCount()){
                            FanListFragment.this.adapter.notifyDataChangedAfterLoadMore(true);
                        }else
                            FanListFragment.this.adapter.notifyDataChangedAfterLoadMore(false);
                    }
                    // The page is added after the load-more state is set, and notifyDataSetChanged
                    // then redraws the whole list.
                    FanListFragment.this.adapter.getData().addAll(fanListVo.getList());
                    FanListFragment.this.adapter.notifyDataSetChanged();
                    //判断是否有数据
                    if(adapter.getData().size() == 0) {
                        // Emptiness is judged on all rows held, not on this page alone; no rows
                        // hides the list and shows the empty panel, and any row does the reverse.
                        fanZanwuCl.setVisibility(View.VISIBLE);
                        fanRv.setVisibility(View.GONE);
                    }else {
                        fanZanwuCl.setVisibility(View.GONE);
                        fanRv.setVisibility(View.VISIBLE);
                    }
                }else
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (srl == null) return;
                // The data stay as they were. A failed load-more gives its page back and ends the
                // round with load-more off, until the next onResume opens it again.
                FanListFragment.this.srl.setRefreshing(false);
                if (currPage > 1) {
                    FanListFragment.this.currPage = currPage - 1;
                    FanListFragment.this.adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * Sends the follow toggle for one fan and, on success, flips that row's isHu and redraws only
     * that row.
     */
    private void httpSavefollow(final FanVo fanVo, final int position) {
        Map<String,Object> map = new HashMap<String, Object>();

        map.put("beiUserId", fanVo.getMyUserId());
        // isStatus mirrors the current flag: "1" when isHu is "1", "0" for any other value.
        if(fanVo.getIsHu().equals("1"))
            map.put("isStatus", "1");
        else
            map.put("isStatus", "0");
        HttpUtils.okPost(getActivity(), Constants.URL_USERFOLLOW_SAVEFOLLOW, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.d("DymicDtlActivity", s);
                _ResponseVo res_vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = res_vo.getRes_hd();

                if(res_hd.getRes_code().equals("1")){
                    // The new value is the opposite of what fanVo held when the request was sent,
                    // and it is written to whichever row is at position now.
                    if(fanVo.getIsHu().equals("1"))
                        FanListFragment.this.adapter.getData().get(position).setIsHu("0");
                    else
                        FanListFragment.this.adapter.getData().get(position).setIsHu("1");
                    // Redraws only this row, so its follow button shows the new isHu.
                    FanListFragment.this.adapter.notifyItemChanged(position);
                }else
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request leaves isHu unchanged, so the button keeps its old state.
                ToastUtils.ToastMessage(getActivity(), "网络错误");
            }
        });
    }

    /*   生命周期   */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view; binding here fills fanRv, srl and fanZanwuCl before
        // onResume uses them in initAdapter.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        //绑定ButterKnife
        ButterKnife.bind(this, root);
        //获取封装好的界面
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the three view fields to null, which is what the srl == null checks in
        // httpList's callbacks test for.
        super.onDestroyView();
        //解除绑定
        ButterKnife.unbind(this);
    }
}
