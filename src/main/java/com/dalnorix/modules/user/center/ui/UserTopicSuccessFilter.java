/*
 * Rx filter for the topic request that decides whether a response reaches UserTopicListMapper and
 * the observer.
 */
package com.dalnorix.modules.user.center.ui;

import android.view.View;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.domain.UserTopicContent;

import rx.functions.Func1;

class UserTopicSuccessFilter implements Func1<Result<UserTopicContent>, Boolean> {
    final UserTopicActivity activity;

    UserTopicSuccessFilter(UserTopicActivity activity) {
        this.activity = activity;
    }


    @Override
    public Boolean call(Result<UserTopicContent> result) {
        // Any code other than 1 hides the recycler view and drops the result. This class never
        // makes the view visible again.
        if (result.code != 1) {
            activity.recyclerView.setVisibility(View.GONE);
            return false;
        }

        return true;
    }

}
