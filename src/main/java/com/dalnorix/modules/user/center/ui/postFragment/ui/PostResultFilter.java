/*
 * Passes a server Result down the fetch pipeline only when its code is 1; any other code drops the
 * response, so the observer gets no onNext, only onCompleted.
 */
package com.dalnorix.modules.user.center.ui.postFragment.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.ui.postFragment.domain.UserPostTalkingContent;

import rx.functions.Func1;

class PostResultFilter implements Func1 {
    final UserPostFragment fragment;

    PostResultFilter(UserPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return isSuccess((Result<UserPostTalkingContent>) o);
    }

    public Boolean isSuccess(Result<UserPostTalkingContent> result) {
        return (result.code == 1);
    }
}
