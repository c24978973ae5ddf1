package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;

/**
 * 重新提交评论
 */
class TopicAnswerRetry extends LoginGate {
    /**
     * 提交评论的观察器
     */
    final TopicAnswerSubmitObserver observer;

    TopicAnswerRetry(TopicAnswerSubmitObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onLoggedIn() {
        // Resubmits with the same answer id and text field this observer was created with.
        observer.activity.submitAnswer(observer.answerId, observer.text);
    }
}
