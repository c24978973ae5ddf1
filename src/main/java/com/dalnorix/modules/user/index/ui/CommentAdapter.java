/*
 * RecyclerView adapter that reads the rating fragment's comments list live on every count and
 * bind, so the fragment must notify it after changing the list. Each row inflates
 * item_user_index_comment and loads the rater's photo with Glide over a default profile
 * placeholder.
 */
package com.dalnorix.modules.user.index.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.common.util.DateUtils;
import com.dalnorix.modules.user.index.domain.Comment;

/**
 * Binds fragment.comments itself: who rated, when, the grade, the words and the talking rated.
 */
class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
    final UserIndexRatingFragment fragment;
    final Context context;

    CommentAdapter(UserIndexRatingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_index_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = fragment.comments.get(position);
        Glide.with(context).load(comment.user_photo)
                .placeholder(R.mipmap.user_default_user_profile)
                .into(holder.photoView);
        // Null text fields show as empty rather than the text "null". The grade is passed to the
        // rating bar unchanged.
        holder.nameView.setText(comment.user_name == null ? "" : comment.user_name);
        // The time is shown as a date only, such as 2020-01-31, and a null time skips the
        // formatting.
        holder.timeView.setText(comment.talking_comment_time == null ? "" : DateUtils.formatDate("yyyy-MM-dd", comment.talking_comment_time));
        holder.gradeView.setRating(comment.talking_comment_grade);
        holder.contentView.setText(comment.talking_comment_content == null ? "" : comment.talking_comment_content);
        holder.titleView.setText(comment.talking_title == null ? "" : comment.talking_title);
    }

    @Override
    public int getItemCount() {
        return fragment.comments.size();
    }
}
