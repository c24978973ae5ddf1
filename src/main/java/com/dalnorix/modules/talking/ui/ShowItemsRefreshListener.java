/*
 * Handles pull-to-refresh on the items fragment by emptying the list at once and then, after 1000
 * ms, running ShowItemsRefreshRunnable to reload page 1.
 */
package com.dalnorix.modules.talking.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ShowItemsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TalkingListShowItemsFragment fragment;

    ShowItemsRefreshListener(TalkingListShowItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Emptying items first sends the later fetchData(1) to the network, because fetchData
        // reads the cache for page 1 only when items is non-empty.
        fragment.items.clear();
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        fragment.swipeRefresh.postDelayed(new ShowItemsRefreshRunnable(this), 1000);
    }
}
