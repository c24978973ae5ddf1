/*
 * On pull-to-refresh, posts a DepostRefreshTask on the refresh layout after a 1000 ms delay, so
 * the fragment reloads from page 1.
 */
package com.dalnorix.modules.user.center.ui.postFragment.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class DepostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserDepostFragment fragment;

    DepostRefreshListener(UserDepostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.postDelayed(new DepostRefreshTask(this), 1000);
    }
}
