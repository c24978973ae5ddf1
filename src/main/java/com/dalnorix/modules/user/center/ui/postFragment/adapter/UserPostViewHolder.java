/*
 * Looks up a row's views once, when the holder is created, so that UserPostAdapter can fill them
 * on each bind without repeating findViewById.
 */
package com.dalnorix.modules.user.center.ui.postFragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;

class UserPostViewHolder extends RecyclerView.ViewHolder {

    ImageView coverImage;
    TextView title;
    private TextView classify;
    TextView time;
    TextView price;
    final UserPostAdapter adapter;

    /**
     * Keeps the owning adapter next to the views; the constructor casts each found view to its
     * widget type, so the layout's ids must point at matching widgets.
     */
    public UserPostViewHolder( UserPostAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        coverImage = (ImageView) itemView.findViewById(R.id.user_post_imageview);
        title = (TextView) itemView.findViewById(R.id.user_post_title);
        classify = (TextView) itemView.findViewById(R.id.user_post_classify);
        time = (TextView) itemView.findViewById(R.id.user_post_time);
        price = (TextView) itemView.findViewById(R.id.user_post_money);
    }
}
