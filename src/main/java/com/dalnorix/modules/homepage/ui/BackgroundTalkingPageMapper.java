/*
 * RxJava map step that turns the special-talkings response into home-page list items. It makes one
 * HOME_PAGE_GREATE_TALKING item per talking, kept in response order, each wrapping the talking
 * object as its content.
 */
package com.dalnorix.modules.homepage.ui;

import com.dalnorix.modules.homepage.domain.HomePageData;
import com.dalnorix.modules.homepage.domain.HomePageConst.HomePageDataType;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.TalkingInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class BackgroundTalkingPageMapper implements Func1<Result<ArrayList<TalkingInfo>>, List<HomePageData>> {
    final HomeFragment fragment;

    BackgroundTalkingPageMapper(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public List<HomePageData> call(Result<ArrayList<TalkingInfo>> arrayListResult) {
        return toTalkingPageList(arrayListResult);
    }

    /**
     * Same mapping as TalkingPageMapper, for the background path. Null response or data gives
     * null, and the subscriber skips it. Each talking becomes one item of type 20.
     */
    public List<HomePageData> toTalkingPageList(Result<ArrayList<TalkingInfo>> talkingResponse) {
        // Starting from null makes a missing response or missing data give null, while a present
        // but empty data list gives an empty list. Only the null case is skipped downstream.
        List<HomePageData> pageContents = null;
        if (talkingResponse != null && talkingResponse.data != null) {
            pageContents = new ArrayList<>();
            for (TalkingInfo talking : talkingResponse.data) {
                HomePageData content = new HomePageData();
                content.dataType = HomePageDataType.HOME_PAGE_GREATE_TALKING;
                content.dataContent = talking;
                pageContents.add(content);
            }
        }
        return pageContents;
    }
}
