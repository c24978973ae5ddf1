package com.dalnorix.modules.topic.adapter;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    private final TabViewHolder holder;
    private final TopicTabsAdapter owner;

    TabClickListener(TabViewHolder holder, TopicTabsAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before the fragment has a pager are ignored. The page index passed is
        // one less than getAdapterPosition().
        if (holder.parent.fragment.viewPager != null) {
            holder.parent.fragment.viewPager.setCurrentItem(holder.getAdapterPosition() - 1);
        }
    }
}
