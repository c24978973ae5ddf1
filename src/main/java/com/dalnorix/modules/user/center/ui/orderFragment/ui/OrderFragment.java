/*
 * Paged order list for one state. The first onCreateView reads the state, builds the views and
 * asks for page 1. Each request runs on the io scheduler, then OrderResultFilter keeps code-1
 * pages and OrderResultMapper stores totalCount. OrderObserver then records the page, appends the
 * rows and updates the footer. A pull to refresh or reload starts again from page 1, and the
 * load-more retry asks for the page after the last one delivered.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.SpaceItemDecoration;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.user.center.ui.orderFragment.adapter.OrderAdapter;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderDetail;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The orders of one tab of UserOrderActivity. The "order" argument is the tab index, used both as
 * the state asked of the server (0 all) and as the adapter type.
 */
public class OrderFragment extends Fragment implements RetryListener {
    private RelativeLayout rootView;
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private OrderAdapter adapter;
    ArrayList<UserOrderDetail> orders = new ArrayList<>();
    private int state;
    /**
     * page is the last page delivered, set by OrderObserver; totalCount stays -1 until
     * OrderResultMapper stores the server count.
     */
    int page = 1;
    int totalCount = -1;

    public OrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so returning to the fragment reuses the inflated
        // views and does not fetch again.
        if (null == rootView) {
            // A fragment created without an arguments bundle throws here, because getArguments is
            // null.
            state = getArguments().getInt("order");
            rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_user_allpost, container, false);
            initViews();
            fetchData(page);
        }
        return rootView;
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.user_swiprefresh);
        refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.user_post_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item)));
        // The adapter gets this same orders list, so OrderObserver's addAll and reload's clear
        // change what it shows.
        adapter = new OrderAdapter(this, orders, state);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(this);
    }

    @Override
    public void retry() {
        // After a failed load, page is unchanged, so the same page is asked again. For example, if
        // page 2 was delivered and page 3 failed, retry asks for 3.
        fetchData(page + 1);
    }

    /**
     * Loads the list again from page 1, after a confirm or a pull to refresh.
     */
    public void reload() {
        // Rows are cleared and the adapter notified before the request, so old rows disappear even
        // if page 1 then fails. The page field is only reset to 1 when OrderObserver receives it.
        orders.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        fetchData(1);
    }

    /**
     * The parameter shadows the field. A page dropped by the filter reaches onCompleted but not
     * onNext, so the spinner stops and nothing is appended.
     */
    void fetchData(int page) {
        RetrofitClient.getApiService(getActivity())
                .getUserOrdersByStatus(state, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new OrderResultFilter())
                .map(new OrderResultMapper(this))
                .subscribe(new OrderObserver(this, page));
    }
}
