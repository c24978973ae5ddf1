/*
 * Receives one page of a user's answers for UserAnswerActivity and merges it into the activity's
 * answers list. It stops the swipe-refresh spinner when the stream completes or fails, and errors
 * are first passed to RetrofitClient.handleError with the activity.
 */
package com.dalnorix.modules.user.center.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.center.domain.UserAnswerDetail;

import java.util.ArrayList;

import rx.Observer;

class AnswerListObserver implements Observer<ArrayList<UserAnswerDetail>> {
    final UserAnswerActivity activity;
    final int page;

    AnswerListObserver(UserAnswerActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onNext(ArrayList<UserAnswerDetail> userAnswerDetails) {
        handleList(userAnswerDetails);
    }

    @Override
    public void onCompleted() {
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity);
        activity.refreshLayout.setRefreshing(false);
    }


    public void handleList(ArrayList<UserAnswerDetail> userAnswerDetails) {
        // The activity's page follows the last page delivered, not the last requested.
        activity.page = page;

        //若是下拉刷新，就将数据置空
        if (activity.page == 1) {
            activity.answers.clear();
            // Only page 1 is saved under this key, so the cache keeps the latest first page.
            // Clearing first means a second page-1 delivery replaces the rows instead of
            // duplicating them.
            activity.cache.putObject("answer/getAllAnswerByUserId", userAnswerDetails);
        }

        activity.answers.addAll(userAnswerDetails);
        activity.recyclerView.refreshLoadState(page, activity.totalRows);
    }

}
