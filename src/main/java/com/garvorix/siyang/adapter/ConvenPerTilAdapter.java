/*
 * Draws each service-type tab from its ConvenTilVo. The selection lives in the data (isSel), so a
 * screen changes which item is selected and then rebinds to repaint the tabs.
 */
package com.garvorix.siyang.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.ConvenTilVo;

import java.util.List;

/** Service-type tabs (item_conven_til); the selected one is coloured and marked selected. */
public class ConvenPerTilAdapter extends BaseQuickAdapter<ConvenTilVo> {

    public ConvenPerTilAdapter(List<ConvenTilVo> data) {
        super(R.layout.item_conven_til, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConvenTilVo item) {
        helper.setOnClickListener(R.id.til_tv, new OnItemChildClickListener());
        TextView til = helper.getView(R.id.til_tv);
        til.setText(item.getTil());
        til.setSelected(item.isSel());
        // Both branches set a colour, so a recycled view never keeps the colour of the item it
        // showed before.
        til.setTextColor(Color.parseColor(item.isSel() ? "#208881" : "#333333"));
    }
}
