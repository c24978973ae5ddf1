/*
 * View holder for one category row of TalkingListAdapter: a clickable header with the type name
 * above a GridLayout of talking tiles. The constructor only finds these fixed views.
 * TalkingListAdapter.fillGridItems fills slot i of the tile arrays each time it inflates tile i
 * into the grid.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnorix.R;

class TalkingGridViewHolder extends RecyclerView.ViewHolder
{
	final TalkingListAdapter adapter;
	/**
	 * Four slots match the cap of four tiles per row that onBindViewHolder applies.
	 */
	LinearLayout[] itemRoots = new LinearLayout[4];
	TextView[] itemTitles = new TextView[4];
	ImageView[] itemImages = new ImageView[4];
	private TextView infos;
	GridLayout grid;
	RelativeLayout header;
	TextView typeName;

	public TalkingGridViewHolder(TalkingListAdapter adapter, final View itemView)
	{
		super(itemView);
		this.adapter = adapter;
		typeName = (TextView) itemView.findViewById(R.id.item_listening_talking_type_name);
		infos = (TextView) itemView.findViewById(R.id.item_listening_infos);
		grid = (GridLayout) itemView.findViewById(R.id.item_listening_gridlayout);
		header = (RelativeLayout) itemView.findViewById(R.id.item_header);
		// The header is made clickable here, and its listener is replaced on every bind.
		header.setClickable(true);
	}
}
