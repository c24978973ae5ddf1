package com.dalnorix.modules.user.index.ui;

import android.support.v7.widget.RecyclerView;

/**
 * The list sits in a frame with the empty view inside the refresh layout, which cannot see the
 * list's own scroll: pull-to-refresh is allowed only while the list shows its top.
 */
class TalkingScrollListener extends RecyclerView.OnScrollListener {
    final UserIndexTalkingFragment fragment;

    TalkingScrollListener(UserIndexTalkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.refreshLayout.setEnabled(fragment.layoutManager.findFirstCompletelyVisibleItemPosition() <= 0);
    }
}
