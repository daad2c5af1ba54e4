/*
 * Shows a paged list of service providers for one of four categories, chosen from a horizontal tab
 * strip, with pull-to-refresh, load-more paging and a popup that dials a provider's number.
 * initView sets the layout, binds views, sizes the refresh area and builds both adapters, and
 * initData posts page 1. Every request goes through httpServiceList, which reads the shared
 * pageSize and currTabPage. currPage holds the last requested page: refresh and a tab change reset
 * it to 1, load-more raises it, and a failed load-more steps it back. A row tap stores that row in
 * perVo, which showCallPop and its dial callback read later.
 */
package com.garvorix.siyang.activity.home;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.siyang.R;
import com.garvorix.siyang.adapter.ConvenPerAdapter;
import com.garvorix.siyang.adapter.ConvenPerTilAdapter;
import com.garvorix.siyang.base.BaseActivity;
import com.garvorix.siyang.model._ResponseHeadVo;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.ConvenPerVo;
import com.garvorix.siyang.model.response.ConvenTilVo;
import com.garvorix.siyang.model.response.DymicVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.garvorix.siyang.utils.SvgaUtils;
import com.garvorix.siyang.view.popup.TextPopup2;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ConvenPerActivity extends BaseActivity {
    @Bind(R.id.conven_til_rv)
    RecyclerView conven_til_rv;
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.conven_dymic_rv)
    RecyclerView conven_dymic_rv;
    @Bind(R.id.dymic_zanwu_cl)
    ConstraintLayout dymic_zanwu_cl;

    private ConvenPerAdapter adapter;
    private ConvenPerTilAdapter tilAdapter;
    /**
     * Row last tapped in the list, set before either tap branch runs, so the popup and the photo
     * viewer both use that row's data.
     */
    private ConvenPerVo.ListBean perVo;

    /**
     * Rows asked for per request, and also the page size handed to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the last page requested.
     */
    private int currPage = 1;
    /**
     * 0-based index of the selected tab; requests send it plus one as serviceType, so the first
     * tab sends 1 and the fourth sends 4.
     */
    private int currTabPage = 0;

    /**
     * Master list of the four tab items; each tab tap changes the selection here and then refills
     * the tab adapter from it.
     */
    List<ConvenTilVo> tilList=new ArrayList<>();

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conven_per);
        ButterKnife.bind(this);
        initRvHigh();
        initAdapter();

    }

    @Override
    protected void initData() {
        httpServiceList(currPage);
    }

    /**
     * Gives the refresh area a fixed height of the screen height less the y206 dimension and the
     * status bar. For example, a 1920 px screen, a 200 px dimension and a 60 px status bar give
     * 1660 px. The cast needs dymic_srl to sit inside a ConstraintLayout.
     */
    public void initRvHigh() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dymic_srl.getLayoutParams();
        params.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y206) -
                MeasureUtil.getStatusBarHeight(this);
        dymic_srl.setLayoutParams(params);
    }

    public void initAdapter() {
        ((SimpleItemAnimator) conven_dymic_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpServiceList(currPage);
            }
        });
        // The spinner starts before the first request in initData. That request stops it on page-1
        // success, on a refusal or on error.
        dymic_srl.setRefreshing(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        conven_dymic_rv.setLayoutManager(linearLayoutManager);
        adapter = new ConvenPerAdapter(null);

        // The load-more footer plays the rv_load animation. It is started once here and then
        // handed to the adapter by setLoadingView.
        View loadView = LayoutInflater.from(this).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView iv = loadView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(this, iv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter hides the field, so the field is reached
                // through ConvenPerActivity.this.
                perVo = ConvenPerActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.town_foll_ib:
                        showCallPop();
                        break;
                    case R.id.town_photo_iv:
                        // findViewById on the clicked view returns that view itself, because its
                        // own id matches, and it becomes the shared element of the transition.
                        ImageView img = view.findViewById(R.id.town_photo_iv);
                        Intent photoIntent = new Intent(ConvenPerActivity.this, GoodsImgDtlActivity.class);
                        // The viewer gets a one-image DymicVo holding only this row's image, and
                        // it opens at index 0.
                        List<String> dymicList = new ArrayList<>();
                        dymicList.add(perVo.getImgUrl());
                        DymicVo dymicVo = new DymicVo();
                        dymicVo.setImgList(dymicList);
                        photoIntent.putExtra("dymicVo", dymicVo);
                        photoIntent.putExtra("position", 0);
                        // The target screen must give its image the same transition name for the
                        // shared-element animation to run.
                        ConvenPerActivity.this.startActivity(photoIntent, ActivityOptions.makeSceneTransitionAnimation(
                                ConvenPerActivity.this, img, "dymic_img_share_trans").toBundle());
                        break;
                }

            }
        });
        adapter.setLoadingView(loadView);
        // Load-more stays off until page 1 succeeds, and the success branch then turns it on with
        // openLoadMore(pageSize, true).
        adapter.openLoadMore(pageSize, false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The pre-increment updates the field before the request, so onError can step it
                // back if the page fails.
                httpServiceList(++currPage);
            }
        });
        conven_dymic_rv.setAdapter(adapter);

        initTilAdapter();
    }


    public void initTilAdapter(){
        tilAdapter=new ConvenPerTilAdapter(null);
        tilAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.til_tv:
                        // Clears every tab before marking the tapped one, so exactly one tab stays
                        // selected.
                        int size=tilList.size();
                        for(int i=0;i<size;i++){
                            tilList.get(i).setSel(false);
                        }
                        tilList.get(position).setSel(true);
                        tilAdapter.getData().clear();
                        tilAdapter.getData().addAll(tilList);
                        tilAdapter.notifyDataSetChanged();
                        // Must be set before httpServiceList, which reads currTabPage to build
                        // serviceType.
                        currTabPage = position;
                        currPage = 1;
                        httpServiceList(currPage);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        conven_til_rv.setLayoutManager(linearLayoutManager);
        conven_til_rv.setAdapter(tilAdapter);


        // Tab order fixes the serviceType sent: index i is sent as i + 1.
        String[] strs={"保洁清洗","搬家服务","家电维修","同城跑腿"};

        int size=strs.length;
        for(int i=0;i<size;i++){
            ConvenTilVo convenTilVo=new ConvenTilVo();
            // The first tab starts selected, which matches currTabPage starting at 0.
            if(i==0){
                convenTilVo.setSel(true);
            }else {
                convenTilVo.setSel(false);
            }
            convenTilVo.setTil(strs[i]);
            tilList.add(convenTilVo);
        }
        tilAdapter.getData().addAll(tilList);
        tilAdapter.notifyDataSetChanged();
    }




    /**
     * The parameter hides the field, so the callbacks test the page number this request was made
     * for. onError writes the field through ConvenPerActivity.this. For example, if page 3 fails,
     * the field goes back to 2 and the next load-more asks for page 3 again.
     */
    private void httpServiceList(final int currPage) {
        Map<String, Object> param = new HashMap<>();
        param.put("count", pageSize);
        param.put("page", currPage);
        param.put("serviceType", currTabPage+1);
        HttpUtils.okPost(this, Constants.url_serviceForPeople_list, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("TownShopFragment", json);
                // Only res_code "1" counts as success. Any other code stops the spinner and shows
                // the server's msg as a toast, and the rows on screen stay as they are.
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo rhv = responseVo.getRes_hd();
                if (rhv.getRes_code().equals("1")) {
                    ConvenPerVo convenPerVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), ConvenPerVo.class);

                    // Page 1 replaces all rows and re-opens load-more, which covers both a refresh
                    // and a tab change.
                    if (currPage == 1) {
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.openLoadMore(pageSize, true);
                    } else {
                        // The size check runs before the new page is added. With a total count of
                        // 25 and 10 rows per page, page 3 arrives with 20 rows already held, so 20
                        // < 25 keeps load-more on. Load-more only ends after page 4, when 25 rows
                        // are already held.
                        if (adapter.getData().size() < convenPerVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(convenPerVo.getList());
                    // The empty-state view shows only when no rows are held after the new page is
                    // added, so an empty later page keeps the earlier rows visible.
                    if (adapter.getData().size() == 0) {
                        dymic_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        dymic_zanwu_cl.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    dymic_srl.setRefreshing(false);
                    ToastUtils.ToastMessage(ConvenPerActivity.this, rhv.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Rows already shown stay. A failed load-more gives its page back and ends with
                // load-more off, until a refresh opens it again.
                dymic_srl.setRefreshing(false);
                // A failure on page 1 leaves currPage and the load-more state as they were.
                if (currPage > 1) {
                    ConvenPerActivity.this.currPage = currPage - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * The popup lists one item, the stored row's service number, and choosing position 0 dials it.
     * The number is read from perVo again when the item is chosen.
     */
    public void showCallPop() {
        String[] items = {perVo.getServiceMobile()};
        final TextPopup2 popup = new TextPopup2(this, new TextPopup2.LiveCommentSendClick() {
            @Override
            public void onSendClick(TextPopup2 popup, View v, int position) {
                popup.dismiss();
                if (position == 0) {//拨打电话
                    call(perVo.getServiceMobile());
                }
            }
        }, items);
        popup.setItemTextColor(Color.parseColor("#208881"));
        popup.showReveal();
    }

    /**
     * A null or empty number returns without opening anything. ACTION_DIAL only opens the dialer
     * with the number filled in and places no call by itself.
     */
    private void call(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + mobile));
        intent.setData(Uri.parse("tel:" + mobile));
        // NEW_TASK starts the dialer in its own task, separate from this screen's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The back view closes this screen, and no result is set for the caller.
     */
    @OnClick({ R.id.back})
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
