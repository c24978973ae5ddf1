/*
 * Looks up the six child views of one comment row once per holder, so binding never repeats
 * findViewById. A row layout without one of these ids leaves that field null, and a widget of
 * another type fails the cast with ClassCastException.
 */
package com.dalnorix.modules.user.index.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnorix.R;

class CommentViewHolder extends RecyclerView.ViewHolder {
    ImageView photoView;
    TextView  nameView;
    TextView  timeView;
    RatingBar gradeView;
    TextView  contentView;
    TextView  titleView;

    CommentViewHolder(View view) {
        super(view);
        photoView = (ImageView) view.findViewById(R.id.comment_user_photo);
        nameView = (TextView) view.findViewById(R.id.comment_user_name);
        timeView = (TextView) view.findViewById(R.id.comment_time);
        gradeView = (RatingBar) view.findViewById(R.id.comment_grade);
        contentView = (TextView) view.findViewById(R.id.comment_content);
        titleView = (TextView) view.findViewById(R.id.comment_talking_title);
    }
}
