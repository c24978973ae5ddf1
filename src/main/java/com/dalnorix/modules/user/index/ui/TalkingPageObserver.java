/*
 * Receives one page of a user's talkings and merges it into the talking fragment's list, replacing
 * the list on a refresh. After each delivery it shows or hides the empty view. Both terminal
 * callbacks clear the loading flag and the spinner, because only one of them runs.
 */
package com.dalnorix.modules.user.index.ui;

import android.view.View;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.TalkingList;

import rx.Observer;

/**
 * Bound to the page it requested: a refresh replaces the list, a later page is appended.
 */
class TalkingPageObserver implements Observer<Result<TalkingList>> {
    final TalkingLoader loader;
    final int page;
    final boolean refresh;

    TalkingPageObserver(TalkingLoader loader, int page, boolean refresh) {
        this.loader = loader;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onNext(Result<TalkingList> result) {
        UserIndexTalkingFragment fragment = loader.fragment;
        if (result.code == 1 && result.data != null) {
            if (refresh) {
                fragment.talkings.clear();
            }
            if (result.data.rows != null) {
                fragment.talkings.addAll(result.data.rows);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        // This runs even when the code was not 1. A failed load onto an empty list shows the empty
        // view through fragment.showEmptyView.
        if (fragment.talkings.isEmpty()) {
            fragment.showEmptyView();
        } else if (fragment.emptyView != null) {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted() {
        loader.fragment.loading = false;
        loader.fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, loader.fragment.getActivity());
        loader.fragment.loading = false;
        loader.fragment.refreshLayout.setRefreshing(false);
        // The page was not delivered, so the next scroll asks for it again.
        if (page > 1) {
            // For example, a failed page 3 sets the loader back to 2. Page 1 is never stepped
            // back.
            loader.setPage(page - 1);
        }
    }
}
