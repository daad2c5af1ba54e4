/*
 * Row adapter for comments using item_comm: convert wires two child clicks and fills the avatar,
 * name, content and time from one CommVo.
 */
package com.garvorix.siyang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.CommVo;

import java.util.List;

/**
 * Comment rows (item_comm): avatar (opens the profile), name, comment and time; the row opens
 * the reply popup.
 */
public class CommAdapter extends BaseQuickAdapter<CommVo> {

    public CommAdapter(List<CommVo> data) {
        super(R.layout.item_comm, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommVo item) {
        // Both clicks go to the adapter's item-child-click listener, which must tell the avatar
        // from the row by view id.
        helper.setOnClickListener(R.id.fan_dtl_photo_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        Avatar.load(mContext, item.getIcoImg(), helper.getView(R.id.fan_dtl_photo_iv));
        helper.setText(R.id.comm_name_tv, item.getUserName());
        helper.setText(R.id.comm_content_tv, item.getContent());
        // The time string is shown as received, without formatting.
        helper.setText(R.id.comm_time_tv, item.getCreateTime());
    }
}
