/*
 * Ends the chain that loads a user's info remotely. It stores the follow and fan counts on the
 * activity, caches them when present, and then calls bindInfo. On an error, bindInfo is never
 * reached.
 */
package com.dalnorix.modules.user.index.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.index.domain.Interaction;

import rx.Subscriber;

class RemoteInfoSubscriber extends Subscriber<Result<Interaction>> {
    final UserIndexActivity activity;

    RemoteInfoSubscriber(UserIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result<Interaction> result) {
        // Null data still overwrites an earlier value, but it is not cached, so the cache keeps
        // the last good counts.
        activity.interaction = result.data;
        if (result.data != null) {
            activity.cache.putObject("user/getAttentionCount" + activity.userId, result.data);
        }
        activity.bindInfo();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity);
    }
}
