/*
 * View holder for the banner row at position 0 of TalkingListAdapter. It finds the banner image
 * and attaches a BannerClickListener only if the adapter already holds a banner when the holder is
 * created.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalnorix.R;

class BannerViewHolder extends RecyclerView.ViewHolder
{
	final TalkingListAdapter adapter;
	ImageView bannerImage;

	public BannerViewHolder(TalkingListAdapter adapter, final View view)
	{
		super(view);
		this.adapter = adapter;
		bannerImage = (ImageView) view.findViewById(R.id.listening_banner);
		if (adapter.banner != null) bannerImage.setOnClickListener(new BannerClickListener(this, adapter));
	}
}
