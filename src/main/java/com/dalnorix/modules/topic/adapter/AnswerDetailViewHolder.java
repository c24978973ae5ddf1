/*
 * Holds the views of one answer row in the topic details list and wires its clicks. Tapping the
 * row opens the answer through OpenAnswerClickListener, and tapping the avatar opens the answer
 * author's profile through OpenAnswerAuthorClickListener. Both listeners look the answer up in the
 * adapter's list by this holder's adapter position at click time, so a recycled row acts on the
 * answer it currently shows.
 */
package com.dalnorix.modules.topic.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorix.R;

import de.hdodenhof.circleimageview.CircleImageView;

class AnswerDetailViewHolder extends ViewHolder{

    /**
     * Adapter that created this holder; the listeners reach its activity and answers list through
     * it.
     */
    final TopicContentDetailsAdapter adapter;

    CircleImageView userImage;
    TextView username;
    TextView time;
    TextView content;
    TextView likeCount;
    TextView contentFold;
    /**
     * The adapter empties this container on every bind of an answer row.
     */
    LinearLayout commentLayout;
    TextView commentFold;
    ImageButton likeButton;

    public AnswerDetailViewHolder(TopicContentDetailsAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        userImage =(CircleImageView) view.findViewById(R.id.topic_item_userImg);
        username =(TextView) view.findViewById(R.id.topic_item_username);
        time =(TextView) view.findViewById(R.id.topic_item_time);
        content =(TextView) view.findViewById(R.id.topic_item_content);
        likeCount =(TextView) view.findViewById(R.id.topic_item_likeNum);
        contentFold =(TextView) view.findViewById(R.id.topic_item_content_fold);
        commentLayout = (LinearLayout) view.findViewById(R.id.topic_item_llComment);
        commentFold = (TextView) view.findViewById(R.id.topic_item_commentFold);
        likeButton =(ImageButton) view.findViewById(R.id.topic_item_like);
        //选择器
        view.setBackgroundResource(R.drawable.selector_topic_item);
        view.setOnClickListener(new OpenAnswerClickListener(this,adapter));
        userImage.setOnClickListener(new OpenAnswerAuthorClickListener(this,adapter));
    }

}
