/*
 * Click listener that finishes the UserAnswerActivity it holds, ignoring which view was clicked.
 */
package com.dalnorix.modules.user.center.ui;

import android.view.View;

class AnswerCloseListener implements View.OnClickListener {
    final UserAnswerActivity activity;

    AnswerCloseListener(UserAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
