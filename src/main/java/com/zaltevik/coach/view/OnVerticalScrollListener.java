/*
 * Turns vertical scroll deltas into edge callbacks for paging lists. Subclasses implement the down
 * and top callbacks and may override the bottom hook, which does nothing by default.
 */
package com.zaltevik.coach.view;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 竖直方向的滑动监听。
 * <p>
 * 向下滑到底部时回调一次 onScrolledToBottom 和 onScrolledDown（加载下一页）；
 * 向上滑到顶部时回调一次 onScrolledToTop（刷新第一页）。只在列表真的滑到边缘的那一次回调，
 * 停在边缘时不会重复回调。
 * </p>
 */
public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy means the content moved toward its end, and canScrollVertically(1) being
        // false then means nothing further can scroll in. A dy of 0 triggers nothing.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
            onScrolledDown();
        } else if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        }
    }

    /**
     * 向下滑到了底部，用于加载下一页
     */
    public abstract void onScrolledDown();

    /**
     * 向上滑到了顶部
     */
    public abstract void onScrolledToTop();

    /**
     * 滑到了底部，在 onScrolledDown 之前回调
     */
    public void onScrolledToBottom() {
    }
}
