package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;

/**
 * 重新发布问题的登陆中转工具
 */
class TopicQuestionRetry extends LoginGate {
    /**
     * 外部观察器
     */
    final TopicQuestionSubmitObserver outer;

    TopicQuestionRetry(TopicQuestionSubmitObserver outer) {
        this.outer = outer;
    }

    @Override
    public void onLoggedIn() {
        // Repeats the publish on the same activity once login completes.
        outer.activity.publish();
    }
}
