/*
 * Holds the header row of the tab strip and makes a tap on it open the topic category screen
 * through TopicCategoryClickListener.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalnorix.R;

class TalkingTabsHeaderHolder extends RecyclerView.ViewHolder{
        final TalkingTabsAdapter adapter;
        private ImageView headerImage;

    public TalkingTabsHeaderHolder(TalkingTabsAdapter adapter, View view) {
        super(view);
        this.adapter=adapter;
        headerImage = (ImageView) view.findViewById(R.id.talking_header);
        // The listener is set once here rather than on bind, since the header carries no
        // per-position data.
        view.setOnClickListener(new TopicCategoryClickListener(this,adapter));
    }
}
