/*
 * View holder for one talker row of TalkerListAdapter. It finds the avatar, name, description and
 * the realm layout that holds skill tags, which bindItemView clears and refills on every bind.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorix.R;

class TalkerViewHolder extends RecyclerView.ViewHolder
{
	final TalkerListAdapter adapter;
	LinearLayout realmLayout;
	TextView name, description;
	ImageView avatar;

	public TalkerViewHolder(TalkerListAdapter adapter, View itemView)
	{
		super(itemView);
		this.adapter = adapter;
		avatar = (ImageView) itemView.findViewById(R.id.user_avatar);
		name = (TextView) itemView.findViewById(R.id.user_name);
		description = (TextView) itemView.findViewById(R.id.user_description);
		realmLayout = (LinearLayout) itemView.findViewById(R.id.user_realm);
	}
}
