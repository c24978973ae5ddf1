/*
 * Pull-to-refresh reloads comments from page 1 with refresh set. The observer then clears the old
 * rows before adding the new ones.
 */
package com.dalnorix.modules.user.index.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RatingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserIndexRatingFragment fragment;

    RatingRefreshListener(UserIndexRatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.commentLoader.loadPage(1, true);
    }
}
