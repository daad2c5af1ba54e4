/*
 * Lets the user pick a town: initData fetches the recommended town list into the adapter. Tapping
 * a row builds a DymicCityVo from that town, posts it on the default EventBus for whichever screen
 * is subscribed, then closes this screen.
 */
package com.garvorix.siyang.activity.home.dymic;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.adapter.FontTownAdapter;
import com.garvorix.siyang.base.TitleActivity;
import com.garvorix.siyang.model._ResponseVo;
import com.garvorix.siyang.model.response.DymicCityVo;
import com.garvorix.siyang.model.response.TownListVo;
import com.garvorix.siyang.model.response.TownVo;
import com.garvorix.siyang.utils.Constants;
import com.garvorix.siyang.utils.HttpUtils;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/** Town list; the tapped town goes back to the publish screen as a DymicCityVo on EventBus. */
public class CityListActivity extends TitleActivity {
    /**
     * The shared town row adapter, created without data and reused here with its follow button
     * hidden; initData fills it.
     */
    private final FontTownAdapter adapter = new FontTownAdapter(null) {
        @Override
        protected void convert(BaseViewHolder helper, TownVo item) {
            super.convert(helper, item);
            // Only picks a town: following is done on the 发现 page.
            helper.getView(R.id.town_foll_ib).setVisibility(View.GONE);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Only taps on the town_cl view pick a town; taps on any other child view
                // registered by FontTownAdapter are ignored.
                if (view.getId() != R.id.town_cl) return;
                TownVo town = adapter.getData().get(position);
                // Only id and townTitle are copied over; the rest of the TownVo is not passed on.
                DymicCityVo city = new DymicCityVo();
                city.setId(town.getId());
                city.setTownTitle(town.getTownTitle());
                EventBus.getDefault().post(city);
                finish();
            }
        });
        addList(adapter);
    }

    @Override
    protected void initData() {
        // Sends an empty parameter map; the whole list comes from this one request, with no
        // paging.
        HttpUtils.okPost(this, Constants.URL_TOWNRECOMMEND_LIST, new HashMap<String, Object>(), new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                if (vo.getRes_hd().getRes_code().equals("1")) {
                    // setNewData replaces whatever the adapter held with the list taken from
                    // res_bd.
                    adapter.setNewData(JsonUtil.getObjectFromObject(vo.getRes_bd(), TownListVo.class).getList());
                } else {
                    ToastUtils.ToastMessage(CityListActivity.this, vo.getRes_hd().getMsg());
                }
            }

            // On a network error nothing is shown and the list stays empty.
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
