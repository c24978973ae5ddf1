/*
 * Holds the views of the single answer row at the top of the answer screen; TopicAnswerAdapter
 * fills them and attaches the like listener when it binds that row.
 */
package com.dalnorix.modules.topic.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnorix.R;

import de.hdodenhof.circleimageview.CircleImageView;

class AnswerViewHolder extends ViewHolder{
    final TopicAnswerAdapter adapter;

    TextView username;
    TextView time;
    CircleImageView userImage;
    ImageButton likeButton;
    TextView likeCount;
    /**
     * The answer body is HTML, so it goes into a WebView through loadData rather than into a
     * TextView.
     */
    WebView content;

    public AnswerViewHolder(TopicAnswerAdapter adapter, View v){
        super(v);
        this.adapter = adapter;
        username =(TextView)v.findViewById(R.id.topic_item_username);
        time =(TextView)v.findViewById(R.id.topic_item_time);
        userImage =(CircleImageView) v.findViewById(R.id.topic_item_userImg);
        likeButton =(ImageButton) v.findViewById(R.id.topic_item_like);
        likeCount =(TextView)v.findViewById(R.id.topic_item_likeNum);
        content =(WebView)v.findViewById(R.id.topic_item_llContent);
    }
}
