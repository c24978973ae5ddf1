/*
 * Filter step for fetchCampusNames: only a reply whose code equals 1 passes on to CampusNameFunc,
 * while any other code drops the reply, so no names arrive and the subscriber sees only
 * onCompleted.
 */
package com.dalnorix.modules.homepage.ui;

import com.dalnorix.modules.homepage.domain.SchoolInfo;
import com.dalnorix.modules.main.domain.Result;

import java.util.ArrayList;

import rx.functions.Func1;

class CampusResultCheck implements Func1<Result<ArrayList<SchoolInfo>>, Boolean> {
    final HomeFragment fragment;

    CampusResultCheck(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public Boolean call(Result<ArrayList<SchoolInfo>> arrayListResult) {
        return Boolean.valueOf(arrayListResult.code == 1);
    }
}
