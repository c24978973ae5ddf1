/*
 * Receives one page of answers for the details activity, merges it into the activity's answer list
 * and refreshes the list's load state. Errors set the list's load state to 102 and are passed to
 * the shared error handler.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.domain.TopicAnswer;

import java.util.ArrayList;

import rx.Observer;

class AnswerListSubscriber implements Observer<ArrayList<TopicAnswer>> {
    final TopicContentDetailsActivity activity;
    final int page;

    AnswerListSubscriber(TopicContentDetailsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public void showAnswers(ArrayList<TopicAnswer> answers) {
        if (answers != null && answers.size() > 0) {
            // The activity's page changes only when the page brought answers, so an empty or null
            // page keeps the earlier page as current.
            activity.page = page;
            // the first page replaces the old answers
            if (activity.page == 1) {
                activity.answers.clear();
            }
            activity.answers.addAll(answers);
        }
        // This runs for every result, including null or empty, so the load state is always
        // refreshed with the current page and total.
        activity.detailList.refreshLoadState(activity.page, activity.total);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.detailList.setLoadState(102);
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(ArrayList<TopicAnswer> topicAnswers) {
        showAnswers(topicAnswers);
    }
}
