/*
 * Observer for requests whose reply is not used. Each result goes to an empty ignore method, and
 * completion and errors are dropped without any report.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;

import rx.Observer;

class IgnoringSubscriber implements Observer<Result<Object>> {
    final TopicContentDetailsActivity activity;

    IgnoringSubscriber(TopicContentDetailsActivity activity) {
        this.activity = activity;
    }

    public void ignore(Result<Object> result) {

    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Result<Object> standardResponseResult) {
        ignore(standardResponseResult);
    }
}
