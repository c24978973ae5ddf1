/*
 * Holds a footer row with three state layouts (loading, no more, load failed), looked up once by
 * id. A RetryClickListener is attached to the failed layout, so tapping it starts a retry and
 * switches the footer back to the loading layout.
 */
package com.dalnorix.component.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnorix.R;

/**
 * 加载更多的ViewHolder
 */
class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout footLoadLayout;
    RelativeLayout footNoMoreLayout;
    RelativeLayout footLoadFailLayout;
    final LoadMoreAdapter adapter;

    public LoadMoreViewHolder(LoadMoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        footLoadLayout = (RelativeLayout) itemView.findViewById(R.id.foot_load);
        footNoMoreLayout = (RelativeLayout) itemView.findViewById(R.id.foot_no_more);
        footLoadFailLayout = (RelativeLayout) itemView.findViewById(R.id.foot_load_fail);
        footLoadFailLayout.setOnClickListener(new RetryClickListener(this, adapter));
    }
}
