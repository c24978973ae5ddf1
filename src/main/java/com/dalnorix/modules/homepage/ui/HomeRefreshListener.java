/*
 * On a pull-to-refresh swipe, the school list is fetched again, and on success that flow goes on
 * to reload banners and talkings.
 */
package com.dalnorix.modules.homepage.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchCampusNames();
    }
}
