/*
 * Handles pull-to-refresh on TalkerListFragment by posting TalkerRefreshRunnable to the swipe
 * layout with a 1000 ms delay. The list is not touched until that runnable runs.
 */
package com.dalnorix.modules.talking.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class TalkerListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TalkerListFragment fragment;

    TalkerListRefreshListener(TalkerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.postDelayed(new TalkerRefreshRunnable(this), 1000);
    }
}
