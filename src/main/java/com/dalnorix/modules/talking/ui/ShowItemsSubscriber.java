/*
 * Receives one page of talking entities, from the network or from the cache, and writes it into
 * the fragment's list, page number and load-more state. It also stops the swipe spinner when the
 * stream completes or fails.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.talking.domain.TalkingListEntity;

import java.util.ArrayList;

import rx.Observer;

class ShowItemsSubscriber implements Observer {
    final TalkingListShowItemsFragment fragment;
    final int page;

    ShowItemsSubscriber(TalkingListShowItemsFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onNext(Object value) {
        showItems((ArrayList<TalkingListEntity>)value);
    }

    @Override
    public void onCompleted() {
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.talkingActivity);
        fragment.swipeRefresh.setRefreshing(false);
    }

    public void showItems(ArrayList<TalkingListEntity> items) {
        fragment.page = this.page;
        // Page 1 replaces the list and refreshes the cache, and later pages append. For example,
        // with 10 rows shown, page 2 adds its rows after those 10.
        if (fragment.page == 1) {
            fragment.items.clear();
            // This key must match the one that fetchDataByCache reads, which is cacheKey + leafId
            // + rootNodeId.
            fragment.talkingActivity.cache.putObject("talking/ShowTalkingByCfOrCyOrCs" + fragment.leafId + fragment.rootNodeId, items);
        }
        fragment.items.addAll(items);
        fragment.recyclerView.refreshLoadState(fragment.page, fragment.totalSize);
    }
}
