/*
 * Swipe-to-refresh callback for an order list: each pull reloads the fragment from page 1,
 * clearing the rows already shown.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderFragment fragment;

    OrderRefreshListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
