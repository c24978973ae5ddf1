/*
 * Consumes a submit result and discards it. Completion, errors and every emitted item are ignored.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.modules.main.domain.Result;

/**
 * 空观察器
 * 除onNext外其它方法完全空
 */
class TopicAnswerEmptyObserver implements rx.Observer<Object> {
    /**
     * 活动实例
     */
    final TopicAnswerActivity activity;

    TopicAnswerEmptyObserver(TopicAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object result) {
        // Each item is cast to Result before being passed on.
        ignoreResult((Result) result);
    }

    /**
     * 忽略提交结果
     *
     * @param result 提交结果
     */
    public void ignoreResult(Result<Object> result) {

    }
}
