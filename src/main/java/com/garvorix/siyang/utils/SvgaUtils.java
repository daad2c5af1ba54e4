/*
 * Holds a context and one SVGAImageView. initAnimator fixes the scale type, and each startAnimator
 * call replaces the view's bitmap.
 */
package com.garvorix.siyang.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.io.InputStream;

// Loading animation: shows the asset "<name>.svga" (a still image) in the SVGAImageView
public class SvgaUtils {

    private final Context ctx;
    private final SVGAImageView iv;

    public SvgaUtils(Context ctx, SVGAImageView iv) {
        this.ctx = ctx;
        this.iv = iv;
    }

    public void initAnimator() {
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public void startAnimator(String name) {
        // For example, name "x" opens asset "x.svga", and try-with-resources closes the stream
        // after decoding.
        try (InputStream in = ctx.getAssets().open(name + ".svga")) {
            // BitmapFactory returns null for data it cannot decode, which leaves the view showing
            // no image.
            iv.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // no such asset: the view stays empty
        }
    }
}
