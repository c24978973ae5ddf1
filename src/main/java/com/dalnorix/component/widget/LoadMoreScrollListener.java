/*
 * Scroll callback that asks the owning LoadMoreRecyclerView's listener for the next page once its
 * footer comes into view.
 */
package com.dalnorix.component.widget;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final LoadMoreRecyclerView recyclerView;

    LoadMoreScrollListener(LoadMoreRecyclerView loadMoreRecyclerView) {
        this.recyclerView = loadMoreRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {
        super.onScrollStateChanged(rv, state);


    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        // 向下滚动到最后一项且状态为可加载(101)时，触发加载更多
        if (recyclerView.loadMoreListener != null
                && !recyclerView.loading
                && recyclerView.loadState == 101
                && dy > 0
                && recyclerView.getLastVisiblePosition() + 1 == recyclerView.wrapperAdapter.getItemCount()) {
            // This fires on a downward scroll once the footer, the wrapper's last position, is
            // visible. loading is set before retry so the following scroll events cannot request
            // the same page again.
            recyclerView.loading = true;
            recyclerView.loadMoreListener.retry();
        }
    }
}
