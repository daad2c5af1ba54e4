/*
 * Lists, page by page, the like entries the server returns for the user id stored as operId. On
 * each onResume the swipe-refresh, load-more and click listeners are attached and page 1 is
 * requested. Pull-to-refresh also reloads page 1, and load-more asks for the next page, both
 * through httpList. A page-1 reply replaces the held rows, while later pages are appended, and
 * load-more stays open while fewer rows are held than the server's count. Tapping a row opens that
 * user's profile screen.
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
import com.garvorix.siyang.adapter.ZanAdapter;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.ZanListVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZanListFragment extends BaseFragment {
    /**
     * Number of rows asked for per request, also given to openLoadMore as the adapter's page size.
     */
    private int pageSize = 10;
    /**
     * The last page requested. Load-more advances it, refresh and onResume reset it to 1, and a
     * failed load-more steps it back.
     */
    private int currPage = 1;
    private ZanAdapter adapter = new ZanAdapter(null);
    @Bind(R.id.zan_rv)
    RecyclerView zan_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    private String userId;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_zan_list);
        ButterKnife.bind(mView);
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onResume() {
        super.onResume();
        initAdapter();
        // Starts again from page 1, which replaces the rows held, so no page is appended twice.
        currPage = 1;
        httpList(currPage);
    }

    private void initAdapter(){
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(1);
            }
        });
        // Lets the adapter call onLoadMoreRequested once the end of the list is reached, with the
        // second argument turning load-more on from the start.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advancing the field before the call records the page in flight. If the request
                // fails, onError steps it back, so a failed load-more goes from 2 to 3 and back to
                // 2.
                currPage = currPage + 1;
                httpList(currPage);

            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on msg_con_cl are handled, and the position indexes the rows that
                // httpList put into the adapter.
                switch (view.getId()){
                    case R.id.msg_con_cl:
                        //跳转别人的详情页面
                        Intent intent=new Intent(getActivity(), OtherPerInfoActivity.class);
                        intent.putExtra("userId",ZanListFragment.this.adapter.getData().get(position).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        zan_rv.setLayoutManager(manager);
        zan_rv.setAdapter(adapter);

    }

    //站内消息赞列表
    private void httpList(int currPage) {
        // Read again for every request rather than once, and sent as userId alongside the paging
        // values.
        userId= (String) SPUtils.get(getActivity(),"operId","");
        Map<String, Object> map = new HashMap<>();
        // The server receives the page size as count and the 1-based page number as page.
        map.put("count", pageSize);
        map.put("page", currPage);
        map.put("userId",userId);//我的id
        HttpUtils.okPost(getActivity(), Constants.URL_USERACTION_BEIZANLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("ZanListFragment--》",json);
                // A reply that comes after onDestroyView finds no views to fill.
                if (srl == null) return;
                _ResponseVo vo= JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo head=vo.getRes_hd();
                if(head.getRes_code().equals("1")){
                    ZanListVo outVo=JsonUtil.getObjectFromObject(vo.getRes_bd(),ZanListVo.class);
                    // currPage here is the method's parameter, the page this reply answers, not
                    // the field, which a later load-more may already have moved.
                    if (currPage == 1) {
                        adapter.getData().clear();
                        // Page 1 clears the held rows before the new ones are added and stops the
                        // refresh spinner.
                        srl.setRefreshing(false);
                    } else {
                        // The comparison happens before this page is appended. For example, with a
                        // count of 25, the reply to page 3 finds 20 rows held and keeps load-more
                        // on, and the reply to page 4 finds 25 held and turns it off.
                        if (adapter.getData().size() < outVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // The page is added to the adapter's own list, and notifyDataSetChanged then
                    // redraws every row.
                    adapter.getData().addAll(outVo.getList());
                    adapter.notifyDataSetChanged();
                    // If no rows are held after this reply, as when page 1 returns an empty list,
                    // zan_zanwu_cl is shown instead of the list.
                    if(adapter.getData().size()==0){
                        zan_rv.setVisibility(View.GONE);
                        zan_zanwu_cl.setVisibility(View.VISIBLE);
                    }else {
                        zan_rv.setVisibility(View.VISIBLE);
                        zan_zanwu_cl.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtils.ToastMessage(getActivity(),head.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (srl == null) return;
                // The list stays unchanged. A failed load-more gives its page back and ends the
                // round with load-more off, until the next onResume opens it again.
                srl.setRefreshing(false);//结束下拉刷新进度
                if (currPage > 1) {
                    // The field is set here rather than the parameter, so the page counter the
                    // listeners use goes back to the last page that loaded.
                    ZanListFragment.this.currPage = currPage - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills srl, zan_rv and zan_zanwu_cl through ZanListFragment$$ViewBinder before onResume
        // uses them in initAdapter.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which httpList's callbacks test so that a reply arriving after
        // the view is gone is dropped.
        ButterKnife.unbind(this);
    }
}
