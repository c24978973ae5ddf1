/*
 * Unwraps the author's info for the details activity. Code 1 returns the data. Code -1 requests
 * login, with a retry that refetches for the same subscriber and user id. Every code other than 1
 * toasts the server message and yields null.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.UserInfo;

import rx.Observer;
import rx.functions.Func1;

class UserInfoMapper implements Func1<Result<UserInfo>, UserInfo> {
    final TopicContentDetailsActivity activity;
    final Observer subscriber;
    final int userId;

    UserInfoMapper(TopicContentDetailsActivity activity, Observer subscriber, int userId) {
        this.activity = activity;
        this.subscriber = subscriber;
        this.userId = userId;
    }

    @Override
    public UserInfo call(Result<UserInfo> result) {
        return toUserInfo(result);
    }

    public UserInfo toUserInfo(Result<UserInfo> result) {
        switch (result.code) {
            case -1:
                LoginGate.requireLogin(activity.getApplicationContext(), new UserInfoRetry(this));
            // Code -1 falls through to here, so the login request is also followed by the message
            // toast and a null result.
            default:
                activity.showToast(result.msg);
                return null;
            case 1:
                return result.data;
        }
    }
}
