package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderDetail;

import java.util.ArrayList;

import rx.Observer;

/**
 * Appends one page of orders; the page number is fixed when the request is made.
 */
class OrderObserver implements Observer<ArrayList<UserOrderDetail>> {
    final OrderFragment fragment;
    final int page;

    OrderObserver(OrderFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onNext(ArrayList<UserOrderDetail> result) {
        fragment.page = page;
        fragment.orders.addAll(result);
        fragment.recyclerView.refreshLoadState(fragment.page, fragment.totalCount);
    }

    @Override
    public void onCompleted() {
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.getActivity());
        fragment.refreshLayout.setRefreshing(false);
        // Shows the failed footer, so the list is not left waiting for this page.
        fragment.recyclerView.setLoadState(102);
    }
}
