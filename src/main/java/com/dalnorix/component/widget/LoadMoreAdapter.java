/*
 * Wraps a caller's adapter and appends one footer row after its items; the footer's content
 * follows the owning LoadMoreRecyclerView's loadState. Positions before the footer pass straight
 * to the wrapped adapter unchanged, because the footer sits after them.
 */
package com.dalnorix.component.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnorix.R;

class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter wrappedAdapter;

    final LoadMoreRecyclerView recyclerView;

    /**
     * 构造方法
     *
     * @param _wrappedAdapter 由开发者定义的适配器
     */
    public LoadMoreAdapter(LoadMoreRecyclerView loadMoreRecyclerView, RecyclerView.Adapter _wrappedAdapter) {
        recyclerView = loadMoreRecyclerView;
        wrappedAdapter = _wrappedAdapter;
    }


    /**
     * 就是在这拦截了type，最后一项为加载栏
     */
    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, e.g. with 10 wrapped items position 10 is the
        // footer. View type 1 is reserved for it, so the wrapped adapter must not use 1 for its
        // own rows, or onCreateViewHolder would build a footer for them.
        return (position == getItemCount() - 1) ? 1 : wrappedAdapter.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == 1) ? new LoadMoreViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmorerecycler_foot, parent, false)) : wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == 1) {
            final LoadMoreViewHolder loadHolder = (LoadMoreViewHolder) holder;

            // 100 shows the no-more row, 101 the loading row, and any other value, such as 102,
            // the failure row; exactly one of the three is visible.
            if (recyclerView.loadState == 100) {
                loadHolder.footLoadLayout.setVisibility(View.GONE);
                loadHolder.footLoadFailLayout.setVisibility(View.GONE);
                loadHolder.footNoMoreLayout.setVisibility(View.VISIBLE);
            } else if (recyclerView.loadState == 101) {
                loadHolder.footLoadLayout.setVisibility(View.VISIBLE);
                loadHolder.footLoadFailLayout.setVisibility(View.GONE);
                loadHolder.footNoMoreLayout.setVisibility(View.GONE);
            } else {
                loadHolder.footLoadLayout.setVisibility(View.GONE);
                loadHolder.footLoadFailLayout.setVisibility(View.VISIBLE);
                loadHolder.footNoMoreLayout.setVisibility(View.GONE);
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }


    @Override
    public int getItemCount() {
        // The extra one is the footer, so it still shows when the wrapped adapter is empty.
        return wrappedAdapter.getItemCount() + 1;
    }

}
