/*
 * Shows the topic author's info on the details activity. It caches the info by user id, hands it
 * to the adapter, and replaces the progress layout with the list and edit box. On its first
 * success it starts the answer load. A null result or an error changes nothing.
 */
package com.dalnorix.modules.topic.ui;

import android.view.View;

import com.dalnorix.modules.user.index.domain.UserInfo;

import rx.Observer;

class UserInfoSubscriber implements Observer<UserInfo> {
    final TopicContentDetailsActivity activity;
    final int userId;

    UserInfoSubscriber(TopicContentDetailsActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // Turns the header on while the adapter is still empty; for example, 0 items with
            // showHeader false sets it to true.
            if (activity.answerAdapter.getItemCount() < 1 && !activity.answerAdapter.showHeader)
                activity.answerAdapter.showHeader = true;
            activity.cache.putObject("dalnorix/user/getBasicInfo" + userId, userInfo);
            activity.answerAdapter.setAuthor(userInfo);
            // The progress layout is hidden only once author info arrives, so a failed load leaves
            // it showing.
            activity.progressLayout.setVisibility(View.GONE);
            activity.detailList.setVisibility(View.VISIBLE);
            activity.editLayout.setVisibility(View.VISIBLE);
            // Only while answersRequested is false: it is set true and retry() starts loading
            // answers, so a later user info won't trigger this again.
            if (!activity.answersRequested) {
                activity.detailList.setLoadState(101);
                activity.answersRequested = true;
                activity.retry();
            }
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(UserInfo info) {
        showUserInfo(info);
    }
}
