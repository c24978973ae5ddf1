/*
 * Feeds a RecyclerView with one row per UserTopicDetail, using the same create-then-bind split as
 * the answer adapter. Each bind writes the title, answer count and creation date, then the HTML
 * answer text if there is any, and attaches a UserTopicClickListener for that position. topics and
 * context are package-visible because the listener reads them on click.
 */
package com.dalnorix.modules.user.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnorix.R;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.common.util.DateUtils;
import com.dalnorix.modules.user.center.domain.UserTopicDetail;

import java.util.ArrayList;

public class UserTopicAdapter extends RecyclerView.Adapter {
    private final String tag = UserTopicAdapter.class.getSimpleName();

    ArrayList<UserTopicDetail> topics;
    Context context;

    public UserTopicAdapter(Context context, ArrayList<UserTopicDetail> topics) {
        this.context = context;
        this.topics = topics;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopicViewHolder((UserTopicViewHolder)holder, position);
    }

    public UserTopicViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_user_topic, parent, false);
        return new UserTopicViewHolder(this, view);
    }

    public void bindTopicViewHolder(UserTopicViewHolder holder, int position) {

        // Unlike the answer adapter, the tile is passed to setText as is, without concatenation.
        holder.titleView.setText(topics.get(position).tile);

        // String.valueOf is needed because an int given to setText would be taken as a resource
        // id.
        holder.answerNumView.setText(String.valueOf(topics.get(position).answerNum));

        holder.timeView.setText(DateUtils.formatDate("yyyy-MM-dd",(topics.get(position).create_time)));

        // A null answerContent skips the call, so the view keeps its current text.
        if(topics.get(position).answerContent != null) {
            holder.detailView.setText(Html.fromHtml(CommonUtils.replaceImgTags(topics.get(position).answerContent)));
        }

        holder.itemView.setOnClickListener(new UserTopicClickListener(this,position));
    }
    @Override
    public int getItemCount() {
        // Reads topics.size() directly, so the adapter expects a non-null list.
        return topics.size();
    }
}
