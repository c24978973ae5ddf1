/*
 * Caches the seven views of one talking row so onBindViewHolder can set them without looking them
 * up on every bind.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;

class TalkingListViewHolder extends RecyclerView.ViewHolder {
        final TalkingListAdapter2 adapter;
        ImageView pictureView;
        TextView titleView;
        TextView nameView;
        TextView descriptionView;
        TextView addressView;
        TextView priceView;
        TextView timeView;

    public TalkingListViewHolder(TalkingListAdapter2 adapter, View view) {
        super(view);
        this.adapter=adapter;
        // Each id must exist in item_recyclerview_talking with the cast type; a missing id leaves
        // the field null and fails on the first bind, and a wrong view type throws
        // ClassCastException here.
        pictureView = (ImageView) view.findViewById(R.id.iv_talking_picture);
        nameView = (TextView) view.findViewById(R.id.talker_name);
        descriptionView = (TextView) view.findViewById(R.id.talker_description);
        timeView = (TextView) view.findViewById(R.id.talking_time);
        addressView = (TextView) view.findViewById(R.id.talking_address);
        priceView = (TextView) view.findViewById(R.id.talking_price);
        titleView = (TextView) view.findViewById(R.id.talking_title);
    }
}
