/*
 * Maps a banner response to the banner itself, or to null when the code is not 1.
 */
package com.dalnorix.modules.talking.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.talking.domain.TalkingBanner;

import rx.functions.Func1;

class TalkingBannerFunc implements Func1 {
    final TalkingFragment fragment;

    TalkingBannerFunc(TalkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return extractBanner((Result<TalkingBanner>)o);
    }

    public TalkingBanner extractBanner(Result<TalkingBanner> result) {
        TalkingBanner banner = null;
        // Only code 1 stores the banner in the activity cache. Any other code returns null, which
        // TalkingBannerSubscriber treats as no new banner, so it keeps the banner it holds.
        switch (result.code) {
            case 1:
                banner = result.data;
                fragment.activity.cache.putObject("talkingManager/getBannerPicture", banner);
                break;
        }
        return banner;
    }
}
