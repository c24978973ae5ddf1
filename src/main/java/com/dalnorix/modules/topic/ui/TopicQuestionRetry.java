/*
 * Calls the question activity's publish again once the user has logged in through LoginGate.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;

/**
 * 重新发布问题的登陆中转工具
 */
class TopicQuestionRetry extends LoginGate {
    /**
     * 发布问题的观察器
     */
    final TopicQuestionSubmitObserver observer;

    TopicQuestionRetry(TopicQuestionSubmitObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onLoggedIn() {
        observer.activity.publish();
    }
}
