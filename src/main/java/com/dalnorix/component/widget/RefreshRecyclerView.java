/*
 * RecyclerView that keeps its load-more state package-private, so RefreshLoadMoreScrollListener
 * can read and change it directly. That state is the auto-load and loading flags, the item-count
 * threshold, the last visible position, and the listener and adapter. The view itself only exposes
 * setters for the two flags and a helper for the last visible position.
 */
package com.dalnorix.component.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 带头部、底部和加载更多的RecyclerView，配合HeaderFooterAdapter和RefreshLoadMoreScrollListener使用。
 */
public class RefreshRecyclerView extends RecyclerView {
    final String tag = RefreshRecyclerView.class.getSimpleName();
    boolean autoLoadMoreEnabled;// 是否自动加载更多
    boolean loadingMore;// 是否正在加载
    /**
     * While this is 0, the field default, no item count is below it, so the scroll listener never
     * calls onLoadMore.
     */
    int loadThreshold;// 条目数少于此值时才加载
    int lastVisibleItem;
    LoadMoreListener loadMoreListener;
    HeaderFooterAdapter adapter;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoLoadMoreEnable(boolean autoLoadMoreEnabled) {
        this.autoLoadMoreEnabled = autoLoadMoreEnabled;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * 得到最后一个可以显示的项的位置。
     */
    int getLastVisiblePosition() {
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException here.
        return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    }
}
