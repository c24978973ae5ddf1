/*
 * On a pull-to-refresh, waits 1000 ms, then runs a TopicReloadTask on the main thread through the
 * refresh layout's message queue.
 */
package com.dalnorix.modules.user.center.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class TopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserTopicActivity activity;
    TopicRefreshListener(UserTopicActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRefresh() {
        activity.refreshLayout.postDelayed(new TopicReloadTask(this), 1000);
    }
}
