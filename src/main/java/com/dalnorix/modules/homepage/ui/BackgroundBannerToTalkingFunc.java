/*
 * RxJava step that chains the talking request after the banner response. It turns a non-empty
 * banner list into one header item appended to the fragment's talkingData. It then returns the
 * fragment's API call for the campus's special talkings as the next Observable.
 */
package com.dalnorix.modules.homepage.ui;

import com.dalnorix.modules.homepage.domain.BannerInfo;
import com.dalnorix.modules.homepage.domain.HomePageConst.HomePageDataType;
import com.dalnorix.modules.homepage.domain.HomePageData;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.TalkingInfo;

import java.util.ArrayList;

import rx.functions.Func1;

class BackgroundBannerToTalkingFunc implements Func1<Result<ArrayList<BannerInfo>>, rx.Observable<Result<ArrayList<TalkingInfo>>>> {
    final HomeFragment fragment;

    BackgroundBannerToTalkingFunc(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public rx.Observable<Result<ArrayList<TalkingInfo>>> call(Result<ArrayList<BannerInfo>> arrayListResult) {
        return fetchTalkingsAfterBanner(arrayListResult);
    }

    public rx.Observable<Result<ArrayList<TalkingInfo>>> fetchTalkingsAfterBanner(Result<ArrayList<BannerInfo>> bannerResponse) {
        // Adds to talkingData, not bannerData, and clears nothing. The banner item goes before the
        // talkings added by TalkingSubscriber. Talkings are requested even with no banners.
        if (bannerResponse != null && bannerResponse.data != null && bannerResponse.data.size() != 0) {
            HomePageData banners = new HomePageData();
            banners.dataType = HomePageDataType.HOME_PAGE_HEADER;
            // The header carries the whole banner list as its single content, not one item per
            // banner.
            banners.dataContent = bannerResponse.data;

            fragment.talkingData.add(banners);
        }
        // campusApi and campusId are read from the fragment when this runs, so the values current
        // at that moment are used.
        return fragment.campusApi.getSpecialTalkings(fragment.campusId);
    }
}
