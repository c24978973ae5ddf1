/*
 * Receives campus names from fetchCampusNames: with names it builds the spinner and then requests
 * banners and talkings, while an error or a null list falls back to cached data.
 */
package com.dalnorix.modules.homepage.ui;

import java.util.List;

import rx.Subscriber;

class CampusNameSubscriber extends Subscriber<List<String>> {
    final HomeFragment fragment;

    CampusNameSubscriber(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.loadCachedCampuses();
    }

    @Override
    public void onNext(List<String> strings) {
        onCampusNamesLoaded(strings);
    }

    public void onCampusNamesLoaded(List<String> campusNames) {
        if (campusNames != null) {
            fragment.setupSpinner(campusNames);
            fragment.fetchTalkings();
        } else {
            fragment.loadCachedCampuses();
        }
    }
}
