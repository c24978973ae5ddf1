/*
 * Opens the detail screen for one post when its row is tapped, building the intent from the
 * adapter's context and the talking_id of the item at the position stored when the row was bound.
 */
package com.dalnorix.modules.user.center.ui.postFragment.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.talking.ui.TalkingDetailActivity;

class ItemClickListener implements View.OnClickListener {
    final UserPostAdapter adapter;
    final int position;

    ItemClickListener(UserPostAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = TalkingDetailActivity.createIntent(adapter.context, adapter.items.get(position).talking_id);
        adapter.context.startActivity(intent);
    }
}
