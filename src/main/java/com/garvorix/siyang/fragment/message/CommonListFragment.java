/*
 * Shows the current user's comments in a paged list with pull-to-refresh and load-more, and lets
 * the user open a commenter's profile or reply to a comment. Fields are bound in onCreateView and
 * unbound in onDestroyView. Each onResume rewires the adapter and reloads page 1 through httpList,
 * which replaces or appends rows and switches between the list and the placeholder. The currPage
 * field is shared by the refresh, load-more and error paths. Replies go through httpSaveText and
 * only produce a toast.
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
import com.garvorix.siyang.adapter.CommAdapter;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.CommListVo;
import com.garvorix.siyang.model.response.CommVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.view.popup.DymicCommPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>描述：评论列表</p>
 */
public class CommonListFragment extends BaseFragment {

    @Bind(R.id.zan_rv)
    RecyclerView zan_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Sent as the "count" parameter of each list request, and also used as the adapter's load-more
     * page size.
     */
    private int pageSize = 10;
    /**
     * The last page requested. Refresh and onResume reset it, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int currPage = 1;

    /**
     * Created together with the fragment rather than its view. The rows held remain until a page-1
     * reply clears them.
     */
    private CommAdapter adapter = new CommAdapter(null);

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_common_list);
        ButterKnife.bind(mView);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Listeners and the layout manager are set again, and the list is
        // loaded again from page 1, which replaces the rows held.
        initAdapter();
        currPage = 1;
        httpList(currPage);
    }

    private void initAdapter() {

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });

        // Re-enabled on each resume, which also reopens load-more after a failure had closed it.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request, so it is already the new page when
                // the response arrives. A failed request lowers it again.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is taken from the fragment's adapter by the clicked position.
                final CommVo commVo = CommonListFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    // Tapping the avatar opens OtherPerInfoActivity with the commenter's userId.
                    case R.id.fan_dtl_photo_iv:
                        Intent intent = new Intent(getActivity(), OtherPerInfoActivity.class);
                        intent.putExtra("userId", commVo.getUserId());
                        startActivity(intent);
                        break;
                    case R.id.msg_con_cl:
                        // Tapping the comment body opens a reply popup. Sending from it posts the
                        // typed text against this comment.
                        DymicCommPopup mCommPop = new DymicCommPopup(getActivity(), new DymicCommPopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(View view, boolean isSafe, String msg) {
                                httpSaveText(msg, commVo);
                            }
                        });
                        // Sets the popup's default text to "回复 " followed by the commenter's name.
                        mCommPop.setCommDefText("回复 " + commVo.getUserName());
                        mCommPop.showReveal();
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager and adapter are set again on every resume along with the listeners.
        zan_rv.setLayoutManager(manager);
        zan_rv.setAdapter(adapter);
    }

    /**
     * Posts the page size and the given page. The local currPage keeps the page number this
     * request was made for, so the reply is handled as that page even if the field has changed.
     */
    private void httpList(final int currPage) {
        Map<String,Object> params = new HashMap<>();
        params.put("count", pageSize);
        params.put("page", currPage);

        HttpUtils.okPost(getActivity(), Constants.URL_USERACTIONCOMMENT_MYLIST, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseStr, Call call, Response response) {
                Log.e("CommListFm===>", responseStr);
                // A reply that comes after onDestroyView finds no views to fill.
                if (srl == null) return;
                _ResponseVo _responseVo = JsonUtil.getObject(responseStr, _ResponseVo.class);
                _ResponseHeadVo hd = _responseVo.getRes_hd();
                if (hd.getRes_code().equals("1")) {
                    CommListVo vo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), CommListVo.class);
                    // Page 1 clears the rows and stops the spinner. A later page first tells the
                    // adapter whether more pages remain.
                    if (currPage == 1) {
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                    } else {
                        // Compares the rows held before this page is added with the server's
                        // total. For example, 30 held and a count of 35 keep load-more on, while
                        // 40 held and a count of 40 end it.
                        if (adapter.getData().size() < vo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(vo.getList());
                    adapter.notifyDataSetChanged();
                    // An empty result hides the list and shows the placeholder; otherwise the list
                    // is shown and the placeholder hidden.
                    if (adapter.getData().size() == 0) {
                        zan_rv.setVisibility(View.GONE);
                        zan_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        zan_rv.setVisibility(View.VISIBLE);
                        zan_zanwu_cl.setVisibility(View.GONE);
                    }

                } else {
                    // A code other than "1" only shows the server's message as a toast.
                    ToastUtils.ToastMessage(getActivity(), hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (srl == null) return;
                // Stops the spinner. A failed load-more gives its page back and ends the round with
                // load-more off, until the next onResume opens it again.
                srl.setRefreshing(false);
                // For example, a failed request for page 3 sets the field back to 2, so the next
                // load-more asks for page 3 again.
                if (currPage > 1) {
                    CommonListFragment.this.currPage = currPage - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * Posts the reply with parentCommId -1 and the comment's actionId. It also sends lng and lat
     * read from SPUtils, which default to "0.0" and "0". The casts need those stored values to be
     * strings.
     */
    private void httpSaveText(String msg, final CommVo commVo) {
        Map<String,Object> params = new HashMap<>();
        params.put("content", msg);
        params.put("parentCommId", -1);
        params.put("lng", (String)SPUtils.get(getActivity(), "linling_earthLng", "0.0"));
        params.put("actionId", commVo.getActionId());
        params.put("lat", (String)SPUtils.get(getActivity(), "linling_earthLat", "0"));

        HttpUtils.okPost(getActivity(), Constants.URL_USERACTIONCOMMENT_SAVETEXT, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseStr, Call call, Response response) {
                Log.d("CommListActivity", responseStr);
                _ResponseVo _responseVo = JsonUtil.getObject(responseStr, _ResponseVo.class);
                _ResponseHeadVo hd = _responseVo.getRes_hd();
                if (hd.getRes_code().equals("1")) {
                    // On success only a toast is shown; the list is not reloaded.
                    ToastShow("回复成功");
                } else {
                    ToastUtils.ToastMessage(getActivity(), hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Any failure shows a fixed "网络错误" toast.
                ToastUtils.ToastMessage(getActivity(), "网络错误");
            }
        });
    }


    /**
     * 当View被创建的时候回调
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The fragment's fields are bound to the view that the base class returns. This binding is
        // what gives srl and the other fields their views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so a later reply stops at the srl null check in
        // httpList.
        ButterKnife.unbind(this);
    }
}
