// Stand-in for BaseRecyclerViewAdapterHelper 1.x (not served by any registry here): item layout + convert, child clicks, load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = 0x10000111;

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private int mPageSize = -1;
    private boolean mNextLoadEnable;
    private boolean mLoadingMore;
    private View mLoadingView;
    private RequestLoadMoreListener mLoadMoreListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Reports a click on a child view with the position of the holder it was bound through. */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder mViewHolder;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null && mViewHolder != null) {
                mChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, mViewHolder.getAdapterPosition());
            }
        }
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void openLoadMore(int pageSize, boolean enable) {
        mPageSize = pageSize;
        mNextLoadEnable = enable;
        mLoadingMore = false;
    }

    /** Ends a load-more round; false means there is nothing more to load (the footer goes away). */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return mNextLoadEnable && mLoadMoreListener != null && mPageSize > 0 && mData.size() >= mPageSize;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than the load footer's is a data row of view type 0. This stub has
        // no added header or footer views and no empty view, all of which the library's adapter
        // can add, so a data row's position is always its index in mData.
        return position == mData.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_FOOTER) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            convert(holder, mData.get(position));
            return;
        }
        if (mLoadingView == null) {
            // With no loading view set, the footer shows only centred text. The library's default
            // loading layout also shows a progress indicator.
            TextView tv = new TextView(mContext);
            tv.setText("加载中...");
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            mLoadingView = tv;
        }
        ViewGroup box = (ViewGroup) holder.itemView;
        if (mLoadingView.getParent() != box) {
            if (mLoadingView.getParent() != null) {
                ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
            }
            box.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!mLoadingMore) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid the footer takes a whole row.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? glm.getSpanCount() : 1;
                }
            });
        }
    }
}
