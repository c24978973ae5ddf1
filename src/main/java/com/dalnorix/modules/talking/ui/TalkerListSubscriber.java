/*
 * Applies one page of talkers to TalkerListFragment by recording the page, replacing or extending
 * the talkers list, and updating the load-more state from the total that TalkerListFunc stored.
 * The swipe spinner stops on completion or on error.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.talking.domain.TalkerListEntity;

import java.util.ArrayList;

import rx.Observer;

class TalkerListSubscriber implements Observer {
    final TalkerListFragment fragment;
    final int page;

    TalkerListSubscriber(TalkerListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onNext(Object o) {
        handleResult((ArrayList<TalkerListEntity>)o);
    }

    @Override
    public void onCompleted() {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        RetrofitClient.handleError(e, fragment.talkingListActivity);
    }

    public void handleResult(ArrayList<TalkerListEntity> result) {
        fragment.page = page;
        // Only page 1 clears the list and stores the result in the cache under a fixed key. Any
        // other page is appended to what is already shown.
        if (fragment.page == 1) {
            fragment.talkers.clear();
            fragment.talkingListActivity.cache.putObject("talking/ShowTalkerByCfOrCyOrCs", result);
        }
        fragment.talkers.addAll(result);
        // totalSize is the server's total from the latest network answer.
        fragment.recyclerView.refreshLoadState(fragment.page, fragment.totalSize);
    }
}
