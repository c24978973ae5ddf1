package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;

/**
 * 重新提交评论
 */
class TopicAnswerRetry extends LoginGate {
    /**
     * 外部真实实现类
     */
    final TopicAnswerSubmitObserver outer;

    TopicAnswerRetry(TopicAnswerSubmitObserver outer) {
        this.outer = outer;
    }

    @Override
    public void onLoggedIn() {
        // Resubmits with the same question index and text field this observer was created with.
        outer.activity.submitAnswer(outer.index, outer.text);
    }
}
