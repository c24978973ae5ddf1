/*
 * Opens TopicAnswerActivity for the answer at a fixed row position, reading its id from the
 * adapter's list and starting the activity through the adapter's context.
 */
package com.dalnorix.modules.user.center.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.topic.ui.TopicAnswerActivity;

class UserAnswerClickListener implements View.OnClickListener {

    private final int position;
    private final UserAnswerAdapter adapter;

    UserAnswerClickListener(UserAnswerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list is read at click time, so the id comes from whatever entry holds the captured
        // position then.
        Intent intent = TopicAnswerActivity.newIntent(adapter.context,adapter.answers.get(position).answerId);
        adapter.context.startActivity(intent);
    }
}
