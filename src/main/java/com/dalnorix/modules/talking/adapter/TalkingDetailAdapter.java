/*
 * RecyclerView adapter for a talking's detail screen. Position 0 is a header built from the
 * TalkingDetailContent, and each later position shows one entry of the TalkingDetailReview list.
 * Content and reviews can be replaced through the setters, and setReview keeps earlier pages ahead
 * of the new one, so reviews accumulate in arrival order. Review rows read the list at the
 * position minus one to skip the header.
 */
package com.dalnorix.modules.talking.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.common.util.DateUtils;
import com.dalnorix.modules.talking.domain.TalkingDetailContent;
import com.dalnorix.modules.talking.domain.TalkingDetailReview;

public class TalkingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Only the fact that the two values differ matters: getItemViewType returns TYPE_CONTENT for
	 * position 0 and TYPE_REVIEW for every other position.
	 */
	private final int TYPE_CONTENT = 100;
	private final int TYPE_REVIEW = 101;
	private TalkingDetailReview review;
	/**
	 * Package-visible so that UserProfileClickListener can read the talker's user id when the name
	 * is clicked.
	 */
	TalkingDetailContent content;
	/**
	 * Package-visible so that UserProfileClickListener starts UserIndexActivity with it.
	 */
	Context context;

	public TalkingDetailAdapter(Context context, TalkingDetailContent content, TalkingDetailReview review)
	{
		this.context = context;
		this.content = content;
		this.review = review;
	}

	public void setContent(TalkingDetailContent content)
	{
		this.content = content;
	}

	public void setReview(TalkingDetailReview review)
	{
		// The held list is inserted at index 0 of the incoming list, which is modified in place.
		// For example, 10 held reviews plus a page of 5 give 15, with the old ten first. Once a
		// review is held, the argument and its list must be non-null.
		if (this.review != null) review.list.addAll(0, this.review.list);
		this.review = review;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder;
		// Any view type other than TYPE_CONTENT gets a review holder.
		if (viewType == TYPE_CONTENT) {
			holder = new ContentViewHolder(this,
				LayoutInflater.from(context).inflate(R.layout.item_talking_details_content, parent, false));
		} else {
			holder = new ReviewViewHolder(this,
				LayoutInflater.from(context).inflate(R.layout.item_talking_details_review, parent, false));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// 加载头部content
		if (holder instanceof ContentViewHolder) {
			// Header binding reads content.talkingshow and content.UserDetails, so content must be
			// set before position 0 is bound.
			Glide.with(context).load(content.talkingshow.talkingMainPicture)
				.centerCrop()
				.into(((ContentViewHolder) holder).picture);
			((ContentViewHolder) holder).title.setText(content.talkingshow.talkingTitle);

			((ContentViewHolder) holder).peopleNumber
				.setText(String.format("",
					content.talkingshow.talkingNowPersion, content.talkingshow.talkingMaxPersion));

			// The count text is wrapped in a Spannable so that characters 2 to 4 can take the
			// toolbar color. Both bounds are clamped to the text length; with a three-character
			// text, only index 2 is colored.
			Spannable wordtoSpan = new SpannableString(((ContentViewHolder) holder).peopleNumber.getText());
			wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_toolbar)), Math.min(2, wordtoSpan.length()), Math.min(4, wordtoSpan.length()),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((ContentViewHolder) holder).peopleNumber.setText(wordtoSpan);

			((ContentViewHolder) holder).timeText.setText(DateUtils.formatDate("",
				content.talkingshow.talkingStartTime) + DateUtils.formatDate("",
				content.talkingshow.talkingStartTime) + "" + DateUtils.formatDate("",
				content.talkingshow.talkingEndTime));

			String address = CommonUtils.nullToEmpty(content.talkingshow.talkingAddress);
			// When the address is empty after nullToEmpty, talkingTool is shown in its place.
			if (address.equals("")) address = CommonUtils.nullToEmpty(content.talkingshow.talkingTool);
			((ContentViewHolder) holder).addressText.setText(address);
			((ContentViewHolder) holder).targetText.setText(CommonUtils.nullToEmpty(content.talkingshow.talkingTarget));
			((ContentViewHolder) holder).infoText.setText(Html.fromHtml(content.talkingshow.talkingInfo));
			((ContentViewHolder) holder).talkerName.setText(CommonUtils.nullToEmpty(content.UserDetails.userName));
			((ContentViewHolder) holder).talkerDescription.setText(CommonUtils.nullToEmpty(content.UserDetails.userTitle));

			((ContentViewHolder) holder).talkerName.setOnClickListener(new UserProfileClickListener(this));
		}

		// 加载尾部review
		if (holder instanceof ReviewViewHolder) {
			// Position 0 is the header, so the review row at adapter position 3 reads review.list
			// index 2.
			position--;
			Glide.with(context).load(review.list.get(position).userPhoto).placeholder(R.mipmap.user_default_user_profile)
				.into(((ReviewViewHolder) holder).avatar);
			((ReviewViewHolder) holder).reviewerName.setText(CommonUtils.nullToEmpty(review.list.get(position).userName));
			((ReviewViewHolder) holder).ratingBar.setRating(review.list.get(position).talkingCommentGrade);
			((ReviewViewHolder) holder).reviewContent.setText(CommonUtils.nullToEmpty(review.list.get(position).talkingCommentContent));
			((ReviewViewHolder) holder).reviewDate.setText(
				DateUtils.formatDate("",
					review.list.get(position).talkingCommentTime));
		}
	}

	@Override
	public int getItemCount()
	{
		// With reviews, the count is list size plus one; for example, 4 reviews give 5 rows.
		// Without reviews, there is one header row if content exists, otherwise none.
		return (review != null) ? (review.list.size() + 1) : (content == null ? 0 : 1);
	}

	@Override
	public int getItemViewType(int position)
	{
		return (position == 0) ? TYPE_CONTENT : TYPE_REVIEW;
	}
}
