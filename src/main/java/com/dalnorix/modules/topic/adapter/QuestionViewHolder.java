/*
 * Holds the views of the question header row in the details list and fills its category tag area.
 * addFieldPair joins a parent and a child category name with a hyphen and hands the result to
 * addField, which inflates one tag view and makes it the only child of the flow layout.
 */
package com.dalnorix.modules.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.component.widget.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

class QuestionViewHolder extends ViewHolder {
    final TopicContentDetailsAdapter adapter;
    TextView title;
    TextView username;
    TextView content;
    TextView time;
    CircleImageView userImage;
    FlowLayout fieldLayout;

    public QuestionViewHolder(TopicContentDetailsAdapter adapter, View v){
        super(v);
        this.adapter = adapter;
        title=(TextView)v.findViewById(R.id.topic_item_title);
        username=(TextView)v.findViewById(R.id.topic_item_username);
        content=(TextView)v.findViewById(R.id.topic_item_content);
        time=(TextView)v.findViewById(R.id.topic_item_time);
        userImage=(CircleImageView)v.findViewById(R.id.topic_item_userImg);
        fieldLayout=(FlowLayout)v.findViewById(R.id.topic_item_flField);
    }

    /**
     * Replaces rather than appends: removeAllViews runs first, so two calls leave only the second
     * tag. If the flow layout is missing, the tag is inflated and then dropped.
     */
    public void addField(String s){
        LayoutInflater inflater=(LayoutInflater)adapter.activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout=(FrameLayout)inflater.inflate(R.layout.topic_flowlayout_content_field ,null);
        TextView textView=(TextView)frameLayout.findViewById(R.id.topic_content_field);
        textView.setText(s);
        if (fieldLayout!=null) {
            fieldLayout.removeAllViews();
            fieldLayout.addView(frameLayout);
        }
    }

    public void addFieldPair(String first,String second){
        // If either name is null, no tag is added and any earlier tag stays; "A" and "B" give the
        // tag "A-B".
        if(first!=null&&second!=null){
            addField(first+"-"+second);
        }
    }

}
