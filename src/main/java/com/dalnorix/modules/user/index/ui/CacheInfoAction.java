package com.dalnorix.modules.user.index.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.UserInfo;

import rx.functions.Action1;

/**
 * Stores the fresh basic info in the activity's cache under the key loadLocalInfo reads.
 */
class CacheInfoAction implements Action1<Result<UserInfo>> {
    final UserIndexActivity activity;

    CacheInfoAction(UserIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Result<UserInfo> result) {
        if (result.code == 1 && result.data != null) {
            activity.cache.putObject("user/getBasicInfo" + activity.userId, result.data);
        }
    }
}
