/*
 * Opens the user profile screen for the question's author, reading adapter.author when tapped, so
 * it uses whatever setAuthor last stored.
 */
package com.dalnorix.modules.topic.adapter;

import android.view.View;

import com.dalnorix.modules.user.index.ui.UserIndexActivity;

class AuthorClickListener implements View.OnClickListener {
    final TopicContentDetailsAdapter adapter;

    AuthorClickListener(TopicContentDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(UserIndexActivity.createIntent(adapter.activity,adapter.author.user_id));
    }
}
