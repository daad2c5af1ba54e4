/*
 * Binds a town to its row: the title, plus a follow button whose text and colour come from
 * isFollow. The row container and the button both report through item-child clicks, so the owning
 * screen tells opening a town from following it by view id.
 */
package com.garvorix.siyang.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.TownVo;

import java.util.List;

/** Town rows (item_town): the row opens the town, the button shows "关注" / "已关注" by isFollow. */
public class FontTownAdapter extends BaseQuickAdapter<TownVo> {

    public FontTownAdapter(List<TownVo> data) {
        super(R.layout.item_town, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TownVo item) {
        helper.setOnClickListener(R.id.town_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.town_foll_ib, new OnItemChildClickListener());
        helper.setText(R.id.town_title_tv, item.getTownTitle());
        TextView follow = helper.getView(R.id.town_foll_ib);
        // A null isFollow, or any value but "1", reads as not followed.
        boolean followed = "1".equals(item.getIsFollow());
        follow.setText(followed ? "已关注" : "关注");
        follow.setTextColor(Color.parseColor(followed ? "#999999" : "#208881"));
    }
}
