/*
 * Holds one text tab of the tab strip. The label and underline views are looked up once, and each
 * click goes to a TabClickListener, which moves the fragment's pager to the matching page.
 */
package com.dalnorix.modules.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;

class TabViewHolder extends RecyclerView.ViewHolder {
    TopicTabsAdapter parent;
    TextView tabText;
    ImageView tabLine;

    public TabViewHolder(TopicTabsAdapter parent, View v) {
        super(v);
        this.parent = parent;
        v.setBackgroundResource(R.drawable.selector_topic_item_tab);
        tabText = (TextView) v.findViewById(R.id.topic_tvTabs);
        tabLine = (ImageView) v.findViewById(R.id.topic_tvTabs_line);
        v.setOnClickListener(new TabClickListener(this, parent));
    }
}
