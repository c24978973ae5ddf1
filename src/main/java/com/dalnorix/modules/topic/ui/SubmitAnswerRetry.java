package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;

/**
 * After login, resubmits the answer with the same topic and input field.
 */
class SubmitAnswerRetry extends LoginGate {
    final SubmitAnswerSubscriber subscriber;

    SubmitAnswerRetry(SubmitAnswerSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onLoggedIn() {
        subscriber.activity.submitAnswer(subscriber.topicId, subscriber.editText);
    }
}
