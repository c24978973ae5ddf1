/*
 * View holder for the header row of TalkingDetailAdapter, which describes one talking and its
 * talker. The constructor only looks up the views. TalkingDetailAdapter.onBindViewHolder fills
 * them each time the row is bound and attaches the talker-name click listener.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnorix.R;

class ContentViewHolder extends RecyclerView.ViewHolder
{
	final TalkingDetailAdapter adapter;
	ImageView picture;
	TextView title;
	TextView talkerName;
	/**
	 * Private fields are touched only inside this constructor; the adapter never reaches them.
	 */
	private RatingBar ratingBar;
	private TextView attestationDegree;
	TextView peopleNumber;
	TextView timeText;
	TextView addressText;
	TextView targetText;
	TextView infoText;
	TextView talkerDescription;

	public ContentViewHolder(TalkingDetailAdapter adapter, final View itemView)
	{
		super(itemView);
		this.adapter = adapter;
		picture = (ImageView) itemView.findViewById(R.id.imageview_picture);
		title = (TextView) itemView.findViewById(R.id.tv_talking_title);
		talkerName = (TextView) itemView.findViewById(R.id.tv_talker);
		ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
		attestationDegree = (TextView) itemView.findViewById(R.id.attestation_Degree);
		peopleNumber = (TextView) itemView.findViewById(R.id.tv_people_number);
		timeText = (TextView) itemView.findViewById(R.id.tv_talking_time);
		addressText = (TextView) itemView.findViewById(R.id.tv_talking_adress);
		targetText = (TextView) itemView.findViewById(R.id.talking_target);
		infoText = (TextView) itemView.findViewById(R.id.talking_info);
		talkerDescription = (TextView) itemView.findViewById(R.id.tv_talker_description);
		// The rating bar is hidden when the holder is created, and the adapter never shows it
		// again, so the header row displays no rating.
		ratingBar.setVisibility(View.GONE);
	}
}
