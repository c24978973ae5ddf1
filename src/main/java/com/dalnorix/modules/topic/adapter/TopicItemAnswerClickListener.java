/*
 * Opens TopicAnswerActivity for the answer attached to a tapped question summary and passes its
 * answerId as the "answerId" extra, logging the id under the adapter's tag first. The detail is
 * read at the holder's adapter position at click time.
 */
package com.dalnorix.modules.topic.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dalnorix.modules.topic.ui.TopicAnswerActivity;

class TopicItemAnswerClickListener implements View.OnClickListener {
    final TopicItemViewHolder holder;
    final TopicContentAdapter adapter;

    TopicItemAnswerClickListener(TopicItemViewHolder holder,TopicContentAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Log.i(holder.adapter.tag,"答案ID："+holder.adapter.details.get(holder.getAdapterPosition()).answerId);
        Intent intent = new Intent();
        intent.putExtra("answerId", holder.adapter.details.get(holder.getAdapterPosition()).answerId);
        intent.setClass(holder.adapter.fragment.getActivity(), TopicAnswerActivity.class);
        holder.adapter.fragment.startActivity(intent);
    }
}
