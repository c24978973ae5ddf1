/*
 * Background subscriber for the school list that fetchHomeData requests when cached data is
 * already on screen. A reply with data only rewrites the cache entry that loadCachedCampuses
 * reads, so the spinner changes at the next cache load. Errors are ignored, which keeps the old
 * cache.
 */
package com.dalnorix.modules.homepage.ui;

import com.dalnorix.modules.homepage.domain.SchoolInfo;
import com.dalnorix.modules.main.domain.Result;

import java.util.ArrayList;

import rx.Subscriber;

class CampusSubscriber extends Subscriber<Result<ArrayList<SchoolInfo>>> {
    final HomeFragment fragment;

    CampusSubscriber(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Result<ArrayList<SchoolInfo>> schoolInfoResult) {
        saveCampuses(schoolInfoResult);
    }

    public void saveCampuses(Result<ArrayList<SchoolInfo>> campusResponse) {
        if (campusResponse != null && campusResponse.data != null) {
            fragment.cache.putObject("campus/getALLcampusname", campusResponse.data);
        }
    }
}
