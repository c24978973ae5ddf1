package com.dalnorix.component.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnorix.R;
import com.dalnorix.component.core.AppLog;

/**
 * Adapter包装，添加头部、底部和加载更多Adapter
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The holders last created: each request gets a new one, since RecyclerView may hold several at once.
     */
    private HeaderViewHolder headerHolder;
    private FootViewHolder footLoadHolder, footNoMoreHolder;
    final RefreshRecyclerView recyclerView;
    private boolean headerEnabled;
    private int headerLayoutRes;
    private int headerCount = 0;
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * @param recyclerView 需要刷新的RefreshRecyclerView
     * @param wrappedAdapter 真正的Adapter
     */
    public HeaderFooterAdapter(RefreshRecyclerView recyclerView,RecyclerView.Adapter wrappedAdapter) {
        this.recyclerView = recyclerView;
        this.wrappedAdapter = wrappedAdapter;
        headerEnabled = false;// 默认为false
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. Example: 10 wrapped items with header and
        // auto-load on gives 12 items, footer at 11.
        int footPosition = getItemCount() - 1;

        // Header only at position 0, and only with a positive layout resource.
        if (position == 0 && headerEnabled && headerLayoutRes > 0) {
            return 1;// 头部
        }else if (footPosition == position && recyclerView.autoLoadMoreEnabled) {
            // 底部: 2 "loading", 3 "no more", so a bind after the count passes loadThreshold changes it
            return getItemCount() > recyclerView.loadThreshold ? 2 : 3;
        } else {
            if (headerEnabled && headerLayoutRes > 0) {
                // The wrapped adapter counts from 0, so the header slot is subtracted here.
                return wrappedAdapter.getItemViewType(position - 1); // 减去头部
            } else {
                return wrappedAdapter.getItemViewType(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            AppLog.logDebug(recyclerView.tag, "onCreateViewHolder-TYPE_HEADER:" + viewType);
            headerHolder = new HeaderViewHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(headerLayoutRes, parent, false));
            holder = headerHolder;
        }else if(viewType==2 || viewType==3) {
            //Foot的显示
            if (viewType == 2) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflashrecycler_foot, parent, false);
                footLoadHolder = new FootViewHolder(this, v);
                holder = footLoadHolder;
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflashrecycler_foot_nomore, parent, false);
                footNoMoreHolder = new FootViewHolder(this, v);
                holder = footNoMoreHolder;
            }
        }else{ // 不是头部和底部，那么就调用真正的Adapter里面的实现方法
            // Any view type other than 1, 2 or 3 belongs to the wrapped adapter.
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { // 交给真正的Adapter处理
        int type = getItemViewType(position);
        // Header and footer have no data to bind.
        if(type != 2&& type !=1&& type != 3) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Total is wrapped items, plus one footer when auto-load is on, plus one header when
        // enabled with a layout.
        int itemCount = wrappedAdapter.getItemCount();

        //Foot的显示
        if (recyclerView.autoLoadMoreEnabled) {
            itemCount = itemCount + 1;
        }
        if (headerEnabled && headerLayoutRes > 0) {
            itemCount+=1;
        }
        return itemCount;
    }

    public void setHeaderEnabled(boolean isHeaderEnabled) {
        this.headerEnabled = isHeaderEnabled;
    }


}
