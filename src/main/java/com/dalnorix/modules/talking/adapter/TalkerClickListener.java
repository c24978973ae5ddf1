/*
 * Opens UserIndexActivity for the talker in the clicked row. The row index comes from
 * holder.getAdapterPosition() at click time, not at bind time, so a recycled holder opens the
 * talker it currently shows.
 */
package com.dalnorix.modules.talking.adapter;

import android.view.View;

import com.dalnorix.modules.user.index.ui.UserIndexActivity;

class TalkerClickListener implements View.OnClickListener
{
	final TalkerListAdapter adapter;
	final TalkerViewHolder holder;

	TalkerClickListener(TalkerListAdapter adapter, TalkerViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		adapter.fragment.startActivity(UserIndexActivity.createIntent(adapter.fragment.getContext(),
			adapter.talkers.get(holder.getAdapterPosition()).userId));
	}
}
