/*
 * Holds the icon cell of the tab strip. It gives the cell the shared tab background, finds the
 * icon view, and attaches an IconClickListener that reaches the fragment through the adapter kept
 * here.
 */
package com.dalnorix.modules.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalnorix.R;

class IconViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TopicTabsAdapter parent;

    public IconViewHolder(final TopicTabsAdapter parent, View view) {
        super(view);
        this.parent = parent;
        view.setBackgroundResource(R.drawable.selector_topic_item_tab);
        icon = (ImageView) view.findViewById(R.id.topic_tvTabs);
        view.setOnClickListener(new IconClickListener(this, parent));
    }
}
