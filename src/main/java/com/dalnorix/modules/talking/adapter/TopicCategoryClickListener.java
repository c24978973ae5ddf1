/*
 * Starts TopicCategoryActivity from the tab header, going through the owning fragment so the
 * result comes back to it.
 */
package com.dalnorix.modules.talking.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.topic.ui.TopicCategoryActivity;

class TopicCategoryClickListener implements View.OnClickListener {
    final TalkingTabsHeaderHolder holder;
    final TalkingTabsAdapter adapter;

    TopicCategoryClickListener(TalkingTabsHeaderHolder holder, TalkingTabsAdapter adapter) {
        this.holder=holder;
        this.adapter=adapter;

    }

    @Override
    public void onClick(View view) {
        final Intent intent=new Intent (holder.adapter.fragment.getActivity(), TopicCategoryActivity.class);
        // Calling startActivityForResult on the fragment, not the Activity, sends the result to
        // the fragment's onActivityResult with request code 100, which that handler must check
        // for.
        holder.adapter.fragment.startActivityForResult(intent, 100);
    }

}
