/*
 * View holder for each review row below the header in TalkingDetailAdapter. The constructor finds
 * the circular avatar, name, rating, content and date views. onBindViewHolder fills them from the
 * review list entry at the adapter position minus one.
 */
package com.dalnorix.modules.talking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnorix.R;

import de.hdodenhof.circleimageview.CircleImageView;

class ReviewViewHolder extends RecyclerView.ViewHolder
{
	final TalkingDetailAdapter adapter;
	CircleImageView avatar;
	TextView reviewerName;
	RatingBar ratingBar;
	TextView reviewContent;
	TextView reviewDate;

	public ReviewViewHolder(TalkingDetailAdapter adapter, View itemView)
	{
		super(itemView);
		this.adapter = adapter;
		avatar = (CircleImageView) itemView.findViewById(R.id.profile);
		reviewerName = (TextView) itemView.findViewById(R.id.reviewer_name);
		ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
		reviewContent = (TextView) itemView.findViewById(R.id.review_content);
		reviewDate = (TextView) itemView.findViewById(R.id.review_date);
	}
}
