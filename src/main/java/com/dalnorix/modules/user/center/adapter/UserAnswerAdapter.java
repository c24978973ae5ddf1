/*
 * Feeds a RecyclerView with one row per UserAnswerDetail from a list the caller owns and keeps
 * filling. onCreateViewHolder inflates the row layout into a UserAnswerViewHolder.
 * onBindViewHolder copies the entry's title, HTML body, like value and date into that holder and
 * attaches a UserAnswerClickListener for the row's position. The list and context are
 * package-visible so the listener can read them on click.
 */
package com.dalnorix.modules.user.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnorix.R;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.common.util.DateUtils;
import com.dalnorix.modules.user.center.domain.UserAnswerDetail;

import java.util.ArrayList;

public class UserAnswerAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so entries the caller adds appear once the adapter is notified.
     */
    ArrayList<UserAnswerDetail> answers;
    Context context;

    public UserAnswerAdapter(Context context, ArrayList<UserAnswerDetail> answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAnswerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAnswerViewHolder((UserAnswerViewHolder)holder, position);
    }

    public UserAnswerViewHolder createAnswerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_user_answer, parent, false);
        return new UserAnswerViewHolder(this, view);
    }

    public void bindAnswerViewHolder(UserAnswerViewHolder holder, int position) {

        // Concatenating with "" makes a null tile show as the text "null" instead of passing null
        // to setText.
        holder.titleView.setText(""+answers.get(position).tile);

        // With a null body the view is not set here, so it keeps whatever text it already had.
        if(answers.get(position).context != null) {
            holder.detailView.setText(Html.fromHtml(CommonUtils.replaceImgTags(answers.get(position).context)));
        }

        // The int is turned into text first, e.g. 12 shows as "12".
        holder.likeView.setText(String.valueOf(answers.get(position).islike));
        holder.timeView.setText(DateUtils.formatDate("yyyy-MM-dd",(answers.get(position).time)));

        // A new listener is made on each bind and captures the position the row has now.
        holder.itemView.setOnClickListener(new UserAnswerClickListener(this,position));
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return 	(answers != null)? answers.size(): 0;
    }
}
