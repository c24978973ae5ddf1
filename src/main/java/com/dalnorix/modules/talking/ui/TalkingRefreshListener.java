/*
 * Posts TalkingRefreshRunnable to the swipe layout with a 1000 ms delay, and that runnable then
 * reloads TalkingFragment.
 */
package com.dalnorix.modules.talking.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 代表事件：下拉刷新
 */
class TalkingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TalkingFragment fragment;

    TalkingRefreshListener(TalkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.postDelayed(new TalkingRefreshRunnable(this), 1000);
    }
}
