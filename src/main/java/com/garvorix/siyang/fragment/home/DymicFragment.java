/*
 * Shows the post feed in a pull-to-refresh list, one page at a time. Refresh asks for page 1 and
 * replaces the data; load-more asks for page + 1 and appends. Both go through load, which puts
 * count and page, lets params add the list type and filters, and on success records the page and
 * tells the adapter whether more remain. Only the exact class shows the publish bar and starts
 * from the static page.
 */
package com.garvorix.siyang.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.home.GoodsImgDtlActivity;
import com.garvorix.siyang.activity.home.dymic.DymicPublishTextActivity;
import com.garvorix.siyang.activity.home.dymic.DymicPublishVideoActivity;
import com.garvorix.siyang.activity.home.person.OtherPerInfoActivity;
import com.garvorix.siyang.adapter.DymicAdapter;
import com.garvorix.siyang.base.BaseFragment;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.DymicListVo;
import com.garvorix.siyang.model.response.DymicVo;
import com.garvorix.siyang.utils.ActivityUtil;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The post feed (userAction/list, listType "1"), 10 a page with pull-to-refresh and load-more.
 * Subclasses change the request through params().
 */
public class DymicFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;
    /**
     * Static, so one value is shared by every instance for the life of the process; only the home
     * feed reads it.
     */
    private static int currPvPage = 1;
    private final DymicAdapter adapter = new DymicAdapter(null);
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private View empty;
    /**
     * The last page that loaded successfully; load-more asks for page + 1, so a failed request
     * never advances it.
     */
    private int page;

    /** Page the next feed instance loads first; refresh goes back to 1. */
    public static void setCurrPvPage(int page) {
        currPvPage = page;
    }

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
                load(1, false);
            }
        });
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(page + 1, true);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                DymicVo vo = adapter.getData().get(position);
                Intent intent;
                if (view.getId() == R.id.fan_dtl_photo_iv) {
                    // A true result from goLoginActivity ends the click without opening the
                    // profile.
                    if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;
                    intent = new Intent(getContext(), OtherPerInfoActivity.class);
                    intent.putExtra("userId", vo.getUserId());
                } else {
                    // Any child click other than the avatar (dymic_img_iv) opens the image viewer
                    // with the whole post and position 0, the one image the row shows.
                    intent = new Intent(getContext(), GoodsImgDtlActivity.class);
                    intent.putExtra("dymicVo", vo);
                    intent.putExtra("position", 0);
                }
                startActivity(intent);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        // The check is on the exact class, not instanceof, so LocFragment and OtherDymicFragment
        // never show or wire the publish bar.
        if (getClass() == DymicFragment.class) {
            // The home feed is where text and video posts are published from (after login).
            View.OnClickListener publish = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;
                    // One listener serves both buttons: publish_text_tv opens text publishing, and
                    // any other id opens video publishing.
                    startActivity(new Intent(getContext(), v.getId() == R.id.publish_text_tv ? DymicPublishTextActivity.class : DymicPublishVideoActivity.class));
                }
            };
            mView.findViewById(R.id.list_publish).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.publish_text_tv).setOnClickListener(publish);
            mView.findViewById(R.id.publish_video_tv).setOnClickListener(publish);
        }
    }

    @Override
    protected void initData() {
        // Only the home feed starts at the stored page; the subclasses' lists start at 1.
        load(getClass() == DymicFragment.class ? Math.max(currPvPage, 1) : 1, false);
    }

    protected void params(Map<String, Object> map) {
        map.put("listType", "1");
    }

    private void load(final int p, final boolean more) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", PAGE_SIZE);
        map.put("page", p);
        // params runs after count and page are in the map, so a subclass can add keys or overwrite
        // these.
        params(map);
        HttpUtils.okPost(getContext(), Constants.URL_USERACTION_LIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                // A code other than "1" shows the server message, then takes the error path so the
                // spinner stops and a pending load-more closes.
                if (!vo.getRes_hd().getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(getContext(), vo.getRes_hd().getMsg());
                    onError(call, response, null);
                    return;
                }
                DymicListVo list = JsonUtil.getObjectFromObject(vo.getRes_bd(), DymicListVo.class);
                srl.setRefreshing(false);
                // The list is cleared only once the response arrives, so the old posts stay
                // visible while a refresh loads.
                if (!more) adapter.getData().clear();
                adapter.getData().addAll(list.getList());
                // With a total of 25, page 2 ends at 20 < 25, so load-more stays on; page 3 ends
                // at 30, so it closes.
                page = p;
                // More pages exist while this one ends before the total.
                adapter.notifyDataChangedAfterLoadMore(p * PAGE_SIZE < list.getCount());
                // The empty view follows the whole list, so an empty later page does not show it.
                empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
                // Only a failed load-more closes the load-more state; a failed refresh keeps the
                // current list as it was.
                if (more) adapter.notifyDataChangedAfterLoadMore(false);
            }
        });
    }

    public void refresh() {
        // rv is null until initView runs, so a call before the view exists does nothing.
        if (rv != null) load(1, false);
    }

    public void setRvEnable(boolean enable) {
        // Toggles nested scrolling with the parent; this is also ignored before the view exists.
        if (rv != null) rv.setNestedScrollingEnabled(enable);
    }

    public boolean onScreenPlay() {
        // Passes on JCVideoPlayer.backPress's result, so the host can treat back as consumed.
        return JCVideoPlayer.backPress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any playing video is released once the page is no longer visible to the user.
        if (!isVisibleToUser) JCVideoPlayer.releaseAllVideos();
    }
}
