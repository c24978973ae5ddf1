/*
 * Handles a tap on the failed-load footer. If no load is running, it marks one as running, asks
 * the load-more listener to retry, sets loadState and shows the loading layout.
 */
package com.dalnorix.component.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LoadMoreViewHolder holder;
    final LoadMoreAdapter adapter;

    RetryClickListener(LoadMoreViewHolder holder, LoadMoreAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Because of the loading guard, repeated taps start only one retry until loading is reset.
        if (!holder.adapter.recyclerView.loading) {
            holder.adapter.recyclerView.loading = true;
            holder.adapter.recyclerView.loadMoreListener.retry();
            holder.adapter.recyclerView.loadState = 101;
            holder.footLoadLayout.setVisibility(View.VISIBLE);
            holder.footLoadFailLayout.setVisibility(View.GONE);
            holder.footNoMoreLayout.setVisibility(View.GONE);
        }
    }
}
