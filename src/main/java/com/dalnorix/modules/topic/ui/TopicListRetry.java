package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;

/**
 * After login, repeats the user topic request for the same page with a fresh subscriber.
 */
class TopicListRetry extends LoginGate {
    final TopicListMapper mapper;

    TopicListRetry(TopicListMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void onLoggedIn() {
        mapper.fragment.fetchUserTopics(new TopicListEmptySubscriber(mapper.fragment, mapper.page), mapper.page);
    }
}
