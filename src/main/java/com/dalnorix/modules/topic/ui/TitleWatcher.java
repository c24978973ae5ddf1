/*
 * TextWatcher that writes the title field's character count into the activity's wordNumView after
 * each edit; the two earlier callbacks do nothing.
 */
package com.dalnorix.modules.topic.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the title's length in the word counter.
 */
class TitleWatcher implements TextWatcher {
    final TopicQuestionActivity activity;

    TitleWatcher(TopicQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 chars, so a character outside the basic plane counts as 2.
        activity.wordNumView.setText(s.length() + "");
    }
}
