/*
 * Opens TopicContentDetailsActivity for the topic at the captured row, taking the topic id from
 * the adapter's list when clicked and starting it through the adapter's context.
 */
package com.dalnorix.modules.user.center.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.topic.ui.TopicContentDetailsActivity;

class UserTopicClickListener implements View.OnClickListener {

    private final int position;
    private final UserTopicAdapter adapter;

    UserTopicClickListener(UserTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The id is looked up at click time, not when the listener was made.
        Intent intent = TopicContentDetailsActivity.newIntent(adapter.context,adapter.topics.get(position).id);
        adapter.context.startActivity(intent);
    }
}
