/*
 * RecyclerView adapter for the talking home page. Position 0 is always a banner row, and each
 * later position is one category from items, drawn as a header above a grid of at most four
 * talkings. Binding a category shifts the position back by one, empties the grid and inflates
 * fresh tiles sized from the screen width, each with its own click listener. Context, items and
 * banner are package-visible so that the holders and listeners in this package can read them at
 * click time.
 */
package com.dalnorix.modules.talking.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.modules.talking.domain.TalkingBanner;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;

import java.util.ArrayList;

public class TalkingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final String TAG = TalkingListAdapter.class.getSimpleName();
	Context context;
	ArrayList<TalkingHomePageData> items;
	/**
	 * May be null. The banner row is still created, but no picture URL is appended and
	 * BannerViewHolder attaches no click listener.
	 */
	TalkingBanner banner = null;
	/**
	 * Screen size in pixels; tile widths are derived from its x value.
	 */
	private Point screenSize;

	public TalkingListAdapter(Context context, ArrayList<TalkingHomePageData> items, Point screenSize, TalkingBanner banner)
	{
		this.context = context;
		this.items = items;
		this.screenSize = screenSize;
		this.banner = banner;
	}

	public boolean isBannerPosition(int position) { return position == 0; }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder;

		// View type 0 is the banner; any other type is a category row.
		if (viewType == 0) holder = new BannerViewHolder(this,
			LayoutInflater.from(context).inflate(R.layout.recyclerview_listening_banner, parent, false));
		else holder = new TalkingGridViewHolder(this,
				LayoutInflater.from(context).inflate(R.layout.item_recyclerview_listening, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		String url;
		// banner 部分
		if (holder instanceof BannerViewHolder) {
			url = "";
			if (banner != null) url += banner.talking_main_picture;

			// Cross-fades the banner in, center-crops it and caches both source and result on
			// disk.
			Glide.with(context).load(url).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.placeholder)
				.into(((BannerViewHolder) holder).bannerImage);
		}
		// 列表部分
		if (holder instanceof TalkingGridViewHolder) {
			position -= 1; // 减去头部一格banner的position
			// Categories with more than four talkings show only the first four; 7 gives 4, while 3
			// stays 3.
			int itemCounts = items.get(position).talkings.size();
			itemCounts = itemCounts > 4 ? 4 : itemCounts;
			((TalkingGridViewHolder) holder).grid.removeAllViews();
			// Runs after the grid has been emptied, so a recycled holder never keeps tiles from
			// the category it showed before.
			fillGridItems((TalkingGridViewHolder) holder, position, itemCounts);
			((TalkingGridViewHolder) holder).typeName.setText(items.get(position).talkingTypeName);
			((TalkingGridViewHolder) holder).header.setOnClickListener(new TalkingTypeClickListener(this, position));
		}
	}

	/**
	 * Each tile is half the screen width, so two fit across. On a 1080-pixel-wide screen,
	 * imageWidth is 540 and imageHeight is 270.
	 */
	private void fillGridItems(TalkingGridViewHolder holder, int position, int itemCounts)
	{
		for (int i = 0; i < itemCounts; i++) {
			int screenWidth = screenSize.x;
			int screenHeight = screenSize.y;
			int imageHeight;
			int imageWidth = (int) (screenWidth * 0.5);

			imageHeight = (int) (imageWidth * 0.5);

			// A new tile view is inflated on every call, so each rebind rebuilds the grid from
			// scratch.
			final View tv = View.inflate(context, R.layout.item_recyclerview_listening_gridlayout, null);

			holder.itemRoots[i] = (LinearLayout) tv.findViewById(R.id.item_listening_root);
			holder.itemTitles[i] = (TextView) tv.findViewById(R.id.item_listening_tv_1);
			holder.itemImages[i] = (ImageView) tv.findViewById(R.id.item_listening_iv_1);

			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width =  imageWidth;
			params.setMargins(5, 5, 5, 5);
			holder.itemRoots[i].setLayoutParams(params);

			holder.grid.addView(tv);

			holder.itemTitles[i].setText(items.get(position).talkings.get(i).talkingTitle);
			Glide.with(context).load(items.get(position).talkings.get(i).talkingMainPicture).centerCrop().placeholder(R.mipmap.talking_placeholder)
				.into(holder.itemImages[i]);

			// The listener captures the category and tile indexes rather than the talking id, so
			// the id is looked up from items when the tile is clicked.
			holder.itemRoots[i].setOnClickListener(new TalkingItemClickListener(this, position, i));
		}
	}

	/**
	 * One extra row for the banner; items must be non-null.
	 */
	@Override
	public int getItemCount() { return items.size() + 1; }

	@Override
	public int getItemViewType(int position)
	{
		return isBannerPosition(position) ? 0 : 1;
	}

}
