/*
 * Watches a RefreshRecyclerView's scrolling and starts loading more when the user scrolls down
 * onto the last row. It reads and writes flags on that view (autoLoadMoreEnabled, loadingMore,
 * lastVisibleItem) and calls its loadMoreListener.
 */
package com.dalnorix.component.widget;

import android.support.v7.widget.RecyclerView;

class RefreshLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final RefreshRecyclerView recyclerView;

    RefreshLoadMoreScrollListener(RefreshRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    /**
     * The recyclerView parameter shadows the field, so the wrapped view is reached through
     * this.recyclerView.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!this.recyclerView.autoLoadMoreEnabled) {
            // Enabling comes first so getItemCount already counts the footer row
            // (HeaderFooterAdapter adds one when the flag is on), making count - 1 its position.
            this.recyclerView.setAutoLoadMoreEnable(true);
            this.recyclerView.getAdapter().notifyItemInserted(this.recyclerView.getAdapter().getItemCount() - 1);
        }

        if (this.recyclerView.loadMoreListener != null && this.recyclerView.autoLoadMoreEnabled
                && !this.recyclerView.loadingMore && dy > 0) { //向下滚动

            // Loading starts only when the final row is visible: with 20 rows, lastVisibleItem
            // must be 19.
            int lastVisibleItem = this.recyclerView.getLastVisiblePosition();

            //显示加载
            if ((lastVisibleItem + 1) == this.recyclerView.adapter.getItemCount()) {
                // The flag and position are set even when onLoadMore is skipped, so later scrolls
                // won't trigger again until loadingMore is cleared.
                this.recyclerView.setLoadingMore(true);
                this.recyclerView.lastVisibleItem = lastVisibleItem;
                // Requests only below loadThreshold: with a threshold of 50 and 50 rows, nothing
                // is requested.
                if (this.recyclerView.getAdapter().getItemCount() < this.recyclerView.loadThreshold) {
                    this.recyclerView.loadMoreListener.onLoadMore();
                }
            }
        }

    }
}
