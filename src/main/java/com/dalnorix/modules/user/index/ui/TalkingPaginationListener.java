package com.dalnorix.modules.user.index.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll shows the last row, no page is loading and the
 * pages so far came back full (pageSize rows each).
 */
class TalkingPaginationListener extends RecyclerView.OnScrollListener {
    final UserIndexTalkingFragment fragment;
    final int pageSize;

    TalkingPaginationListener(UserIndexTalkingFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !fragment.loading
                && fragment.talkings.size() >= fragment.talkingLoader.getPage() * pageSize
                && fragment.layoutManager.findLastVisibleItemPosition() + 1 == fragment.adapter.getItemCount()) {
            fragment.talkingLoader.nextPage();
        }
    }
}
