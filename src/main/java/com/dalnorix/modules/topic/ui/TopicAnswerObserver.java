/*
 * Applies a loaded answer to the activity. It hides the progress layout, stores the answer under
 * the requested id, gives it to the adapter, and registers the activity as the list's load-more
 * listener before calling retry.
 */
package com.dalnorix.modules.topic.ui;

import android.view.View;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.domain.TopicAnswer;

/**
 * 评论对象的观察器
 */
class TopicAnswerObserver implements rx.Observer<TopicAnswer> {
    /**
     * 问题活动
     */
    final TopicAnswerActivity activity;

    /**
     * 问题回答的id
     */
    final int answerId;

    TopicAnswerObserver(TopicAnswerActivity activity, int answerId) {
        this.activity = activity;
        this.answerId = answerId;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(TopicAnswer answer) {
        onAnswerLoaded(answer);
    }

    /**
     * 处理已经加载好的评论对象
     *
     * @param answer 加载好的评论对象
     */
    public void onAnswerLoaded(TopicAnswer answer) {
        // A null answer from TopicAnswerMapper stops here, so the progress layout stays visible
        // and the listener is not set.
        if(answer == null) {
            return;
        }
        activity.progressLayout.setVisibility(View.GONE);
        activity.answer = answer;
        // The id is overwritten with the requested id, whatever id the server sent.
        activity.answer.id = answerId;
        activity.answerAdapter.setAnswer(activity.answer);
        activity.answerList.setLoadMoreListener(activity);
        // Called last, after the answer and the load-more listener are in place on the activity.
        activity.retry();
    }
}
