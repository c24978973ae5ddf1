/*
 * Receives one page of comments and adds it to the activity's list, then refreshes the list's load
 * state.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.domain.TopicComment;

import java.util.ArrayList;

/**
 * 评论内容的观察器类
 */
class TopicAnswerListObserver implements rx.Observer<ArrayList<TopicComment>> {
    /**
     * 问题活动
     */
    final TopicAnswerActivity activity;

    /**
     * 对应的评论请求页索引
     */
    final int page;

    TopicAnswerListObserver(TopicAnswerActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity.getApplicationContext());
        // Errors are reported through RetrofitClient.handleError, and the list is then given load
        // state 102.
        activity.answerList.setLoadState(102);
    }

    @Override
    public void onNext(ArrayList<TopicComment> comments) {
        appendComments(comments);
    }

    /**
     * 将加载好的评论数据添加到ListView中
     *
     * @param comments 加载好的评论数据
     */
    public void appendComments(ArrayList<TopicComment> comments) {
        // The page only advances when comments arrive. For example, if page 3 returns 10 comments,
        // activity.page becomes 3. If it returns none, activity.page stays at 2.
        if(comments != null && comments.size() > 0) {
            activity.page = page;
            activity.comments.addAll(comments);
        }
        // Runs for empty and null results too, using the total stored earlier by
        // TopicAnswerListFunc.
        activity.answerList.refreshLoadState(activity.page, activity.total);
    }
}
