/*
 * Load-more trigger: onBottom fires once when a downward scroll reaches the last item. It then
 * stays silent until the caller calls setLoadingMore(false).
 */
package com.melrilio.CarMaid.widget.pull2refresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表向下滚动到最后一条时回调 onBottom，加载完成前（setLoadingMore(false)）不再重复回调
 */
public abstract class OnScrollBottomListener extends RecyclerView.OnScrollListener {

    private boolean isLoadingMore;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls, and scrolls while a load is in progress, are ignored.
        if (dy <= 0 || isLoadingMore) {
            return;
        }
        // Needs a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            // The flag is set before the callback, so further scroll events cannot trigger it
            // again while loading.
            isLoadingMore = true;
            onBottom();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    /**
     * 滚动到底部
     */
    public abstract void onBottom();
}
