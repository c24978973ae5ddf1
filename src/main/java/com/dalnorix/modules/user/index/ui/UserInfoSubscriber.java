package com.dalnorix.modules.user.index.ui;

import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.UserInfo;

import rx.Observer;

/**
 * Ends the background refresh of the cached basic info; it is delivered on an io thread, so it
 * touches no view: the cached copy stays on screen and the fresh one is shown next time.
 */
class UserInfoSubscriber implements Observer<Result<UserInfo>> {
    final UserIndexActivity activity;

    UserInfoSubscriber(UserIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result<UserInfo> result) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        AppLog.logError(e.toString());
    }
}
