/*
 * On pull-to-refresh, posts a PostRefreshTask on the refresh layout after a 1000 ms delay, so the
 * fragment reloads from page 1.
 */
package com.dalnorix.modules.user.center.ui.postFragment.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class PostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserPostFragment fragment;

    PostRefreshListener(UserPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.postDelayed(new PostRefreshTask(this), 1000);
    }
}
