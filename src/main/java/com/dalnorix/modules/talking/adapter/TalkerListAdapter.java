/*
 * RecyclerView adapter for the talker list shown by TalkerListFragment. Each bind loads a
 * circle-cropped avatar with Glide and rebuilds up to three skill-area tags inside the holder's
 * realm layout. It then sets the name and title and attaches a click listener that opens the
 * user's page. The list passed in is kept as the same reference, not a copy, so later changes to
 * it appear at the next bind.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.modules.talking.domain.TalkerListEntity;
import com.dalnorix.modules.talking.ui.TalkerListFragment;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.ArrayList;

public class TalkerListAdapter extends RecyclerView.Adapter<TalkerViewHolder>
{
	private final String TAG = TalkerListAdapter.class.getSimpleName();
	/**
	 * May be null, in which case getItemCount reports zero rows.
	 */
	ArrayList<TalkerListEntity> talkers;
	TalkerListFragment fragment;

	public TalkerListAdapter(TalkerListFragment fragment, ArrayList<TalkerListEntity> talkers)
	{
		this.fragment = fragment;
		this.talkers = talkers;
	}

	@Override
	public TalkerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return inflateItemView(parent, viewType);
	}

	@Override
	public void onBindViewHolder(TalkerViewHolder holder, int position)
	{
		bindItemView(holder, position);
	}

	public TalkerViewHolder inflateItemView(ViewGroup parent, int viewType)
	{
		return new TalkerViewHolder(this, LayoutInflater.from(fragment.getContext())
			.inflate(R.layout.item_recyclerview_talker, parent, false));
	}

	public void bindItemView(TalkerViewHolder holder, final int position)
	{
		// Shows the default profile image while loading, crops the photo to a circle and caches
		// both source and result on disk.
		Glide.with(fragment.getContext())
			.load(talkers.get(position).userPhoto)
			.placeholder(R.mipmap.user_default_user_profile)
			.bitmapTransform(new Transformation[]{new CropCircleTransformation(fragment.getContext())}) // glide transformations
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(holder.avatar);

		// Holders are recycled, so the previous row's tags must be removed first; otherwise tags
		// from earlier bindings would pile up.
		holder.realmLayout.removeAllViews();
		// A null skill list leaves the realm layout empty.
		if (talkers.get(position).userSkillArea != null) {
			int length = talkers.get(position).userSkillArea.size();
			// At most three tags are added. With five skill areas i runs 0, 1, 2; with two it runs
			// 0, 1.
			for (int i = 0; i < Math.min(3, length); i++) {
				final View tv = View.inflate(fragment.getContext(), R.layout.item_talker_realm_text, null);
				// Fresh arrays are built on each pass, and only slot i is written and read, so
				// each tag view is handled on its own.
				LinearLayout[] itemRoots = new LinearLayout[length];
				TextView[] itemTitles = new TextView[length];
				itemRoots[i] = (LinearLayout) tv.findViewById(R.id.talker_items_layout);
				itemTitles[i] = (TextView) tv.findViewById(R.id.talker_realm_text);

				itemTitles[i].setText(CommonUtils.nullToEmpty(talkers.get(position).userSkillArea.get(i).talkingTypeName));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
				itemRoots[i].setLayoutParams(params);
				// Margins are in pixels: 15 top, 30 right, 30 bottom and none on the left.
				params.setMargins(0, 15, 30, 30);
				holder.realmLayout.addView(tv);
			}
		}
		holder.name.setText(CommonUtils.nullToEmpty(talkers.get(position).userName));
		holder.description.setText(CommonUtils.nullToEmpty(talkers.get(position).userTitle));

		// A new listener is created per bind; it resolves the talker from the holder's position
		// when clicked.
		holder.itemView.setOnClickListener(new TalkerClickListener(this, holder));
	}

	@Override
	public int getItemCount()
	{
		return talkers == null ? 0 : talkers.size();
	}
}
