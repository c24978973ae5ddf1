/*
 * Receives one page of posts for UserDepostFragment, from either its cache path or its network
 * path, and writes the result back into the fragment. It records the page number, caches page 1,
 * appends the rows to the list the adapter reads and updates the recycler view's load state. Both
 * completion and error stop the refresh spinner.
 */
package com.dalnorix.modules.user.center.ui.postFragment.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.center.ui.postFragment.domain.UserPostTalkingDetail;

import java.util.ArrayList;

import rx.Observer;

class DepostObserver implements Observer {
    final UserDepostFragment fragment;
    final int page;

    DepostObserver(UserDepostFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onNext(Object value) {
        // The Observer is raw, so the value is cast; both fetch paths deliver the mapped row list.
        handleResult((ArrayList<UserPostTalkingDetail>) value);
    }

    @Override
    public void onCompleted() {
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.activity);
        fragment.refreshLayout.setRefreshing(false);
    }

    public void handleResult( ArrayList<UserPostTalkingDetail> result) {
        // The page is stored only when rows arrive, so after a failed request retry() asks again
        // for the page after the last one that loaded.
        fragment.page = page;
        // The key must equal talkingUrl in UserDepostFragment, or fetchDataByCache will find
        // nothing under it.
        if (page == 1) //缓存
            fragment.activity.cache.putObject("talking/getUserDeTalking", result);
        fragment.talkingList.addAll(result);
        fragment.recyclerView.refreshLoadState(fragment.page, fragment.totalCount);
    }
}
