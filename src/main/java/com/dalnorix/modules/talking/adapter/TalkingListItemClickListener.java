/*
 * Opens the detail activity for a clicked talking row, using the id of the entity at the holder's
 * current position.
 */
package com.dalnorix.modules.talking.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.talking.ui.TalkingDetailActivity;

class TalkingListItemClickListener implements View.OnClickListener {
    final TalkingListAdapter2 adapter;
    final TalkingListViewHolder holder;

    TalkingListItemClickListener(TalkingListAdapter2 adapter, TalkingListViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition is read at click time, so if rows have moved since binding, the id
        // still comes from the row now shown.
        final Intent intent= TalkingDetailActivity.createIntent(adapter.fragment.getContext(), adapter.talkingList.get(holder.getAdapterPosition()).talkingId);
        adapter.fragment.getActivity().startActivity(intent);
    }
}
