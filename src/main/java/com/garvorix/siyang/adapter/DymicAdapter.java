/*
 * Binds a post to its feed row. The avatar goes through Avatar.load and the texts are set
 * directly. The image and video slots are shown or hidden per post. The avatar and image clicks go
 * to the item-child listener, which the feed tells apart by view id.
 */
package com.garvorix.siyang.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.siyang.R;
import com.garvorix.siyang.model.response.DymicVo;
import com.garvorix.siyang.view.JcVideoPlayerDymic;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * Post rows (item_dymic): avatar (opens the profile), name, text, the first image (opens the
 * image viewer) and the video player, each image/video shown only when the post has one.
 */
public class DymicAdapter extends BaseQuickAdapter<DymicVo> {

    public DymicAdapter(List<DymicVo> data) {
        super(R.layout.item_dymic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DymicVo item) {
        helper.setOnClickListener(R.id.fan_dtl_photo_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_img_iv, new OnItemChildClickListener());
        Avatar.load(mContext, item.getIcoImg(), helper.getView(R.id.fan_dtl_photo_iv));
        helper.setText(R.id.dymic_name_tv, item.getUserName());
        helper.setText(R.id.dymic_content_tv, item.getContent());
        ImageView img = helper.getView(R.id.dymic_img_iv);
        List<String> imgs = item.getImgList();
        // A null list and an empty list both hide the slot; with several images only the first one
        // is loaded into the row.
        if (imgs == null || imgs.isEmpty()) {
            img.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are recycled, and a previous post
            // may have left the view hidden.
            img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imgs.get(0)).into(img);
        }
        JcVideoPlayerDymic video = helper.getView(R.id.dymic_video);
        if (TextUtils.isEmpty(item.getVideoUrl())) {
            video.setVisibility(View.GONE);
        } else {
            video.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty covers both null and "", so only a real URL reaches setUp; the
            // player uses the list layout and gets an empty title.
            video.setUp(item.getVideoUrl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
        }
    }
}
