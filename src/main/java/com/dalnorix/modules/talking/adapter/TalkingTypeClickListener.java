/*
 * Opens TalkingListActivity for one category of the home list. Its index is already shifted past
 * the banner row, so it indexes items directly when the header is clicked.
 */
package com.dalnorix.modules.talking.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnorix.modules.talking.ui.TalkingListActivity;

class TalkingTypeClickListener implements View.OnClickListener
{
	final TalkingListAdapter adapter;
	final int position;

	TalkingTypeClickListener(TalkingListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = TalkingListActivity.createIntent(adapter.context, adapter.items.get(position).talkingTypeId);
		adapter.context.startActivity(intent);
	}
}
