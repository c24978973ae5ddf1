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
        // Null results from non-1 codes keep the banner held. The first answer, with or without a
        // banner, triggers fetchData once; a later banner replaces the one in the list shown.
        if (result != null) fragment.banner = result;
        if (loaded) {
            if (result != null && fragment.adapter != null) new TalkingHomeSubscriber(fragment).showHomePage(fragment.items);
            return;
        }
        loaded = true;
        fragment.fetchData();
    }
}
