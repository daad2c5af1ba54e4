/*
 * Helper that loads avatars as circles with Glide; an empty or null url loads the default photo
 * instead.
 */
package com.garvorix.siyang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garvorix.siyang.R;

/** Round avatar loading shared by the row adapters; R.mipmap.def_photo when there is no url. */
final class Avatar {

    private Avatar() {
    }

    static void load(Context context, String url, ImageView iv) {
        // The same circle-crop options are used in both branches, so the default image is round
        // too.
        RequestOptions round = RequestOptions.bitmapTransform(new CircleCrop());
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.mipmap.def_photo).apply(round).into(iv);
        } else {
            Glide.with(context).load(url).apply(round).into(iv);
        }
    }
}
