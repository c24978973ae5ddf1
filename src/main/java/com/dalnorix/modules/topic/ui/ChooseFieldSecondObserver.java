/*
 * Receives second-level fields one at a time and has the activity add a button for each. Errors
 * are passed to RetrofitClient.handleError with the application context.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.domain.SecondField;

/**
 * 载入第二分类字段的观察者类
 */
class ChooseFieldSecondObserver implements rx.Observer<SecondField> {

    /**
     * 活动实例
     */
    final ChooseFieldActivity activity;

    /**
     * 是否已经完成
     */
    boolean completed;

    ChooseFieldSecondObserver(ChooseFieldActivity activity) {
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
    public void onNext(SecondField field) {
        applySecondField(field);
    }

    /**
     * 应用加载的第二分类字段数据
     *
     * @param field 第二分类字段数据
     */
    public void applySecondField(SecondField field) {
        // Once onCompleted has set the flag, later fields are ignored, and that includes direct
        // calls to applySecondField.
        if(completed) {
            return;
        }
        activity.addSecondFieldButton(field);
    }
}
