/*
 * Pull-to-refresh reloads talkings from page 1 with refresh set. The observer then replaces the
 * list instead of appending to it.
 */
package com.dalnorix.modules.user.index.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class TalkingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserIndexTalkingFragment fragment;

    TalkingRefreshListener(UserIndexTalkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.talkingLoader.loadPage(1, true);
    }
}
