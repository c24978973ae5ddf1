package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.TopicAnswer;
import com.dalnorix.modules.topic.domain.TopicList;

import java.util.ArrayList;

import rx.Observer;
import rx.functions.Func1;

/**
 * Unwraps one page of answers and records the total row count on the activity.
 */
class AnswerListMapper implements Func1<Result<TopicList<TopicAnswer>>, ArrayList<TopicAnswer>> {
    final TopicContentDetailsActivity activity;
    final Observer subscriber;
    final int page, topicId;

    AnswerListMapper(TopicContentDetailsActivity activity, Observer subscriber, int page, int topicId) {
        this.activity = activity;
        this.subscriber = subscriber;
        this.page = page;
        this.topicId = topicId;
    }

    public ArrayList<TopicAnswer> toAnswers(Result<TopicList<TopicAnswer>> result) {
        switch (result.code) {
            case -1:
                // Unlike other codes, -1 shows no message: it asks for login and yields null. The
                // retry refetches with the same subscriber, page and topic.
                LoginGate.requireLogin(activity.getApplicationContext(), new AnswerListRetry(this));
                return null;
            default:
                activity.showToast(result.msg);
                return null;
            case 1:
                // total is set before the list reaches AnswerListSubscriber, which passes it to
                // refreshLoadState.
                activity.total = result.data.rows;
                return result.data.list;
        }
    }

    @Override
    public ArrayList<TopicAnswer> call(Result<TopicList<TopicAnswer>> result) {
        return toAnswers(result);
    }
}
