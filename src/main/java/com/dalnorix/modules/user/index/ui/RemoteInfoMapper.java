package com.dalnorix.modules.user.index.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.Interaction;
import com.dalnorix.modules.user.index.domain.UserInfo;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps and caches the basic info, then asks for the follow and fan counts of the same user.
 */
class RemoteInfoMapper implements Func1<Result<UserInfo>, Observable<Result<Interaction>>> {
    final UserIndexActivity activity;

    RemoteInfoMapper(UserIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Result<Interaction>> call(Result<UserInfo> result) {
        activity.userInfo = result.data;
        if (result.data != null) {
            activity.cache.putObject("user/getBasicInfo" + activity.userId, result.data);
        }
        return activity.apiService.getAttentionCount(activity.userId);
    }
}
