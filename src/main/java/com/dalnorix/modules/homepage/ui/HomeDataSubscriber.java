/*
 * Receives the talking entries on the main thread at the end of fetchTalkings. It appends them
 * after the banner header that BannerToTalkingFunc left in bannerData, caches the combined list
 * and shows it; on error it reports, stops the refresh indicator and reloads cached data.
 */
package com.dalnorix.modules.homepage.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.homepage.domain.HomePageData;

import java.util.List;

import rx.Observer;

class HomeDataSubscriber implements Observer<List<HomePageData>> {
    final HomeFragment fragment;

    HomeDataSubscriber(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.getContext());
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadCachedCampuses();
    }

    @Override
    public void onNext(List<HomePageData> homePageDataList) {
        onHomeDataLoaded(homePageDataList);
    }

    public void onHomeDataLoaded(List<HomePageData> data) {
        if (data != null) {
            fragment.bannerData.addAll(data);
            fragment.cache.putObject("banner/Bannerindex", fragment.bannerData);
            // The adapter is built once on first load; later loads only notify the existing
            // adapter, which was given bannerData when it was built.
            if (fragment.homePageAdapter == null) {
                fragment.bindBannerAdapter();
            } else {
                fragment.homePageAdapter.notifyDataSetChanged();
            }
        }
        // This runs even when data is null, so the pull-to-refresh indicator always stops.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
