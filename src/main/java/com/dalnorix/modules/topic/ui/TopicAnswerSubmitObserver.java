/*
 * Handles the result of submitting a comment on an answer. A code of 1 clears the input and the
 * loaded comments, resets paging to 0 with load state 101, and calls retry on the activity. A code
 * of -1 sends the user through LoginGate with a TopicAnswerRetry, which resubmits with the same id
 * and text field. Any other code shows the server message. On completion, the dialog is dismissed
 * and the keyboard is hidden.
 */
package com.dalnorix.modules.topic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalnorix.common.LoginGate;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;

/**
 * 提交评论的观察器类
 */
class TopicAnswerSubmitObserver implements rx.Observer<Object> {
    /**
     * 问题活动
     */
    final TopicAnswerActivity activity;

    /**
     * 加载对话框
     */
    final ProgressDialog dialog;

    /**
     * 要提交到的回答id
     */
    final int answerId;

    /**
     * 评论文本框（用于评论成功后清空输入）
     */
    final EditText text;

    TopicAnswerSubmitObserver(TopicAnswerActivity activity, ProgressDialog dialog, EditText text, int answerId) {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
        this.answerId = answerId;
    }


    @Override
    public void onCompleted() {
        // The dialog may be null, so it is checked before dismissing.
        if(dialog != null) {
            dialog.dismiss();
        }
        //将焦点移开，隐藏输入法
        text.clearFocus();
        InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active.
        if(manager.isActive()) {
            manager.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed submit takes the dialog down too, and the error is reported.
        if(dialog != null) {
            dialog.dismiss();
        }
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(Object result) {
        handleSubmitResult((Result) result);
    }

    /**
     * 处理问题回答提交结果
     *
     * @param result 提交结果
     */
    public void handleSubmitResult(Result<Object> result) {
        switch(result.code) {
            case 1:
                text.setText("");
                // Comments and page are reset before retry, so loading starts again from an empty
                // list and page 0.
                activity.comments.clear();
                activity.page = 0;
                activity.answerList.setLoadState(101);
                activity.retry();
                break;
            case -1:
                // This path passes this observer, which keeps answerId and text, so the submit can
                // be repeated after login.
                LoginGate.requireLogin(activity.getApplicationContext(), new TopicAnswerRetry(this));
                break;
            default:
                activity.showToast(result.msg);
                break;
        }
    }
}
