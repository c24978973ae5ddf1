/*
 * Opens TopicAnswerActivity for a tapped answer row, passing the whole answer object as the
 * "answer" extra and starting it for a result with request code 101.
 */
package com.dalnorix.modules.topic.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.topic.ui.TopicAnswerActivity;

class OpenAnswerClickListener implements View.OnClickListener {

    final AnswerDetailViewHolder holder;
    final TopicContentDetailsAdapter adapter;

    OpenAnswerClickListener(AnswerDetailViewHolder holder,TopicContentDetailsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Subtracts 1 for the question row. TopicAnswer is Serializable, so it goes in as one.
        intent.putExtra("answer", adapter.answers.get(holder.getAdapterPosition() - 1));
        intent.setClass(holder.adapter.activity, TopicAnswerActivity.class);
        // Started through the activity, so the result is delivered to that activity's
        // onActivityResult.
        holder.adapter.activity.startActivityForResult(intent, 101);
    }
}
