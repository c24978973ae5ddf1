/*
 * RecyclerView that wraps any adapter set on it in a LoadMoreAdapter and watches scrolling through
 * a LoadMoreScrollListener. When the user scrolls down to the footer while loadState is 101, the
 * listener sets loading and calls retry on the registered listener. The caller then reports back
 * through refreshLoadState or setLoadState, which redraws the footer and clears loading so the
 * next page can be requested.
 */
package com.dalnorix.component.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * 可以实现加载更多的RecyclerView.
 * 当滚动到最后一个位置时，会显示一小行的上拉加载中。
 */

public class LoadMoreRecyclerView extends RecyclerView {
    @SuppressWarnings("unused")
    private final String TAG = LoadMoreRecyclerView.class.getSimpleName();
    /**
     * Read by the adapter to choose the footer row and by the scroll listener, which only starts a
     * load at 101.
     */
    public int loadState = 100;// 加载状态：100没有更多，101可加载，102加载失败
    private int pageSize = 10;//一页显示多少数据，这个是要设置的
    RetryListener loadMoreListener;
    LoadMoreAdapter wrapperAdapter;
    /**
     * True from the moment a load is requested until setLoadState runs; while it is true, the
     * scroll listener makes no further requests.
     */
    boolean loading = false;


    public LoadMoreRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }


    private void initScrollListener() {
        super.addOnScrollListener(new LoadMoreScrollListener(this));

    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter != null) {
            wrapperAdapter = new LoadMoreAdapter(this, adapter);
        } else {
            wrapperAdapter = null;
        }
        // Setting null also drops the wrapper, which makes setLoadState do nothing until a new
        // adapter is set.
        super.setAdapter(wrapperAdapter);

    }


    /**
     * 得到最后一个可以显示的项的位置。
     */
    final int getLastVisiblePosition() {
        int lastVisiblePosition;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) getLayoutManager())
                    .findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) getLayoutManager())
                    .findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]);
            // A staggered grid reports one last position per span, and the largest marks the
            // bottom-most item, e.g. spans at 17 and 18 give 18.
            lastVisiblePosition = findMaxValue(lastPositions);
        } else {
            // Other layout managers are treated as showing every item, so the footer counts as
            // visible.
            lastVisiblePosition = getLayoutManager().getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    /**
     * 返回数组中最大的
     */
    private int findMaxValue(int[] positions) {
        int max = Integer.MIN_VALUE;
        for (int value : positions) {
            max = Math.max(max, value);
        }
        return max;
    }

    /**
     * 设置加载更多监听器
     */
    public void setLoadMoreListener(RetryListener retryListener) {
        this.loadMoreListener = retryListener;
    }


    /**
     * 下一页加载完毕后，会由控制器调用，然后刷新状态，更换视图
     */
    public void refreshLoadState(int page, int count) {
        setLoadState(computeLoadState(page, count));
    }

    /**
     * 设置加载状态，然后刷新即显示
     */
    public void setLoadState(int loadState) {
        if (wrapperAdapter != null) {
            // A failure only takes effect while a request is in flight, so a late failure cannot
            // overwrite a state set after it. The footer is refreshed and loading is cleared
            // either way.
            if (loadState == 102) {
                if (loading) this.loadState = loadState;
            } else {
                this.loadState = loadState;
            }
            wrapperAdapter.notifyDataSetChanged();
            loading = false;
        }
    }

    /**
     * 根据页码和总数计算加载状态
     */
    public int computeLoadState(int pageNumber, int count) {
        // More pages remain while pageSize × pageNumber, the items already shown, is below the
        // total. With size 10 and 25 items, page 2 gives 20 < 25 so 101, and page 3 gives 30 so
        // 100. With exactly 20 items, page 2 also gives 100.
        return (pageSize * pageNumber < count) ? 101 : 100;
    }

    public void setPAGE_SIZE(int page_size) {
        this.pageSize = page_size;
    }
}
