/*
 * Adds one button to the choose-field activity for each first-level field emitted, and passes
 * stream errors to the shared error handler.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.topic.domain.FirstField;

import rx.Observer;

class ChooseFieldSubscriber implements Observer<FirstField> {
    final ChooseFieldActivity activity;

    ChooseFieldSubscriber(ChooseFieldActivity activity) {
        this.activity = activity;
        completed = false;
    }

    /**
     * Set by onCompleted; once it is true, handleField drops any further items.
     */
    boolean completed;

    @Override
    public void onCompleted() {
        completed = true;
    }

    @Override
    public void onError(Throwable e) {
        // Errors add no buttons; they only go to the shared error handler.
        RetrofitClient.handleError(e, activity.getApplicationContext());
    }

    @Override
    public void onNext(FirstField firstField) {
        handleField(firstField);
    }

    public void handleField(FirstField field) {
        // ignore items arriving after completion
        if (!completed)
            activity.addFirstFieldButton(field);
    }
}
