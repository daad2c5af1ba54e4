/*
 * Image viewer for one picture of a post: initArgs takes the DymicVo and the index, initView loads
 * that entry of getImgList() with Glide, and initData has nothing to load.
 */
package com.garvorix.siyang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvorix.siyang.R;
import com.garvorix.siyang.base.BaseActivity;
import com.garvorix.siyang.model.response.DymicVo;

/** Full-screen image "position" of extra "dymicVo"; the ImageView is the shared element. A tap closes. */
public class GoodsImgDtlActivity extends BaseActivity {
    private DymicVo dymicVo;
    private int position;

    @Override
    protected void initArgs(Intent intent) {
        dymicVo = (DymicVo) intent.getSerializableExtra("dymicVo");
        // Defaults to 0, the first image, when the extra is absent.
        position = intent.getIntExtra("position", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_img_dtl);
        ImageView iv = findViewById(R.id.goods_img_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with the reverse shared-element transition when one was set up,
                // otherwise like a plain finish.
                supportFinishAfterTransition();
            }
        });
        Glide.with(this).load(dymicVo.getImgList().get(position)).into(iv);
    }

    @Override
    protected void initData() {
    }
}
