/*
 * Clears the fragment's banner list, wraps a non-empty banner reply into one header entry, then
 * switches the stream to the talking request for the current campus. Inside fetchTalkings'
 * concatMap, the banner reply ends here, and only the talking reply flows on to TalkingPageMapper.
 */
package com.dalnorix.modules.homepage.ui;

import com.dalnorix.modules.homepage.domain.BannerInfo;
import com.dalnorix.modules.homepage.domain.HomePageConst.HomePageDataType;
import com.dalnorix.modules.homepage.domain.HomePageData;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.TalkingInfo;

import java.util.ArrayList;

import rx.functions.Func1;

class BannerToTalkingFunc implements Func1<Result<ArrayList<BannerInfo>>, rx.Observable<Result<ArrayList<TalkingInfo>>>> {
    final HomeFragment fragment;

    BannerToTalkingFunc(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public rx.Observable<Result<ArrayList<TalkingInfo>>> call(Result<ArrayList<BannerInfo>> arrayListResult) {
        return fetchTalkings(arrayListResult);
    }

    public rx.Observable<Result<ArrayList<TalkingInfo>>> fetchTalkings(Result<ArrayList<BannerInfo>> bannerResponse) {
        // Clearing first means a refresh or campus switch never stacks old entries onto new ones;
        // a null or empty reply leaves the list empty.
        fragment.bannerData.clear();  //清空广告数据
        if (bannerResponse != null && bannerResponse.data != null && bannerResponse.data.size() != 0) {
            HomePageData banners = new HomePageData();
            banners.dataType = HomePageDataType.HOME_PAGE_HEADER;
            banners.dataContent = bannerResponse.data;
            fragment.bannerData.add(banners);
        }
        // campusId is read when this runs, so the campus picked last in the spinner is the one
        // asked for.
        return fragment.campusApi.getSpecialTalkings(fragment.campusId);
    }
}
