package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;
import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.TopicContentDetail;
import com.dalnorix.modules.topic.domain.TopicList;

import java.util.ArrayList;

import rx.Observer;
import rx.functions.Func1;

/**
 * Unwraps the user's topic list, records rows in total and caches the first page.
 */
class TopicListMapper implements Func1<Result<TopicList<TopicContentDetail>>, ArrayList<TopicContentDetail>> {
    final TopicContentFragment fragment;
    final int page;
    final Observer subscriber;

    TopicListMapper(TopicContentFragment fragment, int page, Observer subscriber) {
        this.fragment = fragment;
        this.page = page;
        this.subscriber = subscriber;
    }

    @Override
    public ArrayList<TopicContentDetail> call(Result<TopicList<TopicContentDetail>> result) {
        return toTopics(result);
    }

    /**
     * map the topic details from the server response
     */
    public ArrayList<TopicContentDetail> toTopics(Result<TopicList<TopicContentDetail>> result) {
        switch (result.code) {
            case -1:
                // After the login request this falls through to return null, and the retry repeats
                // fetchUserTopics for the same page with a fresh subscriber. Other failing codes
                // yield null silently.
                LoginGate.ensureLogin(fragment.getContext(), false, new TopicListRetry(this));
            default:
                return null;
            case 1:
                fragment.total = result.data.rows;
                // Only page 1 is cached, under one fixed key.
                if (page == 1)
                    fragment.activity.cache.putObject("topic/getNewTopicsByUser", result.data.list);
                // With no topics on a first visit and more than one fragment, the pager moves to
                // item 1 rather than staying on an empty list.
                if ((result.data.list == null || result.data.list.size() == 0) && TopicFragment.firstVisit
                        && fragment.activity.getTopicFragment().fragments.size() > 1)
                    fragment.activity.getTopicFragment().viewPager.setCurrentItem(1);
                return result.data.list;
        }
    }
}
