package com.dalnorix.modules.user.index.ui;

import com.dalnorix.common.util.Pagination;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the talkings of the fragment's user page by page (state 10, the posted ones, as on the
 * user's own posts screen).
 */
class TalkingLoader extends Pagination {
    final UserIndexTalkingFragment fragment;

    TalkingLoader(UserIndexTalkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadPage(int page, boolean refresh) {
        setPage(page);
        fragment.loading = true;
        fragment.apiService.getUserTalkings(fragment.userId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TalkingPageObserver(this, page, refresh));
    }
}
