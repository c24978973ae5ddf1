/*
 * Click handler for the banner row that opens TalkingDetailActivity for the banner's talking id.
 * Context and banner are read through holder.adapter only at click time, so they reflect the
 * adapter's current banner.
 */
package com.dalnorix.modules.talking.adapter;

import android.view.View;

import com.dalnorix.modules.talking.ui.TalkingDetailActivity;

class BannerClickListener implements View.OnClickListener
{
	final BannerViewHolder holder;
	final TalkingListAdapter adapter;

	BannerClickListener(BannerViewHolder holder, TalkingListAdapter adapter)
	{
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		holder.adapter.context.startActivity(
			TalkingDetailActivity.createIntent(holder.adapter.context, holder.adapter.banner.talking_id));
	}
}
