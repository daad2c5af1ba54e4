/*
 * Binds one received like to its row: the avatar through Avatar.load, then the user name and the
 * creation time exactly as the server sent them, with no formatting. Only the row container is
 * clickable, and it is reported as an item-child click.
 */
package com.garvorix.siyang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.ZanVo;

import java.util.List;

/** "Likes received" rows (item_zan): avatar, name and time; the row opens the liker's profile. */
public class ZanAdapter extends BaseQuickAdapter<ZanVo> {

    public ZanAdapter(List<ZanVo> data) {
        super(R.layout.item_zan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZanVo item) {
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        Avatar.load(mContext, item.getIcoImg(), helper.getView(R.id.zan_photo_iv));
        helper.setText(R.id.zan_name_tv, item.getUserName());
        helper.setText(R.id.zan_time_tv, item.getCreateTime());
    }
}
