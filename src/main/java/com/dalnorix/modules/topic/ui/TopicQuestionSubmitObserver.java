/*
 * Handles the result of publishing a question. The dialog is dismissed on completion and on error.
 */
package com.dalnorix.modules.topic.ui;

import android.app.ProgressDialog;

import com.dalnorix.common.LoginGate;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;

/**
 * 发布问题的观察器
 */
class TopicQuestionSubmitObserver implements rx.Observer<Object> {
    /**
     * 问题活动
     */
    final TopicQuestionActivity activity;

    /**
     * 载入对话框
     */
    final ProgressDialog dialog;

    TopicQuestionSubmitObserver(TopicQuestionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed publish takes the dialog down too.
        if(dialog != null) {
            dialog.dismiss();
        }
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(Object object) {
        handleResult((Result) object);
    }

    /**
     * 处理发布问题的返回结果
     *
     * @param result 返回结果
     */
    public void handleResult(Result<Object> result) {
        // The server message is shown for every code, including success and the login case.
        activity.showToast(result.msg);
        switch(result.code) {
            case 1:
                // On code 1, success closes the activity.
                activity.finish();
                break;
            case -1:
                // On code -1, the user is sent through LoginGate, whose retry calls publish again
                // after login. Any other code only gets the toast above.
                LoginGate.requireLogin(activity.getApplicationContext(), new TopicQuestionRetry(this));
                break;
        }
    }
}
