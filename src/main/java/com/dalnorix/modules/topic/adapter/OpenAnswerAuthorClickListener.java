/*
 * Opens the profile of the author of a tapped answer row, reading the answer at adapter position
 * minus one, with the minus one skipping the question row at position 0.
 */
package com.dalnorix.modules.topic.adapter;

import android.view.View;

import com.dalnorix.modules.user.index.ui.UserIndexActivity;

class OpenAnswerAuthorClickListener implements View.OnClickListener {
    final AnswerDetailViewHolder holder;
    final TopicContentDetailsAdapter adapter;

    OpenAnswerAuthorClickListener(AnswerDetailViewHolder holder,TopicContentDetailsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.activity.startActivity(UserIndexActivity.createIntent(holder.adapter.activity,adapter.answers.get(holder.getAdapterPosition() - 1).uid));
    }
}
