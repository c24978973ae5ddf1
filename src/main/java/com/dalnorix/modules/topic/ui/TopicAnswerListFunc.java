package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.topic.domain.TopicComment;
import com.dalnorix.modules.topic.domain.TopicList;

import java.util.ArrayList;

/**
 * 从网络返回结果中取出评论的func
 */
class TopicAnswerListFunc implements rx.functions.Func1<Result<TopicList<TopicComment>>, ArrayList<TopicComment>> {
    /**
     * 活动实例
     */
    final TopicAnswerActivity activity;

    TopicAnswerListFunc(TopicAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<TopicComment> call(Result<TopicList<TopicComment>> result) {
        return extractComments(result);
    }

    /**
     * 获取评论数据，并将返回的rows记录到活动中
     *
     * @param result 网络返回数据
     *
     * @return 评论数组
     */
    public ArrayList<TopicComment> extractComments(Result<TopicList<TopicComment>> result) {
        ArrayList<TopicComment> comments = null;
        // Only code 1 yields comments. Any other code shows the server message and returns null,
        // which the list observer treats as an empty page.
        switch(result.code) {
            case 1:
                // rows is stored before the list is returned, so the observer reads the new
                // total in refreshLoadState.
                activity.total = result.data.rows;
                comments = result.data.list;
                break;
            default:
                activity.showToast(result.msg);
                break;
        }
        return comments;
    }
}
