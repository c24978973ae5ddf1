package com.dalnorix.component.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.em;

class LoadMoreScrollListener extends em {
    final LoadMoreRecyclerView recyclerView;

    LoadMoreScrollListener(LoadMoreRecyclerView loadMoreRecyclerView) {
        this.recyclerView = loadMoreRecyclerView;
    }

    @Override
    public void a(RecyclerView rv, int state) {
        super.a(rv, state);


    }

    @Override
    public void a(RecyclerView rv, int dx, int dy) {
        super.a(rv, dx, dy);

        // 向下滚动到最后一项且状态为可加载(101)时，触发加载更多
        if (recyclerView.loadMoreListener != null
                && !recyclerView.loading
                && recyclerView.loadState == 101
                && dy > 0
                && recyclerView.getLastVisiblePosition() + 1 == recyclerView.wrapperAdapter.a()) {
            recyclerView.loading = true;
            recyclerView.loadMoreListener.retry();
        }
    }
}
