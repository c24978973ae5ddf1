/*
 * Adapts the talking fragment's list to three-line rows. Items are read straight from
 * fragment.talkings on each bind and count, so whoever changes that list must then call
 * notifyDataSetChanged.
 */
package com.dalnorix.modules.user.index.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnorix.R;
import com.dalnorix.modules.user.index.domain.TalkingInfo;

/**
 * Binds fragment.talkings itself: title, address, and whether the talking has ended.
 */
class TalkingAdapter extends RecyclerView.Adapter<LineViewHolder> {
    final UserIndexTalkingFragment fragment;
    final Context context;

    TalkingAdapter(UserIndexTalkingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row gets its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_info_three_line, parent, false);
        return new LineViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(LineViewHolder holder, int position) {
        TalkingInfo talking = fragment.talkings.get(position);
        holder.line1View.setText(talking.talking_title == null ? "" : talking.talking_title);
        holder.line2View.setText(talking.talking_address == null ? "" : talking.talking_address);
        // A null end time shows an empty third line. Otherwise fragment.statusText turns the end
        // time into the text shown.
        holder.line3View.setText(talking.talking_end_time == null ? "" : fragment.statusText(talking.talking_end_time));
    }

    @Override
    public int getItemCount() {
        return fragment.talkings.size();
    }
}
