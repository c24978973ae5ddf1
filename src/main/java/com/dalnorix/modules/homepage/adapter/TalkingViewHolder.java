/*
 * Holder for a talking row on the home page. It finds the title, joined count, total count, date,
 * top label and cover views once when created, so each bind in HomePageAdapter only sets text,
 * visibility and the image. The top label is shown or hidden by row position.
 */
package com.dalnorix.modules.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;

class TalkingViewHolder extends RecyclerView.ViewHolder {

    final HomePageAdapter adapter;
    TextView titleView;
    TextView joinNumberView;
    TextView allNumberView;
    TextView dateView;
    TextView topView;
    ImageView coverView;

    public TalkingViewHolder(HomePageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.home_page_great_talking_title);
        joinNumberView = (TextView) itemView.findViewById(R.id.home_Page_great_talking_join_number);
        allNumberView = (TextView) itemView.findViewById(R.id.home_page_great_talking_all_number);
        dateView = (TextView) itemView.findViewById(R.id.home_page_great_talking_date);
        topView = (TextView) itemView.findViewById(R.id.home_page_great_talking_top);
        coverView = (ImageView) itemView.findViewById(R.id.home_page_great_talking_cover);
    }
}
