/*
 * Renders each ShopHeadVo as an item_baitan cell. The cell shows the share title as its name, a
 * container whose clicks go to the adapter's item child click listener, and an image. convert runs
 * for each bound row. ShopFragment2 creates the adapter with null data and supplies pages through
 * setNewData and load-more.
 */
package com.garvorix.siyang.fragment;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.BaseApplication;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.ShopHeadVo;

import java.util.List;

public class StallAdapter extends BaseQuickAdapter<ShopHeadVo> {

    /**
     * data may be null. ShopFragment2 passes null at creation.
     */
    public StallAdapter(List<ShopHeadVo> data) {
        super(R.layout.item_baitan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHeadVo item) {
        // The stall's name shown is its share title.
        helper.setText(R.id.tv_stall_name,item.getShareTitle());
        // forwards clicks on the stall to the adapter's item child click listener
        helper.setOnClickListener(R.id.con_shop, new OnItemChildClickListener());

        ImageView iv = helper.getView(R.id.iv_stall);
        // A null or empty image URL shows the local ic_stall without animation. Any other value is
        // loaded from its URL and cropped to a circle.
        if(TextUtils.isEmpty(item.getImg())){
            // Loading with the application context ties the request to the application's lifetime
            // rather than to a screen.
            Glide.with(BaseApplication.getContext()).load(R.mipmap.ic_stall).apply(new RequestOptions().dontAnimate().skipMemoryCache(false)).into(iv);
        }else{
            Glide.with(BaseApplication.getContext()).load(item.getImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
        }
    }

}
