/*
 * Receives one page of the user's topics and merges it into the activity's list: page 1 replaces
 * both the list and the cached copy, and later pages append.
 */
package com.dalnorix.modules.user.center.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.center.domain.UserTopicDetail;

import java.util.ArrayList;

import rx.Observer;

class TopicListObserver implements Observer {
    final UserTopicActivity activity;
    /**
     * The page this request asked for; it becomes the activity's currentPage only once data
     * arrives.
     */
    final int page;
    TopicListObserver(UserTopicActivity activity,int page){
        this.activity=activity;
        this.page=page;
    }

    @Override
    public void onCompleted() {
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity);
        // On error, only a first-page load stops the refresh spinner.
        if (page == 1) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onNext(Object o) {
        showTopics((ArrayList<UserTopicDetail>)o);
    }

    public void showTopics(ArrayList<UserTopicDetail> topics) {
        activity.currentPage = page;
        if (activity.currentPage == 1) {
            activity.topics.clear();
            activity.cache.putObject("topic/getAllTopicByUserId", topics);
        }
        activity.topics.addAll(topics);
        // For example, page 2 with 20 topics appends them after page 1's, then passes page 2 and
        // totalRows to the list's load state.
        activity.recyclerView.refreshLoadState(page, activity.totalRows);
    }
}
