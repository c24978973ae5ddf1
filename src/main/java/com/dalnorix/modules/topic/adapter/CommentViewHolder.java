/*
 * Holds the single text view of a comment row on the answer screen; TopicAnswerAdapter sets it to
 * a "name  text" string with the name coloured.
 */
package com.dalnorix.modules.topic.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

import com.dalnorix.R;

class CommentViewHolder extends ViewHolder{
    TextView comment;
    final TopicAnswerAdapter adapter;
    public CommentViewHolder(TopicAnswerAdapter adapter,View v){
        super(v);
        this.adapter = adapter;
        comment=(TextView)v.findViewById(R.id.topic_item_comment);
    }
}
