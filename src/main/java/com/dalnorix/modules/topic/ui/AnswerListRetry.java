/*
 * Once login succeeds, refetches answers with the same subscriber, page and topic id that the
 * failing mapper held.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;

class AnswerListRetry extends LoginGate {
    final AnswerListMapper mapper;

    AnswerListRetry(AnswerListMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void onLoggedIn() {
        mapper.activity.fetchAnswers(mapper.subscriber, mapper.page, mapper.topicId);
    }
}
