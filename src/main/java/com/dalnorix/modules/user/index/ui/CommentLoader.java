/*
 * Pagination subclass whose loadPage records the page, marks the fragment as loading, and requests
 * that page of the user's comments on the io scheduler. CommentPageObserver gets the page and
 * refresh flag to handle the result.
 */
package com.dalnorix.modules.user.index.ui;

import com.dalnorix.common.util.Pagination;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the ratings of the fragment's user page by page.
 */
class CommentLoader extends Pagination {
    final UserIndexRatingFragment fragment;

    CommentLoader(UserIndexRatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadPage(int page, boolean refresh) {
        setPage(page);
        fragment.loading = true;
        fragment.apiService.getUserComments(fragment.userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentPageObserver(this, page, refresh));
    }
}
