/*
 * Caches the title, details, answer-count and time TextViews of one topic row, found by id once in
 * the constructor, together with the owning adapter, so each bind only has to set text.
 */
package com.dalnorix.modules.user.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnorix.R;

class UserTopicViewHolder extends RecyclerView.ViewHolder {


    TextView detailView;
    TextView titleView;
    TextView answerNumView;
    TextView timeView;

    final UserTopicAdapter adapter;

    public UserTopicViewHolder(UserTopicAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.user_topic_title);
        detailView = (TextView) view.findViewById(R.id.user_topic_details);
        answerNumView = (TextView) view.findViewById(R.id.answer_number);
        timeView = (TextView) view.findViewById(R.id.time);
    }
}
