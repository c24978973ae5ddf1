/*
 * Holds the views of one question row in the topic list and handles its clicks. Tapping the whole
 * row opens TopicContentDetailsActivity with the question's id as the "id" extra, while the
 * summary text has its own listener that opens the linked answer instead.
 */
package com.dalnorix.modules.topic.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.modules.topic.ui.TopicContentDetailsActivity;

class TopicItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView title;
    TextView content;
    TextView likeNum;
    TextView reviewNum;
    TextView time;
    ImageView cover;
    final TopicContentAdapter adapter;

    public TopicItemViewHolder(TopicContentAdapter adapter, View v){
        super(v);
        this.adapter = adapter;
        title =(TextView)v.findViewById(R.id.topic_item_title);
        content =(TextView)v.findViewById(R.id.topic_item_content);
        likeNum =(TextView)v.findViewById(R.id.topic_item_like);
        reviewNum =(TextView)v.findViewById(R.id.topic_item_review);
        time =(TextView)v.findViewById(R.id.topic_item_time);
        cover =(ImageView)v.findViewById(R.id.topic_item_img);
        // Set once per holder, because the title's paint is reused on every later bind.
        title.getPaint().setFakeBoldText(true);
        //设置背景选择器
        v.setBackgroundResource(R.drawable.selector_topic_item);
        v.setOnClickListener(this);
        content.setOnClickListener(new TopicItemAnswerClickListener(this,adapter));
    }

    @Override
    public void onClick(View v) {
        //给下一个activity传递要请求的ID
        Intent intent=new Intent();
        // The adapter position is read at click time, so a recycled or moved row opens the
        // question it currently shows.
        intent.putExtra("id", adapter.details.get(getAdapterPosition()).id);
        intent.setClass(adapter.fragment.getActivity(), TopicContentDetailsActivity.class);
        adapter.fragment.startActivity(intent);
    }
}
