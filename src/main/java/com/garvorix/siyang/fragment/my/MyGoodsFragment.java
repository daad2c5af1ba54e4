/*
 * Shows a user's goods in a two-column grid with pull-to-refresh. The first load and every pull
 * both call refresh, which always requests page 1 with count 10 and replaces the whole list.
 * Subclasses can set userId to show another user's goods; otherwise the stored operId is sent.
 */
package com.garvorix.siyang.fragment.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.siyang.R;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.fragment.StallAdapter;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.ShopListVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/** Goods of the logged-in user (good/list), first 10, in a two-column grid. */
public class MyGoodsFragment extends BaseFragment {
    /**
     * null means the logged-in user; when set, the value is sent as it is.
     */
    protected String userId;
    private final StallAdapter adapter = new StallAdapter(null);
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private View empty;

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_list);
        srl = mView.findViewById(R.id.list_srl);
        rv = mView.findViewById(R.id.list_rv);
        empty = mView.findViewById(R.id.list_empty);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        refresh();
    }

    public void refresh() {
        // Does nothing until initView has bound the views.
        if (rv == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("count", 10);
        map.put("page", 1);
        // When userId is null, the stored operId is sent, or an empty string if none is stored.
        map.put("userId", userId != null ? userId : SPUtils.get(getContext(), "operId", ""));
        HttpUtils.okPost(getContext(), Constants.URL_GOOD_LIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The spinner stops before the response is checked, so it also stops on server
                // errors.
                srl.setRefreshing(false);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                if (vo.getRes_hd().getRes_code().equals("1")) {
                    // setNewData replaces the whole list, so nothing carries over from the
                    // previous refresh.
                    adapter.setNewData(JsonUtil.getObjectFromObject(vo.getRes_bd(), ShopListVo.class).getList());
                    empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On a server error, the old list and the empty view stay as they were.
                    ToastUtils.ToastMessage(getContext(), vo.getRes_hd().getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure only stops the spinner; the list and the empty view keep what
                // they showed.
                srl.setRefreshing(false);
            }
        });
    }

    public void setRvEnable(boolean enable) {
        // Toggles nested scrolling with the parent; ignored before the view exists.
        if (rv != null) rv.setNestedScrollingEnabled(enable);
    }
}
