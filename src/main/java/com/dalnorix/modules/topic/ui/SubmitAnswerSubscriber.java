/*
 * Handles the reply to posting an answer from the details activity. It shows the server message
 * for every code. On code -1 it asks for login and resubmits afterwards; on code 1 it clears the
 * input, empties the answers and reloads them. Completion and errors both dismiss the progress
 * dialog, and completion also clears focus and hides the keyboard.
 */
package com.dalnorix.modules.topic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalnorix.common.LoginGate;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.domain.Result;

import rx.Observer;

class SubmitAnswerSubscriber implements Observer<Result<Object>> {
    final TopicContentDetailsActivity activity;
    final ProgressDialog dialog;
    final EditText editText;
    final int topicId;

    SubmitAnswerSubscriber(TopicContentDetailsActivity activity, ProgressDialog dialog, EditText editText, int topicId) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
        this.topicId = topicId;
    }

    public void handleSubmit(Result<Object> result) {
        // The message is toasted before the switch, so codes -1 and 1 show it too, and any other
        // code shows only the message.
        activity.showToast(result.msg);
        switch (result.code) {
            case -1:
                LoginGate.requireLogin(activity.getApplicationContext(), new SubmitAnswerRetry(this));
                break;
            case 1:
                editText.setText("");
                activity.answers.clear();
                activity.page = 0;
                activity.detailList.setLoadState(101);
                activity.retry();
                break;
        }
    }

    @Override
    public void onCompleted() {
        // The dialog may be null and is dismissed only when present.
        if (dialog != null)
            dialog.dismiss();

        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when the input method manager reports itself active.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onError(Throwable e) {
        // A failed post takes the dialog down too, and the error is reported.
        if (dialog != null)
            dialog.dismiss();
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(Result<Object> result) {
        handleSubmit(result);
    }
}
