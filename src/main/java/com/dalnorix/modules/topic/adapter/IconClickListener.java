/*
 * Opens TopicCategoryActivity from the host activity of the fragment that the holder's adapter
 * belongs to, whenever the icon cell of the tab strip is clicked.
 */
package com.dalnorix.modules.topic.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.topic.ui.TopicCategoryActivity;

class IconClickListener implements View.OnClickListener {
    private final IconViewHolder holder;
    private final TopicTabsAdapter owner;

    IconClickListener(IconViewHolder holder, TopicTabsAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.parent.fragment.getActivity(), TopicCategoryActivity.class);
        // Started on the activity itself, so the result for request code 100 comes back to the
        // activity's onActivityResult.
        holder.parent.fragment.getActivity().startActivityForResult(intent, 100);
    }
}
