/*
 * Background subscriber for the talking entries from fetchHomeData. It appends them to
 * talkingData, which the shown code never clears, and writes that list under the key that
 * loadCachedCampuses reads as banner content; errors are ignored.
 */
package com.dalnorix.modules.homepage.ui;

import com.dalnorix.modules.homepage.domain.HomePageData;

import java.util.List;

import rx.Subscriber;

class TalkingSubscriber extends Subscriber<List<HomePageData>> {
    final HomeFragment fragment;

    TalkingSubscriber(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(List<HomePageData> homePageDataList) {
        onTalkingLoaded(homePageDataList);
    }

    public void onTalkingLoaded(List<HomePageData> data) {
        if (data != null) {
            fragment.talkingData.addAll(data);
            fragment.cache.putObject("banner/Bannerindex", fragment.talkingData);
        }
    }
}
