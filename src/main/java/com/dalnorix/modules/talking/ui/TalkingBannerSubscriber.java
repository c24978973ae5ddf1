package com.dalnorix.modules.talking.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.talking.domain.TalkingBanner;

import rx.Observer;

class TalkingBannerSubscriber implements Observer {
    final TalkingFragment fragment;
    boolean loaded;

    TalkingBannerSubscriber(TalkingFragment fragment) {
        this.fragment = fragment;
        loaded = false;
    }

    @Override
    public void onNext(Object o) {
        showBanner((TalkingBanner)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.getContext());
        // The home page loads even when the banner fails, so banner may stay null.
        fragment.fetchData();
    }

    public void showBanner(TalkingBanner result) {
        // Null results from non-1 codes and repeated emissions are skipped, so a successful banner
        // triggers fetchData only once.
        if (result == null || loaded) return;
        loaded = true;
        fragment.banner = result;
        fragment.fetchData();
    }
}
