// Stand-in for the XBanner library (not served by any registry here): a ViewPager of ImageView pages with auto play.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {
    private static final int AUTO_PLAY_MS = 3000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager mPager;
    private final List<View> mPages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<?> mModels = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private boolean mAutoPlaying;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                // From the last page this smooth-scrolls back across every page to page 0. The
                // library's banner instead loops on to the first page as if it came next.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size(), true);
            }
            mHandler.postDelayed(this, AUTO_PLAY_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tips are not shown by this stand-in. */
    public void setData(List<?> models, List<String> tips) {
        mModels = models == null ? new ArrayList<>() : models;
        rebuild();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        rebuild();
    }

    private void rebuild() {
        mPages.clear();
        for (int i = 0; i < mModels.size(); i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mPages.add(iv);
            if (mAdapter != null) {
                // loadBanner runs once for each model when the pages are rebuilt, so an adapter
                // set after setData only gets calls through this rebuild. The library calls it as
                // each page is instantiated.
                mAdapter.loadBanner(this, mModels.get(i), iv, i);
            }
        }
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
    }

    /** Only the plain slide (Default) exists, which is the ViewPager's own. */
    public void setPageTransformer(Transformer transformer) {
        mPager.setPageTransformer(false, null);
    }

    /** The slide uses the ViewPager's own scroll duration. */
    public void setPageChangeDuration(int duration) {
    }

    public void startAutoPlay() {
        if (!mAutoPlaying) {
            mAutoPlaying = true;
            mHandler.postDelayed(mAdvance, AUTO_PLAY_MS);
        }
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mAdvance);
    }
}
