/*
 * Builds the home list of TalkingFragment. Each call to showHomePage replaces the fragment's items
 * and sets a fresh TalkingListAdapter built with the screen size and the current banner.
 * TalkingBannerSubscriber also calls showHomePage directly to rebuild the list when a later banner
 * arrives. The swipe spinner stops on completion or on error.
 */
package com.dalnorix.modules.talking.ui;

import android.graphics.Point;
import android.view.View;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.talking.adapter.TalkingListAdapter;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;

import java.util.ArrayList;

import rx.Observer;

class TalkingHomeSubscriber implements Observer {
    final TalkingFragment fragment;

    TalkingHomeSubscriber(TalkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        showHomePage((ArrayList<TalkingHomePageData>) o);
    }

    @Override
    public void onCompleted() {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.getContext());
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    public void showHomePage(ArrayList<TalkingHomePageData> pages) {
        Point point = new Point();
        // The display size in pixels is read into point and handed to the adapter.
        fragment.activity.getWindowManager().getDefaultDisplay().getSize(point);
        fragment.items = pages;
        // banner is null here when the banner request failed or found none, because
        // TalkingBannerSubscriber still calls fetchData then.
        fragment.adapter = new TalkingListAdapter(fragment.activity, fragment.items, point, fragment.banner);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
