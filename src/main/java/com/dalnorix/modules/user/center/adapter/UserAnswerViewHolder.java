/*
 * Holds the four TextViews of one answer row, found by id once when the row is inflated so each
 * bind only sets their text, together with a reference to the adapter that created it.
 */
package com.dalnorix.modules.user.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnorix.R;

class UserAnswerViewHolder extends RecyclerView.ViewHolder {

    TextView detailView;
    TextView titleView;
    TextView likeView;
    TextView timeView;
    final UserAnswerAdapter adapter;

    public UserAnswerViewHolder(UserAnswerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.user_answer_title);
        detailView = (TextView) view.findViewById(R.id.user_answer_detail);
        likeView = (TextView) view.findViewById(R.id.user_answer_like);
        timeView = (TextView) view.findViewById(R.id.user_answer_time);
    }
}
