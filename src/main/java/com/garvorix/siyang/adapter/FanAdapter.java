/*
 * Binds a fan to its row. The follow button's label, text colour and background all come from the
 * single isHu field, so a screen that follows back only updates that field and rebinds. The button
 * and the whole row (msg_con_cl) both report through item-child clicks.
 */
package com.garvorix.siyang.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.FanVo;

import java.util.List;

/**
 * Fan rows (item_fan): avatar and name (the row opens the profile) and a follow-back button,
 * "回关" while isHu is "0", "已互关" once followed back.
 */
public class FanAdapter extends BaseQuickAdapter<FanVo> {

    public FanAdapter(List<FanVo> data) {
        super(R.layout.item_fan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FanVo item) {
        helper.setOnClickListener(R.id.fan_dtl_follow_btn, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        Avatar.load(mContext, item.getIcoImg(), helper.getView(R.id.fan_dtl_photo_iv));
        helper.setText(R.id.fan_name_tv, item.getUserName());
        TextView follow = helper.getView(R.id.fan_dtl_follow_btn);
        // Because the constant is compared first, a null isHu counts as not mutual; any value
        // other than "1" shows "回关".
        boolean mutual = "1".equals(item.getIsHu());
        follow.setText(mutual ? "已互关" : "回关");
        follow.setTextColor(Color.parseColor(mutual ? "#333333" : "#FFFFFF"));
        follow.setBackgroundResource(mutual ? R.drawable.dymic_dtl_follow_nor_btn_bg : R.drawable.dymic_dtl_follow_btn_bg);
    }
}
