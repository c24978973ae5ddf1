package com.dalnorix.modules.user.index.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll shows the last row, no page is loading and the
 * pages so far came back full (pageSize rows each).
 */
class CommentPaginationListener extends RecyclerView.OnScrollListener {
    final UserIndexRatingFragment fragment;
    final int pageSize;

    CommentPaginationListener(UserIndexRatingFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !fragment.loading
                && fragment.comments.size() >= fragment.commentLoader.getPage() * pageSize
                && fragment.layoutManager.findLastVisibleItemPosition() + 1 == fragment.adapter.getItemCount()) {
            fragment.commentLoader.nextPage();
        }
    }
}
