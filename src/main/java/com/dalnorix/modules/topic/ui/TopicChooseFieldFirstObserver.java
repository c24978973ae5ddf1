/*
 * Receives first-level fields one at a time and has the activity add a view for each. Errors are
 * passed to RetrofitClient.handleError with the application context.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.domain.FirstField;

/**
 * 载入第一分类字段的观察者类
 */
class TopicChooseFieldFirstObserver implements rx.Observer<FirstField> {
    /**
     * 活动例
     */
    final TopicChooseFieldActivity activity;

    /**
     * 是否已经完成
     */
    boolean completed;

    TopicChooseFieldFirstObserver(TopicChooseFieldActivity activity) {
        this.activity = activity;
        completed = false;
    }

    @Override
    public void onCompleted() {
        completed = true;
    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(FirstField firstField) {
        applyFirstField(firstField);
    }

    /**
     * 应用加载的数据
     *
     * @param field 第一分类字段
     */
    public void applyFirstField(FirstField field) {
        // Once onCompleted has set the flag, later fields are ignored, and that includes direct
        // calls to applyFirstField.
        if(completed) {
            return;
        }
        activity.addFirstFieldView(field);
    }
}
