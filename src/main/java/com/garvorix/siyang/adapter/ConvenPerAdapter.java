/*
 * Binds each service-provider entry to its row: convert runs for every bound position, routes the
 * photo and the button to the adapter's item-child click dispatch, loads the image URL with Glide
 * and fills the name and description. Clicks reach the OnRecyclerViewItemChildClickListener that
 * the owning screen registers, and that listener tells the two views apart by id.
 */
package com.garvorix.siyang.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.ConvenPerVo;

import java.util.List;

/**
 * Service-provider rows (item_conven_per): photo (opens the image viewer), name, description and
 * a call button.
 */
public class ConvenPerAdapter extends BaseQuickAdapter<ConvenPerVo.ListBean> {

    public ConvenPerAdapter(List<ConvenPerVo.ListBean> data) {
        super(R.layout.item_conven_per, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConvenPerVo.ListBean item) {
        helper.setOnClickListener(R.id.town_foll_ib, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.town_photo_iv, new OnItemChildClickListener());
        ImageView photo = helper.getView(R.id.town_photo_iv);
        Glide.with(mContext).load(item.getImgUrl()).into(photo);
        helper.setText(R.id.conven_name_tv, item.getServiceName());
        helper.setText(R.id.conven_content_tv, item.getServiceContent());
    }
}
