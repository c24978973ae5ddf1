/*
 * Opens TalkingDetailActivity for one tile of the home list. It stores the category index (already
 * shifted past the banner) and the tile index, and resolves the talking id from items only when
 * clicked.
 */
package com.dalnorix.modules.talking.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.talking.ui.TalkingDetailActivity;

class TalkingItemClickListener implements View.OnClickListener
{
	final TalkingListAdapter adapter;
	final int position, itemPosition;

	TalkingItemClickListener(TalkingListAdapter adapter, int position, int itemPosition)
	{
		this.adapter = adapter;
		this.position = position;
		this.itemPosition = itemPosition;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = TalkingDetailActivity.createIntent(adapter.context,
			adapter.items.get(position).talkings.get(itemPosition).talkingId);
		adapter.context.startActivity(intent);
	}
}
