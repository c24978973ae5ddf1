/*
 * Second step of the user-info stream: after LoginCheckFunc's filter, turns each Result into the
 * UserCenterInfo that UserInfoObserver then shows.
 */
package com.dalnorix.modules.user.center.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.domain.UserCenterInfo;

import rx.functions.Func1;

/**
 * Unwraps Result.data; LoginCheckFunc lets only results with code 1 reach it.
 */
class UserInfoMapper implements Func1 {
    final UserFragment fragment;
    UserInfoMapper(UserFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public Object call(Object o) {
        return extractUserInfo((Result<UserCenterInfo>)o);
    }

    public UserCenterInfo extractUserInfo(Result<UserCenterInfo> result) {
        // Returns data as it is; a null data passes through unchanged.
        return result.data;
    }
}
